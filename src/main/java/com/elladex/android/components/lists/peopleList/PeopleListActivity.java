/*
 * Lists, page by page, the people a user follows or the people following him. The fragment parses
 * the user id from a string extra and picks the following or followers request from USER_TYPE.
 * Each UserFullResponse is wrapped into the users list, which the adapter shares, and the adapter
 * is then notified. The length of the first page becomes the page size. A later page that is
 * shorter or empty ends paging, and so does any error. Until then a footer preloader is shown, and
 * reaching it by scrolling requests the next page. Tagged requests are cancelled when the view is
 * destroyed.
 */
package com.elladex.android.components.lists.peopleList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.get.GetBaseRequestBuilder;
import com.elladex.backend.builders.get.UserFollowersRequestBuilder;
import com.elladex.backend.builders.get.UserFollowingRequestBuilder;
import com.elladex.backend.models.responses.FindFriendsContainerResponse;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.network.VolleySingleton;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The people a user follows (USER_TYPE 1) or his followers (USER_TYPE 2); USER holds the user id.
 */
public class PeopleListActivity extends SimpleFragmentActivity {

    /**
     * Intent extra keys and USER_TYPE values read by PeopleListFragment.
     */
    public static final String USER = "USER";
    public static final String USER_TYPE = "USER_TYPE";
    public static final int FOLLOWING = 1;
    public static final int FOLLOWERS = 2;

    public static class PeopleListFragment extends Fragment {

        private static final String VOLLEY_TAG = "PeopleListFragment";

        private int userId;
        private int userType;
        /**
         * Next page to ask for; 0 once a short or empty page showed the end of the list, or a request failed.
         */
        private int pageToLoad = 1;
        /**
         * Size of the first page; a shorter page is the last one.
         */
        private int pageSize;
        private boolean loading;

        private ListView listView;
        private View progress;
        private TextView empty;
        private View footer;
        /**
         * Owned by the fragment and handed to the adapter by reference, so rows appear after an
         * add followed by notifyDataSetChanged.
         */
        private List<FindFriendsContainerResponse> users = new ArrayList<>();
        private PeopleListAdapter adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle extras = getActivity().getIntent().getExtras();
            // USER is read as a string and parsed; a missing or non-numeric value makes this
            // throw, so callers must put the id as digits.
            userId = Integer.parseInt(extras.getString(USER));
            // Anything other than FOLLOWING, including a missing extra, lists followers.
            userType = extras.getInt(USER_TYPE, FOLLOWERS);
            getActivity().setTitle(userType == FOLLOWING ? R.string.people_list_following : R.string.people_list_followers);

            View view = inflater.inflate(R.layout.generic_listview_with_title, container, false);
            view.findViewById(R.id.titleContainer).setVisibility(View.GONE);
            listView = (ListView) view.findViewById(android.R.id.list);
            progress = view.findViewById(R.id.progress);
            empty = (TextView) view.findViewById(R.id.empty);
            // The footer is added before setAdapter, which older ListView versions require. It
            // stays hidden until a response shows more pages may follow.
            footer = inflater.inflate(R.layout.comp_ptr_list_footer_preloader, null, false);
            listView.addFooterView(footer);
            footer.setVisibility(View.GONE);
            adapter = new PeopleListAdapter(getActivity(), users, true);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // pageToLoad above 1 means the first page has arrived and more may follow. The
                    // footer counts in totalItemCount, e.g. 20 users plus footer make 21, and the
                    // last item seen is the footer.
                    if (pageToLoad > 1 && firstVisibleItem + visibleItemCount == totalItemCount) {
                        loadPage();
                    }
                }
            });
            progress.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            loadPage();
            return view;
        }

        @Override
        public void onDestroyView() {
            // Cancelled before the view goes, since the listeners write to progress, footer and
            // empty.
            VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG);
            super.onDestroyView();
        }

        private void loadPage() {
            // onScroll fires repeatedly while the end is visible, so an in-flight request or a
            // finished list (0) returns at once.
            if (loading || pageToLoad == 0) {
                return;
            }
            loading = true;
            GetBaseRequestBuilder builder = userType == FOLLOWING
                    ? UserFollowingRequestBuilder.newBuilder(userId, pageToLoad)
                    : UserFollowersRequestBuilder.newBuilder(userId, pageToLoad);
            builder.setResponseListener(new Response.Listener<UserFullResponse[]>() {
                @Override
                public void onResponse(UserFullResponse[] response) {
                    loading = false;
                    progress.setVisibility(View.GONE);
                    for (UserFullResponse user : response) {
                        users.add(new FindFriendsContainerResponse(user));
                    }
                    adapter.notifyDataSetChanged();
                    // Only the first page sets pageSize. E.g. 25 rows gives 25, so a second page
                    // of 25 moves on to page 3 and a third page of 10 sets 0. An empty first page
                    // gives pageSize 0 and ends at once.
                    if (pageToLoad == 1) {
                        pageSize = response.length;
                    }
                    pageToLoad = response.length == 0 || response.length < pageSize ? 0 : pageToLoad + 1;
                    footer.setVisibility(pageToLoad == 0 ? View.GONE : View.VISIBLE);
                    if (users.isEmpty()) {
                        empty.setText(R.string.people_list_empty);
                        empty.setVisibility(View.VISIBLE);
                    }
                }
            }, UserFullResponse[].class)
                    .setErrorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loading = false;
                            // A failure ends paging for the life of this view; scrolling no longer
                            // requests pages.
                            pageToLoad = 0;
                            ErrorUtils.dispatchVolleyError(error);
                            progress.setVisibility(View.GONE);
                            footer.setVisibility(View.GONE);
                            // Rows already loaded stay; the error text shows only when no user was
                            // loaded.
                            if (users.isEmpty()) {
                                empty.setText(R.string.like_list_error);
                                empty.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .setTag(VOLLEY_TAG)
                    .build()
                    .execute();
        }
    }

    @Override
    @Subscribe
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
    }

    @Override
    protected Fragment getFragment() {
        return new PeopleListFragment();
    }
}

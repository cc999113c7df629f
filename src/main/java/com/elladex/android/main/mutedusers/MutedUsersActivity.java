/*
 * Shows the muted-users list in a fragment hosted by the activity, loading it a page at a time and
 * showing a placeholder or error text when nothing arrives. onCreateView builds the views and
 * shows the spinner, and onResume sends the first request while that spinner is still visible.
 * Each response reaches setList, which appends rows to the adapter and decides from the page size
 * whether a further page is expected. The scroll listener asks for the next page once the footer
 * preloader scrolls into view, using the last loaded row's ID as the cursor. onPause cancels all
 * requests under the fragment's tag, and the activity shows API error events as croutons.
 */
package com.elladex.android.main.mutedusers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.get.MutedUsersRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.MutedUsersContainerResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.network.VolleySingleton;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;

public class MutedUsersActivity extends SimpleFragmentActivity {

    /**
     * Internal Classes
     */

    public static class MutedUsersFragment extends Fragment {

        /**
         * Every list request carries this tag so onPause can cancel all of them in a single
         * cancelAll call.
         */
        private static final String VOLLEY_TAG = "VOLLEY_TAG";
        private int pageToLoad = 1;
        /**
         * Expected page size: a page whose length is not a multiple of this is taken as the last
         * one, e.g. 7 rows gives 7 % 10 = 7, so paging stops, while 10 rows gives 0 and the footer
         * stays.
         */
        private int COUNT = 10;

        private View view;
        private ListView listView;
        private ProgressBar progress;
        private TextView empty;
        private MutedUsersAdapter adapter;
        private View footer;
        private View emptyListView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Log.i("onCreateView(): " + savedInstanceState);
            // The container is passed only for layout params, with false, because the fragment
            // manager attaches the returned view itself.
            view = inflater.inflate(R.layout.generic_listview_with_title, container, false);
            // Order matters: initViews needs the list and footer found here, and inProgress needs
            // the adapter that initViews creates.
            findViews();
            initViews();
            // A visible spinner marks that the first page has not yet arrived, which is the signal
            // onResume checks.
            inProgress();
            // Analytics event
            MixpanelAnalyticsProvider.pageLoaded("Account", "Muted Users");
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // The spinner is still up if the first load never finished or was cancelled in
            // onPause, so the request is sent again; otherwise rows exist and only paging is
            // re-armed.
            if (progress.getVisibility() == View.VISIBLE) {
                getMutedUsers();
            } else {
                listView.setOnScrollListener(scrollListener);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            // Cancelling on pause stops pending responses from being delivered to this fragment;
            // onResume sends the request again if the first page is still missing.
            VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG);
        }

        private void findViews() {
            listView = (ListView) view.findViewById(android.R.id.list);
            progress = (ProgressBar) view.findViewById(R.id.progress);
            empty = (TextView) view.findViewById(R.id.empty);
            // Inflated with no parent because ListView.addFooterView attaches it.
            footer = getActivity().getLayoutInflater().inflate(R.layout.comp_ptr_list_footer_preloader, null, false);
            view.findViewById(R.id.titleContainer).setVisibility(View.GONE);
        }

        private void initViews() {
            // The footer is added before setAdapter, which older ListView versions require, and it
            // stays hidden until a full page shows that more rows may follow.
            listView.addFooterView(footer);
            footer.setVisibility(View.GONE);
            adapter = new MutedUsersAdapter(getActivity());
            listView.setAdapter(adapter);
        }

        private void inProgress() {
            // Clearing here makes the first request start with an empty adapter, so getMutedUsers
            // sends a null cursor.
            adapter.clear();
            progress.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }

        private void getMutedUsers() {
            Log.i("getMutedUsers() for user ID: " + UserProfileModel.getInstance().id);
            // Paginate by the ID of the last loaded entry; null for the first page
            Integer lastUserID = null;
            // With 10 rows loaded, the cursor is the ID of the row at index 9, and the server
            // returns the entries after it.
            if (adapter.getCount() > 0) {
                MutedUsersContainerResponse lastUser = adapter.getItem(adapter.getCount() - 1);
                lastUserID = lastUser.id;
            }
            MutedUsersRequestBuilder.newBuilder(lastUserID)
                    .setErrorListener(errorListener)
                    .setResponseListener(listener, MutedUsersContainerResponse[].class)
                    .setTag(VOLLEY_TAG)
                    .build()
                    .execute();
        }

        private Response.Listener<MutedUsersContainerResponse[]> listener = new Response.Listener<MutedUsersContainerResponse[]>() {
            @Override
            public void onResponse(MutedUsersContainerResponse[] response) {
                // A zero-length response means no more users; it skips setList, so the spinner and
                // footer are hidden on this path.
                ArrayList<MutedUsersContainerResponse> list = new ArrayList<>(Arrays.asList(response));
                 if (!list.isEmpty()) {
                    setList(list);
                } else {
                     progress.setVisibility(View.GONE);
                     footer.setVisibility(View.GONE);
                     // Rows from earlier pages stay on screen; the placeholder appears only when
                     // nothing was ever loaded.
                     if (adapter.getCount() == 0) {
                         showEmptyListView();
                     }
                }
            }
        };

        private Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorUtils.dispatchVolleyError(error);
                // Once rows are shown, a failed page leaves them as they are and shows no error
                // text.
                if (adapter.getCount() == 0) {
                    showEmptyMessage(ErrorUtils.getVolleyErrorMsg(error));
                    showEmptyMessage(getResources().getString(R.string.like_list_error));
                }
            }
        };

        private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer is visible only while another page is expected, and totalItemCount
                // includes the footer, so a count above 1 means at least one real row.
                if (footer.getVisibility() == View.VISIBLE && totalItemCount > 1) {
                    // True when the last visible position reaches the end, e.g. first 5 + visible
                    // 5 == total 10, which means the footer is on screen.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        // Detaching first keeps later scroll callbacks from sending duplicate
                        // requests while this one is pending; setList attaches the listener again
                        // when a full page arrives.
                        listView.setOnScrollListener(null);
                        getMutedUsers();
                    }
                }
            }
        };

        private void setList(ArrayList<MutedUsersContainerResponse> list) {
            pageToLoad++;
            progress.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
            // addAll also notifies the list, so the new rows appear at once.
            adapter.addAll(list);
            if (list.size() % COUNT > 0) {
                // Reached last page.
                listView.removeFooterView(footer);
                listView.setOnScrollListener(null);
                empty.setVisibility(View.GONE);
                footer.setVisibility(View.GONE);
            } else {
                // A full page means more may follow, so the scroll listener and footer are
                // restored for the next load.
                listView.setOnScrollListener(scrollListener);
                empty.setVisibility(View.GONE);
                footer.setVisibility(View.VISIBLE);
            }
            if (list.size() == 0) {
                footer.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                if (adapter.getCount() == 0) {
                    showEmptyListView();
                } else {
                    hideEmptyListView();
                }
            }
            Log.i("Muted users: set list: " + list.size());
        }

        private void showEmptyListView() {
            // The placeholder is created lazily the first time it is shown or hidden.
            if (emptyListView == null) {
                initEmptyListView();
            }
            emptyListView.setVisibility(View.VISIBLE);
            Log.i("showJoinFollowersView");
        }

        private void hideEmptyListView() {
            if (emptyListView == null) {
                initEmptyListView();
            }
            emptyListView.setVisibility(View.GONE);
            Log.i("showJoinFollowersView");
        }

        private void initEmptyListView() {
            // Inflation happens only once and only while the fragment is attached to an activity.
            if (emptyListView == null && getActivity() != null) {
                // The placeholder is added to the root RelativeLayout with MATCH_PARENT size and
                // centered, so it covers the area of the list.
                RelativeLayout parentView = (RelativeLayout) view.findViewById(R.id.genericLayoutMain);
                emptyListView = getActivity().getLayoutInflater().inflate(R.layout.empty_muted_placeholder_view, null);
                emptyListView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                emptyListView.setLayoutParams(lp);
                parentView.addView(emptyListView);
            }
        }

        private void showEmptyMessage(String msg) {
            // The text view reuses the slot of the spinner, which is hidden so the message
            // replaces it.
            progress.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            empty.setText(msg);
        }
    }

    /**
     * ElladexAPIError
     */

    @Override
    @Subscribe
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        // API error events from the bus are shown as error croutons on this activity.
        CroutonUtils.error(this, event.message);
    }

    /**
     * SimpleFragmentActivity section
     */

    @Override
    protected Fragment getFragment() {
        // Each call returns a new fragment instance for the base activity to host.
        return new MutedUsersFragment();
    }

}

/*
 * Shows, page by page, the people who liked one piece of content, with a tap on a row opening that
 * person's profile. getFragment supplies LikeListFragment. The fragment reads the intent extras
 * and asks LikeRequestBuilder for pages of 20. It passes a response class picked from the content
 * type ordinal, and appends each page to a LikeListAdapter. The next page is fetched by scrolling
 * to the bottom, and the scroll listener is hooked only after a full page while fewer than
 * TOTAL_COUNT rows are shown. Pausing cancels the tagged request, and a load still in flight is
 * rerun on resume.
 */
package com.elladex.android.components.likelist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.LikeRequestBuilder;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.responses.CommentResponse;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.LikeDetailsResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.ShareResponse;
import com.elladex.backend.network.VolleySingleton;
import com.squareup.otto.Subscribe;

import java.util.Arrays;

/**
 * Who liked a piece of content (extras CONTENT_TYPE, a ContentTypeEnum ordinal, CONTENT_ID and
 * TOTAL_COUNT), page by page; a tap on a person opens their profile.
 */
public class LikeListActivity extends SimpleFragmentActivity {

    /**
     * The callbacks and the scroll listener share this fragment's paging state (pageToLoad,
     * loading) and its views, all on the main thread.
     */
    public static class LikeListFragment extends Fragment {

        private static final String VOLLEY_TAG = "LikeListFragment";
        /**
         * Page size sent with every request; only a page of exactly this many rows can lead to
         * another request.
         */
        private static final int COUNT = 20;

        private int contentType;
        private int contentId;
        private int totalCount;
        /**
         * 1-based page number. Only a successful response advances it, so a load rerun after a
         * pause asks for the same page again.
         */
        private int pageToLoad = 1;
        /**
         * True from the moment a request is sent until either listener runs, so it tells onPause
         * whether a request is about to be cancelled.
         */
        private boolean loading;
        private boolean reloadOnResume;

        private ListView listView;
        private ProgressBar progress;
        private TextView empty;
        private LikeListAdapter adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle extras = getActivity().getIntent().getExtras();
            contentType = extras.getInt("CONTENT_TYPE");
            contentId = extras.getInt("CONTENT_ID");
            totalCount = extras.getInt("TOTAL_COUNT");
            // The quantity string picks its plural form from totalCount and also fills it in as
            // the argument, e.g. 1 and 7 give different title wordings.
            getActivity().setTitle(getResources().getQuantityString(R.plurals.like_list_title, totalCount, totalCount));

            View view = inflater.inflate(R.layout.generic_listview_with_title, container, false);
            // The shared layout's title row is hidden because the activity title already carries
            // the like count.
            view.findViewById(R.id.titleContainer).setVisibility(View.GONE);
            listView = (ListView) view.findViewById(android.R.id.list);
            progress = (ProgressBar) view.findViewById(R.id.progress);
            empty = (TextView) view.findViewById(R.id.empty);
            adapter = new LikeListAdapter(getActivity());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    LikeDetailsResponse like = adapter.getItem(position);
                    // A like may come without a user object; the flat _user_name then stands in
                    // for the username, while _user_id is always used.
                    LaunchActivityUtils.launchUserProfile(getActivity(), like.user != null ? like.user.username : like._user_name, like._user_id);
                }
            });
            progress.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            loadLikes();
            return view;
        }

        @Override
        public void onPause() {
            super.onPause();
            // loading is read before cancelling because Volley delivers no callback for a
            // cancelled request, so loading would otherwise stay true with nothing coming.
            reloadOnResume = loading;
            VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (reloadOnResume) {
                reloadOnResume = false;
                // Reruns the interrupted request with the unchanged pageToLoad.
                loadLikes();
            }
        }

        private void loadLikes() {
            loading = true;
            // The content class is what tells the request builder which kind of content contentId
            // refers to.
            LikeRequestBuilder.newBuilder(contentId, pageToLoad, COUNT, getContentClass(contentType))
                    .setResponseListener(listener, LikeDetailsResponse[].class)
                    .setErrorListener(errorListener)
                    .setTag(VOLLEY_TAG)
                    .build()
                    .execute();
        }

        /**
         * Maps a ContentTypeEnum ordinal to a response class. NEWS and BLOG both map to
         * NewsResponse, and any other ordinal, including an absent extra read as 0 if that is not
         * one of the listed types, falls back to PostResponse.
         */
        private static Class getContentClass(int contentType) {
            if (contentType == ContentTypeEnum.COMMENT.ordinal()) {
                return CommentResponse.class;
            } else if (contentType == ContentTypeEnum.NEWS.ordinal() || contentType == ContentTypeEnum.BLOG.ordinal()) {
                return NewsResponse.class;
            } else if (contentType == ContentTypeEnum.EVENT.ordinal()) {
                return EventBaseResponse.class;
            } else if (contentType == ContentTypeEnum.SHARE.ordinal()) {
                return ShareResponse.class;
            }
            return PostResponse.class;
        }

        private Response.Listener<LikeDetailsResponse[]> listener = new Response.Listener<LikeDetailsResponse[]>() {
            @Override
            public void onResponse(LikeDetailsResponse[] response) {
                loading = false;
                progress.setVisibility(View.GONE);
                // ArrayAdapter.addAll appends after the rows already shown and notifies the list,
                // so pages accumulate in order.
                adapter.addAll(Arrays.asList(response));
                pageToLoad++;
                // A full page may be followed by more, e.g. 20 of 45 likes loads page 2 on scroll.
                listView.setOnScrollListener(response.length == COUNT && adapter.getCount() < totalCount ? scrollListener : null);
                // The empty text appears only when no page so far has had a row, e.g. a first
                // response of length 0.
                if (adapter.getCount() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    empty.setText(R.string.like_list_empty);
                }
            }
        };

        private Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                ErrorUtils.dispatchVolleyError(error);
                progress.setVisibility(View.GONE);
                // Rows already loaded stay visible; the error text replaces the list only when
                // nothing was shown yet.
                if (adapter.getCount() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    empty.setText(R.string.like_list_error);
                }
            }
        };

        private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The count check keeps an empty list from matching, since 0 + 0 == 0. With 20
                // rows, first visible 12 and 8 visible, 12 + 8 == 20 and the next page loads.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Unhooked until the page arrives, so one scroll asks for one page.
                    listView.setOnScrollListener(null);
                    loadLikes();
                }
            }
        };
    }

    /**
     * A row per like, showing the person who liked.
     */
    private static class LikeListAdapter extends ArrayAdapter<LikeDetailsResponse> {

        /**
         * Pixel size used for both width and height when asking for a resized profile image.
         */
        private final int avatarSize;

        LikeListAdapter(Context context) {
            super(context, R.layout.comp_userlookup_row);
            avatarSize = context.getResources().getDimensionPixelSize(R.dimen.userTaggingAutoCompleteAvatarSize);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every view inside must be reset below for
            // the current like.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.comp_userlookup_row, parent, false);
            }
            LikeDetailsResponse like = getItem(position);
            ImageView avatar = (ImageView) convertView.findViewById(R.id.userLookupAvatar);
            TextView displayName = (TextView) convertView.findViewById(R.id.userLookupDisplayName);
            TextView username = (TextView) convertView.findViewById(R.id.userLookupUsername);
            View verified = convertView.findViewById(R.id.userLookupVerifiedAccountIcon);
            // Rows with a full user object show display name, username, verified badge and avatar;
            // otherwise _user_name fills both text lines.
            if (like.user != null) {
                displayName.setText(like.user.display_name);
                username.setText("@" + like.user.username);
                // verified_account is a Boolean, so null counts as not verified and the badge is
                // hidden.
                verified.setVisibility(like.user.verified_account != null && like.user.verified_account ? View.VISIBLE : View.GONE);
                ImageLoader.getInstance().displayImage(ImageUtils.getImageURLWithDimensionsInPixels(like.user.profile_image_resize_url,
                        avatarSize, avatarSize), avatar, ImageUtils.getAvatarOptionsLowQuality());
            } else {
                displayName.setText(like._user_name);
                username.setText("@" + like._user_name);
                verified.setVisibility(View.GONE);
                // A null URL makes the image loader cancel any load for this view and set its
                // empty-URI image, replacing whatever a recycled row held.
                ImageLoader.getInstance().displayImage(null, avatar, ImageUtils.getAvatarOptionsLowQuality());
            }
            return convertView;
        }
    }

    @Override
    @Subscribe
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        // API error events arriving through the Otto subscription are shown with
        // CroutonUtils.error using the event's message.
        CroutonUtils.error(this, event.message);
    }

    @Override
    protected Fragment getFragment() {
        // The activity shows this fragment; it reads everything it needs from the activity's
        // intent.
        return new LikeListFragment();
    }
}

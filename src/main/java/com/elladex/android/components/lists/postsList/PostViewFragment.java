/*
 * Shows one post with its comment thread, built either from a parcelled post in the arguments or
 * from a post fetched by id. onAttach reads the arguments. onCreateView then either builds the
 * screen at once or returns a preloader, and the Volley listener builds the screen once the post
 * arrives. The post is rendered as a single row through PostsListAdapter into contentView, which
 * becomes the header of a CommentList. Like, share and comment callbacks update the shared post
 * object, refresh the adapter and broadcast a UserInteractedWithLobEvent. getIntent hands the
 * current post back to the hosting activity.
 */
package com.elladex.android.components.lists.postsList;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.BlogUniqueTag;
import com.elladex.android.components.ContentOptions;
import com.elladex.android.components.PostArrowDownOptions;
import com.elladex.android.components.comments.CommentList;
import com.elladex.android.components.comments.CommentReplyActivity;
import com.elladex.android.components.video.viewers.lobs.CustomVideoSurfaceView;
import com.elladex.android.main.BaseFragment;
import com.elladex.android.model.events.ActivityResultEvent;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.model.events.UserInteractedWithLobEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.VideoUtils;
import com.elladex.backend.builders.get.GetPostRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PostViewFragment extends BaseFragment implements ContentOptions.EventOptionsListener, PostArrowDownOptions.EditListener, CommentList.CommentListListener {
    public static final String POST_ID = "POST_ID";
    public static final String WANTS_TO_COMMENT = "wants_to_comment";
    public static final String WANTS_TO_SHARE = "wants_to_share";
    public static final String POST = "POST";
    public static final String DELETED = "DELETED";

    public static final int EDIT_POST = 32494;

    PostsListAdapter adapter;
    private boolean deleted;

    private int postID;
    private boolean wantsToComment = false;
    private boolean wantsToShare = false;
    private RelativeLayout preloaderView;
    private PostResponse post;
    private CommentList commentList;
    private ContentOptions contentOptions;
    private View contentView;
    private LinearLayout mainPostContainer;

    private CustomVideoSurfaceView videoSurfaceView;
    private VideoInfo videoInfo;
    private boolean openComments;
    private WebView mWebviewEplayer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A parcelled POST takes precedence, and POST_ID is then ignored. If neither key is
        // present, postID keeps its default of 0.
        if (getArguments().containsKey(POST)) {
            post = getArguments().getParcelable(POST);
        } else if (getArguments().containsKey(POST_ID)) {
            postID = getArguments().getInt(POST_ID);
        }

        // Each flag keeps its false default when its key is absent.
        if (getArguments().containsKey("OPEN_COMMENTS")) {
            openComments = getArguments().getBoolean("OPEN_COMMENTS");
        }
        if (getArguments().containsKey(WANTS_TO_COMMENT)) {
            wantsToComment = getArguments().getBoolean(WANTS_TO_COMMENT);
        }
        if (getArguments().containsKey(WANTS_TO_SHARE)) {
            wantsToShare = getArguments().getBoolean(WANTS_TO_SHARE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.i("onCreateView: " + savedInstanceState);
        // Track event
        GoogleAnalyticsUtils.track(getActivity(), "Post");

        // With a post already in hand, the root view is the comment list, which carries the
        // rendered post as its header. Automatic share or comment only happens on this path, not
        // after a fetch.
        if (post != null) {
            createViewFromPost();
            shareOrCommentAutomatically();
            return commentList;
        } else if (postID != -1) {
            //build the preloader view
            preloaderView = (RelativeLayout) inflater.inflate(R.layout.generic_preloader_view, container, false);
            // Make server call to get the post object
            final GetPostRequestBuilder builder = (GetPostRequestBuilder) GetPostRequestBuilder.newBuilder(String.valueOf(postID))
                    .setResponseListener(getPostByIDListener, PostResponse.class)
                    .setErrorListener(getPostByIDErrorListener)
                    .setTag(PostViewFragment.class.getSimpleName());

            // Execute request
            builder.build().execute();

            // The preloader stays as the root view; on success the response listener adds the
            // comment list into it.
            return preloaderView;
        } else {
            Log.e("onCreateView : NO POST OR POST ID !");
            return null;
        }
    }

    /**
     * Order matters: setContentView creates contentView, and every later step looks up views
     * inside it. setCommentListAndContentOptions also creates the mainPostContainer lookup target
     * before it is made visible.
     */
    private void createViewFromPost() {
        setContentView();
        setDownArrow();
        removeViewBorderAndClickListener();
        setCommentListAndContentOptions();
        mainPostContainer.setVisibility(View.VISIBLE);

        // Tracking
        trackPageLoaded();
    }

    /**
     * Comment wins when both flags are set; share runs only if comment was not requested.
     */
    private void shareOrCommentAutomatically() {
        if (wantsToComment) {
            clickOnComment();
        } else if (wantsToShare) {
            clickOnShare();
        }
    }

    /**
     * Waits for the first layout pass of the thumbnail before starting playback. The listener
     * removes itself on its first call, so each call of this method starts at most one playback,
     * and only when VideoUtils.autoPlayVideo allows it.
     */
    private void autoplayVideo() {
        // Autoplay video
        if (contentView != null && PostsListAdapter.isVideoPost(post)) {
            final ImageView videoImage = (ImageView) contentView.findViewById(R.id.mainPostRowAttachmentVideoImageThumb);
            ViewTreeObserver vto = videoImage.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    videoImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (VideoUtils.autoPlayVideo(getActivity())) {
                        final FrameLayout videoFrameContainer = (FrameLayout) contentView.findViewById(R.id.mainPostRowVideoFragmentContainer);
                        final ImageView videoImage = (ImageView) contentView.findViewById(R.id.mainPostRowAttachmentVideoImageThumb);
                        final ImageView videoPlayButton = (ImageView) contentView.findViewById(R.id.mainPostRowAttachmentVideoPlayButton);

                        // The attachment is read as a map, and the video address comes from its
                        // "url" entry.
                        Map attachment = (Map) post.attachment;
                        final String url = (String) attachment.get("url");

                        MixpanelAnalyticsProvider.videoEventOld("Video Played", videoInfo);
                        videoSurfaceView = CustomVideoSurfaceView.getInstance(getActivity());
                        // The callbacks keep the thumbnail and play button in step with playback:
                        // hidden while playing, shown again when paused, ended or released.
                        PostsListAdapter.launchFeedVideo(videoInfo, videoSurfaceView, post, videoFrameContainer, videoImage, url, attachment, true, new CustomVideoSurfaceView.Listener() {
                            @Override
                            public void onPaused() {
                                videoPlayButton.setVisibility(View.VISIBLE);
                                videoImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onPlaying(Uri contentUri) {
                                videoImage.setVisibility(View.GONE);
                                videoPlayButton.setVisibility(View.GONE);
                            }

                            @Override
                            public void onEnded(VideoInfo vInfo) {
                                videoPlayButton.setVisibility(View.VISIBLE);
                                videoImage.setVisibility(View.VISIBLE);
                                MixpanelAnalyticsProvider.videoEventOld("Video Finished", vInfo);
                            }

                            @Override
                            public void onError(Exception e) {

                            }

                            @Override
                            public void onVideoClicked(long milisec) {
                                // Fullscreen from a video click only opens above API 16
                                // (JELLY_BEAN). The callback's millisecond value is passed on as
                                // the start position.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                    PostsListAdapter.launchFullscreenVideo(post, getActivity(), videoInfo, milisec);
                                }
                            }

                            @Override
                            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

                            }

                            @Override
                            public void onRelease(VideoInfo vInfo) {
                                videoPlayButton.setVisibility(View.VISIBLE);
                                videoImage.setVisibility(View.VISIBLE);
                                MixpanelAnalyticsProvider.videoEventOld("Video Finished", vInfo);
                            }
                        });
                    }
                }
            });
        }
    }

    private void clickOnShare() {
        contentOptions.shareTapped();
    }

    private void clickOnComment() {
        contentOptions.commentTapped();
    }

    private Response.Listener<PostResponse> getPostByIDListener = new Response.Listener<PostResponse>() {
        @Override
        public void onResponse(PostResponse response) {
            // A response that arrives after the fragment is no longer visible is dropped without
            // touching the views.
            if (isVisible()) {
                preloaderView.findViewById(R.id.progress).setVisibility(View.GONE);
                if (response != null) {
                    post = response;
                    createViewFromPost();
                    // The comment list, with the post as its header, goes inside the preloader,
                    // which is still the fragment's root view.
                    preloaderView.addView(commentList);
                    autoplayVideo();
                } else {
                    // add TextView to the preloader view - cannot find post msg
                    ((TextView) preloaderView.findViewById(R.id.empty)).setText(R.string.error_cant_find_post);
                }
            }
        }
    };

    private Response.ErrorListener getPostByIDErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            if (isVisible()) {
                TextView empty = (TextView) preloaderView.findViewById(R.id.empty);
                // A 404 status gets the post-not-found message. Failures with no network response
                // at all, or any other status, use the generic Volley error text.
                if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
                    empty.setText(R.string.error_post_not_found);
                } else {
                    empty.setText(ErrorUtils.getVolleyErrorMsg(error));
                }
                empty.setVisibility(View.VISIBLE);
                preloaderView.findViewById(R.id.progress).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Wraps the post in a one-element list so the feed adapter can render it at position 0.
     * Passing the existing contentView as the convertView lets a re-render, such as after an edit,
     * reuse the current view.
     */
    private void setContentView() {
        ArrayList<PostResponse> list = new ArrayList<PostResponse>();
        list.add(post);

        videoInfo = new VideoInfo("Detailed", null, null, null, false, false, "disabled");
        adapter = new PostsListAdapter(getActivity(), list, videoInfo);
        contentView = adapter.getView(0, contentView, null);
        setViewHolder();
        setClickListenerIfVideo(videoInfo);
    }

    private void setClickListenerIfVideo(final VideoInfo videoInfo) {
        // Tapping the row container of a video post opens fullscreen playback from position 0.
        if (PostsListAdapter.isVideoPost(post)) {
            // Video (thumbnail)
            contentView.findViewById(R.id.mainPostRowContainer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostsListAdapter.launchFullscreenVideo(post, getContext(), videoInfo, 0L);
                }
            });

        }
    }

    private void setDownArrow() {
        final View view = contentView.findViewById(R.id.mainRowArrow);

        // Posts by the account whose id is in the elladex_offical_id resource get no arrow menu;
        // the arrow is hidden and its click cleared.
        int elladexOfficialID = getResources().getInteger(R.integer.elladex_offical_id);
        if (post.user.id != elladexOfficialID) {
            final PostArrowDownOptions arrowOptions = new PostArrowDownOptions(getResources());

            // The user's own posts get the own-post menu plus the edit listener, which leads to
            // editPressed. Other posts get the general menu.
            if (UserProfileModel.getInstance().id == post.user.id) {
                arrowOptions.setArrowMenuOptions(getActivity(), post, arrowOptions.arrowOptionsListOwnPosts);
                arrowOptions.setEditListener(this);
            } else {
                arrowOptions.setArrowMenuOptions(getActivity(), post, arrowOptions.arrowOptionsListPosts);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arrowOptions.openArrowDownMenuOptions();
                }
            });
        } else {
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
        }
    }

    private void removeViewBorderAndClickListener() {
        mainPostContainer = (LinearLayout) contentView.findViewById(R.id.mainPostContainer);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainPostContainer.getLayoutParams();
        if (params != null) {
            // Margins are zeroed and the row's own click listener is cleared, so tapping the post
            // body does not trigger the feed row behaviour.
            params.setMargins(0, 0, 0, 0);
            mainPostContainer.setLayoutParams(params);
        }
        contentView.setOnClickListener(null);
    }

    public void setCommentListAndContentOptions() {
        contentOptions = (ContentOptions) contentView.findViewById(R.id.mainPostRowAttachmentOptionsBar);
        // The comment action scrolls the comment list to its bottom and opens the keyboard.
        contentOptions.setContentOptions(post, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentList.smoothScrollToBottomOpenKeyboard();
            }
        }, this);
        contentOptions.showLikedBy(true);
        // If any step here throws, the exception is printed and the remaining steps are skipped.
        try {
            commentList = new CommentList(getActivity());
            if (adapter != null) {
                // The adapter is given the comment list's fullscreen web view for its player.
                adapter.setWebviewFullscreen(commentList.getWebviewEplayerFullscreen());
            }
            if (contentView != null) {
                mWebviewEplayer = (WebView) contentView.findViewById(R.id.webView);
            }
            // contentView becomes the list header; openComments is passed through to init.
            commentList.addHeader(contentView);
            commentList.init(post, this, openComments);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setViewHolder() {
        PostsListAdapterViewHolder postViewHolder = new PostsListAdapterViewHolder();
        postViewHolder.tag = (BlogUniqueTag) contentView.findViewById(R.id.mainRowTag);
        postViewHolder.postedBy = (TextView) contentView.findViewById(R.id.mainRowPostedByText);
        postViewHolder.postedAt = (TextView) contentView.findViewById(R.id.mainRowPostedAtText);
        postViewHolder.content = (TextView) contentView.findViewById(R.id.mainRowText);
        postViewHolder.avatar = (ImageView) contentView.findViewById(R.id.mainRowAvatar);
        postViewHolder.verified = (ImageView) contentView.findViewById(R.id.mainRowVerified);
        postViewHolder.container = (RelativeLayout) contentView.findViewById(R.id.mainPostRowContainer);
        postViewHolder.header = (LinearLayout) contentView.findViewById(R.id.mainPostRowHeader);
        postViewHolder.downArrow = contentView.findViewById(R.id.mainRowArrow);
    }

    /**
     * Carries the current post, including edits and updated counts. DELETED is added only after
     * onDeleted has run.
     */
    public Intent getIntent() {
        Intent i = new Intent();
        i.putExtra(POST, post);
        if (deleted) {
            i.putExtra(DELETED, true);
        }
        return i;
    }

    @Override
    public void eventOptionsPredictionMade(int eventId, int predictionId) {
    }

    @Override
    public void eventOptionsLiked(int id, boolean userLiked, int likeCount) {
        post.like_count = likeCount;
        post.user_liked = userLiked;
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new UserInteractedWithLobEvent(String.valueOf(post.getId()),
                post.like_count, post.user_liked, post.comment_count, post.share_count));
    }

    @Override
    public void eventOptionsShared(int id, boolean userShared) {
        post.user_shared = userShared;
        // Shares add one. An unshare subtracts one only while the count is above zero, so it never
        // goes negative: 3 becomes 4 on share, and 0 stays 0 on unshare.
        if (userShared || post.share_count > 0) {
            post.share_count = userShared ? post.share_count + 1 : post.share_count - 1;
        }
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new UserInteractedWithLobEvent(String.valueOf(post.getId()),
                post.like_count, post.user_liked, post.comment_count, post.share_count));
    }

    @Override
    public void userFollow(int id, int userId, boolean followed) {
        post.user.user_following = followed;
    }

    @Override
    public void userFollowable(int id, int followId, boolean followable) {
        post.setIsFollowable(followable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case EDIT_POST:
                if (resultCode == Activity.RESULT_OK) {
                    // The edited post replaces the current one and only the row is re-rendered.
                    // The activity result is updated so the caller sees the edited post.
                    post = data.getParcelableExtra("EDIT_RESULT");
                    setContentView();

                    Intent i = new Intent();
                    i.putExtra(POST, post);
                    getActivity().setResult(Activity.RESULT_OK, i);
                    CroutonUtils.success(getActivity(), R.string.lob_edited_successfully);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onActivityResultFromEventBus(ActivityResultEvent activityResultEvent) {
        switch (activityResultEvent.getRequestCode()) {
            case LaunchActivityUtils.LAUNCH_REPLY_REQUEST:
                if (activityResultEvent.getResultCode() == Activity.RESULT_OK) {
                    // Both extras default to 0. The count changes only when the comment is found
                    // in the list and its reply count differs.
                    int id = activityResultEvent.getData().getIntExtra(CommentReplyActivity.EXTRA_COMMENT_ID_RESULT, 0);
                    int numberOfReply = activityResultEvent.getData().getIntExtra(CommentReplyActivity.EXTRA_NUMBER_OF_REPLIES_RESULT, 0);
                    CommentDetailsResponse commentDetailsResponse = commentList.getItemById(id);
                    if (commentDetailsResponse != null && numberOfReply != commentDetailsResponse.reply_count) {
                        commentDetailsResponse.reply_count = numberOfReply;
                        commentList.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // Portrait is locked before super.onResume runs. The web player, if found, is resumed and
        // paused with the fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
        if (mWebviewEplayer != null) {
            mWebviewEplayer.onResume();
        }
    }

    private void trackPageLoaded() {
        // Mixpanel
        MixpanelAnalyticsProvider.pageLoadedFromContent("Specific Content", "Lob", String.valueOf(post.getId()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        autoplayVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebviewEplayer != null) {
            mWebviewEplayer.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Release full screen custom view
        if (adapter != null && adapter.inCustomView()) {
            adapter.hideCustomView();
        }

    }

    @Override
    public void onDeleted() {
        // The flag is set before the back press, so the activity's onBackPressed picks up DELETED
        // through getIntent.
        deleted = true;
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void editPressed() {
        Intent i = LaunchActivityUtils.getEditPostVOActivityIntent(getActivity(), post);
        startActivityForResult(i, EDIT_POST);
    }

    @Subscribe
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(getActivity(), event.message);
    }

    public int getPostId() {
        // Returns 0 while no post has been loaded.
        return post != null ? post.getId() : 0;
    }

    @Override
    public void commentMade() {
        if (post != null && commentList != null) {
            // The comment count is taken from the comment list's item count and then pushed to the
            // options bar, the adapter and the event bus.
            post.comment_count = commentList.getCount();
            contentOptions.setComment(post.comment_count);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new UserInteractedWithLobEvent(String.valueOf(post.getId()),
                    post.like_count, post.user_liked, post.comment_count, post.share_count));
        }
    }
}

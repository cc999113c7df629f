/*
 * Binds a home feed of mixed HomeBaseResponse items into one recycled row layout. The item types
 * are posts, news, shares, single predictions, prediction groups and comments. getView inflates
 * home_row once per recycled view, caches its children in ViewHolder and calls populateView.
 * populateView hides every optional section, then dispatches on the item's _type string to one
 * populate method that reveals and fills only its own sections. Items live in the private values
 * list, and the list-changing methods, getCount and getItem are overridden to use it. Like, share,
 * follow and prediction callbacks from each row's ContentOptions bar write changes back into the
 * matching entries of values.
 */
package com.elladex.android.main.oldhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.BlogUniqueTag;
import com.elladex.android.components.ContentOptions;
import com.elladex.android.components.PostArrowDownOptions;
import com.elladex.android.components.lists.postsList.PostsListAdapter;
import com.elladex.android.components.prediction.PredictionProgressBars;
import com.elladex.android.components.video.viewers.lobs.CustomVideoSurfaceView;
import com.elladex.android.main.blogs.NewsListAdapter;
import com.elladex.android.main.predict.PredictDateHeadersListAdapter;
import com.elladex.android.model.singletons.HomeModel;
import com.elladex.android.utils.DataEventsUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.LinkifyUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.IDateObject;
import com.elladex.backend.models.interfaces.IEditable;
import com.elladex.backend.models.interfaces.IFollowable;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.CommentResponse;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.HomeBaseResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.PredictionResponse;
import com.elladex.backend.models.responses.ShareResponse;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.models.responses.UserPredictionDetailsResponse;
import com.elladex.backend.models.responses.UserPredictionGroupResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The displayed content is held in values rather than in ArrayAdapter's own storage, because
 * getCount and getItem read values. ArrayAdapter methods not overridden here, such as insert or
 * sort, act on the base storage, which these two methods never read.
 */
public class HomeArrayAdapter extends ArrayAdapter<HomeBaseResponse> {
    private static final String FEED_INFLATING = "feed-inflating";
    private static final String FEED_BINDING = "feed-binding";
    /**
     * Character limit handed to PostsListAdapter.setupText for the body text of a post row.
     */
    private static final int POST_MAX_CHARS = 200;
    /**
     * Passed to every setTaxonomies call while binding. It stays 0 until setTaxonomyId runs, and
     * rows already on screen keep the old value until they are bound again.
     */
    private int taxonomyId = 0;
    /**
     * Pixel size of the square team icons requested in setPredictionRow.
     */
    private int teamIconSize;
    /**
     * Pixel size of the square profile-image URLs built for every avatar in the feed.
     */
    private int imageSize;
    /**
     * The dp values are converted to pixels once here and passed to
     * PredictDateHeadersListAdapter.setPredictions for each prediction row.
     */
    private final int height;
    private final int margin;
    /**
     * Screen width in pixels, handed to NewsListAdapter.setTextsAndImage as the target width for
     * news and blog images.
     */
    private final int targetWidth;
    private Context context;
    /**
     * One flag for the whole adapter, because all video rows share one surface view. onPlaying
     * sets it, and onEnded or onRelease clear it. The scroll listener reads it to decide whether a
     * playing video must be removed, and the end callbacks read it to log a finish at most once
     * per playback.
     */
    private boolean isVideoPlaying = false;
    private Fragment fragment;
    /**
     * Created empty by initAdapters and replaced by a one-event adapter each time
     * populateSharedEvent runs.
     */
    private PredictDateHeadersListAdapter predictDateHeadersListAdapter;
    /**
     * Overwritten on every video-post bind, so it always refers to the views of the video row
     * bound most recently.
     */
    private CustomVideoSurfaceView.Listener videoListener;
    private VideoInfo videoInfo;
    /**
     * Taken from CustomVideoSurfaceView.getInstance, so every video row in the feed is handed this
     * same surface.
     */
    private CustomVideoSurfaceView videoSurfaceView;

    /**
     * Backing list for everything the adapter shows. add, addAll and clear change it without
     * notifying the list, but remove does notify.
     */
    private final List<HomeBaseResponse> values = new ArrayList<>();

    /**
     * The resource id 0 passed to super is never used, because getView inflates home_row itself.
     * At a density of 2.0, margin works out to 30 px (15 dp) and height to 80 px (40 dp).
     */
    public HomeArrayAdapter(Context context, Fragment fragment, VideoInfo videoInfo) {
        super(context, 0);
        this.context = context;
        this.fragment = fragment;
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        targetWidth = DeviceUtils.getScreenWidth(context);
        teamIconSize = context.getResources().getDimensionPixelSize(R.dimen.teamIconSize);
        imageSize = context.getResources().getDimensionPixelSize(R.dimen.postShareAvatarRadius);
        // Must run after context and fragment are assigned, since the new
        // PredictDateHeadersListAdapter receives both.
        initAdapters();
        this.videoInfo = videoInfo;
        videoSurfaceView = CustomVideoSurfaceView.getInstance(context);
    }

    private void initAdapters() {
        predictDateHeadersListAdapter = new PredictDateHeadersListAdapter(context, new ArrayList<IDateObject>(), fragment);
    }

    /**
     * The video callbacks read this field when they run, not when they were created. A new value
     * therefore reaches fullscreen launches from rows bound earlier. setupVideo gets only the
     * value current at bind time.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Finds the first entry that equals the given item, and puts the new instance in that same
     * slot so later binds read it. The list is refreshed only when a match is found. When nothing
     * matches, values and the screen are left unchanged.
     */
    public void replace(HomeBaseResponse item) {
        for (int i = 0; i < values.size(); i++) {
            if (item.equals(values.get(i))) {
                values.remove(i);
                values.add(i, item);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Fills the body of a share row with its shared object. News is bound in its share layout
     * (isShare true). Any other _type, and a null shared object, add nothing, so only the share
     * header and options bar show.
     */
    private void populateSharedContent(HomeBaseResponse item, ViewHolder holder) {
        if (item != null) {
            switch (item._type) {
                case "post":
                    populatePost(holder, (PostResponse) item);
                    break;
                case "news":
                    populateNews(holder, (NewsResponse) item, true);
                    break;
                case "event":
                    populateSharedEvent(holder, (EventBaseResponse) item);
                    break;
                case "userprediction":
                    populatePrediction(holder, (UserPredictionDetailsResponse) item);
                    break;
            }
        }
    }

    /**
     * A position at or past the end gives a null item, and then the holder is left exactly as its
     * previous bind set it.
     */
    public void populateView(final ViewHolder holder, int position) {
       /*
       Remove all optional views if not needed
       */
        int type = -1;
        HomeBaseResponse item = null;
        if (position < values.size()) {
            item = values.get(position);
        }

        // Rows are recycled, and each populate method only switches on the sections it needs.
        // Every optional section is therefore hidden and every click listener cleared first.
        // Otherwise a row reused from a post would, for example, still show that post's image or
        // video container under news.
        if (item != null) {
            holder.postContainer.setVisibility(View.GONE);
            holder.postContainer.setOnClickListener(null);

            holder.adContainer.setVisibility(View.GONE);
            holder.postContainer.setOnClickListener(null);

            holder.postVideoContainer.setOnClickListener(null);
            holder.postVideoContainer.setVisibility(View.GONE);

            holder.header.setOnClickListener(null);
            holder.blogContainer.setOnClickListener(null);
            holder.avatar.setOnClickListener(null);
            holder.content.setOnClickListener(null);

            holder.blogContainer.setVisibility(View.GONE);
            holder.mainPredictContainer.setVisibility(View.GONE);
            holder.postLinkContainer.setVisibility(View.GONE);
            holder.postImageContainer.setVisibility(View.GONE);
            holder.postBlogContainer.setVisibility(View.GONE);

            holder.contentShareHeader.setVisibility(View.GONE);
            holder.contentOptions.setVisibility(View.GONE);

            holder.content.setVisibility(View.GONE);
            holder.header.setVisibility(View.VISIBLE);
            holder.tag.setVisibility(View.GONE);

            // populateShare adds small_space padding and a grey border background. Resetting both
            // here keeps those from carrying over to non-share rows.
            holder.mainContent.setPadding(0, 0, 0, 0);
            holder.mainContent.setBackgroundColor(Color.WHITE);

            //set onscrolling listener if item is not video
            if (false == PostsListAdapter.isVideoPost(item)) {
                item.setOnActiveListener(new HomeBaseResponse.OnActiveListener() {
                    @Override
                    public void onActive(View newActiveView, int newActiveViewPosition) {

                       /*
                        remove video view from video surface view
                         */
                        if (isVideoPlaying) {
                            try {
                                PostsListAdapter.removePlayingVideo(videoSurfaceView);
                            } catch (Exception e) {
                                ErrorUtils.dispatchError(e);
                            }
                        }
                    }

                    @Override
                    public int getViewVisibility(View currentView) {
                        int percents = 0;
                        if (null != currentView) {
                            // Measures how much of the row's mainPostRowContainer is on screen. A
                            // null view counts as 0 percent.
                            percents = HomeBaseResponse.calculateVisibilityPercent(currentView.findViewById(R.id.mainPostRowContainer));
                        }

                        return percents;
                    }
                });
            }

            // Maps the server type string to an int for the dispatch below. For example,
            // "userpredictiongroup" gives 4 and is bound by populatePredictionGroup.
            switch (item._type) {
                case "post":
                    type = 0;
                    break;
                case "news":
                    type = 1;
                    break;
                case "share":
                    type = 2;
                    break;
                case "userprediction":
                    type = 3;
                    break;
                case "userpredictiongroup":
                    type = 4;
                    break;
                case "comment":
                    type = 5;
                    break;
                case "adverts":
                    type = 6;
                    break;
            }

            switch (type) {
                case 0:
                    populatePost(holder, (PostResponse) item);
                    break;
                case 1:

                    populateNews(holder, (NewsResponse) item, false);
                    break;
                case 2:
                    populateShare(holder, (ShareResponse) item);
                    break;
                case 3:
                    populatePrediction(holder, (UserPredictionDetailsResponse) item);
                    break;
                case 4:
                    populatePredictionGroup(holder, (UserPredictionGroupResponse) item);
                    break;
                case 5:
                    // Comments and replies share the type "comment". isReply decides whether the
                    // header names the parent comment's author.
                    if (((CommentResponse) item).isReply()) {
                        populateReply(holder, (CommentResponse) item);
                    } else {
                        populateComment(holder, (CommentResponse) item);
                    }
                    break;
            }
        }
    }

    /**
     * Binds a reply to a comment. Tapping the body or the text opens the reply screen for the
     * parent comment together with the object it was made on, so the whole thread is shown.
     */
    private void populateReply(ViewHolder holder, final CommentResponse item) {
        holder.postContainer.setVisibility(View.VISIBLE);
        holder.contentOptions.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.VISIBLE);

        holder.content.setTextIsSelectable(true);
        // Turns links, hashtags and the tagged users in userTags into spans within the comment
        // text.
        LinkifyUtils.addLinksAndHashtags(item.comment, holder.content, item.userTags);

        final CommentResponse parentComment = (CommentResponse) item.parentComment;
        holder.postContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchCommentReplyActivity(getContext(), new CommentDetailsResponse(parentComment, item.commentedObject));
            }
        });

        holder.postedAt.setText(FormattingUtils.getFeedSubtitle(item.user.username, item.updated_at));
        holder.postedBy.setTypeface(FontUtils.getRobotoRegularFont());
        // Each part of the reply header falls back to an empty string when the user, display name
        // or profile link is missing. This keeps getReplyHeader from receiving null for any part.
        String username = "", profileRelativeLink = "", parentDisplayName = "", parentRelativeLink = "";
        if (item != null && item.user != null && item.user.display_name != null) {
            username = item.user.display_name;
        }
        if (item != null && item.user != null && item.user.profileRelativeLink != null) {
            profileRelativeLink = item.user.profileRelativeLink;
        }
        if (parentComment != null && parentComment.user != null && parentComment.user.display_name != null) {
            parentDisplayName = parentComment.user.display_name;
        }
        if (parentComment != null && parentComment.user != null && parentComment.user.profileRelativeLink != null) {
            parentRelativeLink = parentComment.user.profileRelativeLink;
        }

        holder.postedBy.setText(FormattingUtils.getReplyHeader(username, profileRelativeLink, parentDisplayName, parentRelativeLink, context));
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchCommentReplyActivity(getContext(), new CommentDetailsResponse(parentComment, item.commentedObject));
            }
        });
        // Requests the avatar at imageSize by imageSize pixels through the image URL, then loads
        // it with low-quality avatar options.
        String profilePicURL = ImageUtils.getImageURLWithDimensionsInPixels(item.user.profile_image_resize_url, imageSize, imageSize);
        ImageLoader.getInstance().displayImage(profilePicURL, holder.avatar, ImageUtils.getAvatarOptionsLowQuality());

        // A user counts as verified when either the permissions flag or verified_account is true.
        // For example, permissions null with verified_account true still shows the badge.
        boolean verified =
                ((item.user.permissions != null && item.user.permissions.verified)) || item.user.verified_account;
        holder.verified.setVisibility(verified ? View.VISIBLE : View.GONE);
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchUserProfile(context, item.user.username, null);
            }
        });
        // Replies show no down-arrow menu and use the reply icon on the comment button of the
        // options bar.
        holder.downArrow.setVisibility(View.GONE);
        holder.contentOptions.setCommentIcon(R.drawable.reply_selector);
        // No progress bar is passed. The options callbacks only use the bar when the item is a
        // UserPredictionDetailsResponse.
        setupContentOptions(holder.contentOptions, item, null);
    }

    /**
     * Binds a top-level comment. The header text and the target of a tap on the text depend on the
     * type of the commented object. Tapping the post container opens the reply screen for the
     * comment itself.
     */
    private void populateComment(ViewHolder holder, final CommentResponse item) {
        holder.postContainer.setVisibility(View.VISIBLE);
        setPinned(item, holder.postContainer, holder.downArrow);
        holder.contentOptions.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.VISIBLE);

        holder.content.setTextIsSelectable(true);
        LinkifyUtils.addLinksAndHashtags(item.comment, holder.content, item.userTags);

        holder.postContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchCommentReplyActivity(getContext(), new CommentDetailsResponse(item));
            }
        });
        holder.postedAt.setText(FormattingUtils.getFeedSubtitle(item.user.username, item.updated_at));
        holder.postedBy.setTypeface(FontUtils.getRobotoRegularFont());

        // Each case builds the "commenter on owner's item" header with the matching formatter.
        // Each also routes a tap on the text to that object's own screen.
        switch (item.commentedObject._type) {
            case "post":
                final PostResponse postResponse = (PostResponse) item.commentedObject;
                holder.postedBy.setText(FormattingUtils.getCommentPostHeader(item.user.display_name, item.user.profileRelativeLink, postResponse.user.display_name, postResponse.user.profileRelativeLink, context));
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchActivityUtils.launchPostViewActivity(context, postResponse, true);
                    }
                });
                break;
            case "news":
                final NewsResponse newsResponse = (NewsResponse) item.commentedObject;
                holder.postedBy.setText(FormattingUtils.getCommentNewsHeader(item.user.display_name, item.user.profileRelativeLink, newsResponse.user.display_name, newsResponse.user.profileRelativeLink, context));
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchActivityUtils.launchNews(context, newsResponse);
                    }
                });
                break;
            case "event":
                final EventBaseResponse eventBaseResponse = (EventBaseResponse) item.commentedObject;
                holder.postedBy.setText(FormattingUtils.getCommentEventHeader(item.user.display_name, item.user.profileRelativeLink, eventBaseResponse.getSummary(), eventBaseResponse.url, context));
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchActivityUtils.launchEvent(context, eventBaseResponse, true);
                    }
                });
                break;
            case "userprediction":
                // A comment on a prediction hides the post container, options bar and text,
                // leaving only the header line for this row.
                holder.postContainer.setVisibility(View.GONE);
                holder.contentOptions.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
                final UserPredictionDetailsResponse predictionResponse = (UserPredictionDetailsResponse) item.commentedObject;
                holder.postedBy.setText(FormattingUtils.getCommentPredictionHeader(item.user.display_name, item.user.profileRelativeLink, predictionResponse.user.display_name, predictionResponse.user.profileRelativeLink, context));
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PredictDateHeadersListAdapter.openEvent(predictionResponse.event, true, fragment);
                    }
                });
                break;
            case "share":
                final ShareResponse commentedObject = (ShareResponse) item.commentedObject;
                // The shared object's type is passed into the header so the text can name what
                // kind of item was shared.
                String sharedObjectType = commentedObject.sharedObject._type;
                holder.postedBy.setText(FormattingUtils.getCommentShareHeader(item.user.display_name, item.user.profileRelativeLink, commentedObject.user.display_name, commentedObject.user.profileRelativeLink, sharedObjectType, context));
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens share details straight from the context, not through the fragment
                        // with a result code as the share rows do.
                        context.startActivity(LaunchActivityUtils.getShareDetailsIntent(context, commentedObject, true));
                    }
                });
                break;
        }

        String profilePicURL = ImageUtils.getImageURLWithDimensionsInPixels(item.user.profile_image_resize_url, imageSize, imageSize);
        ImageLoader.getInstance().displayImage(profilePicURL, holder.avatar, ImageUtils.getAvatarOptionsLowQuality());

        boolean verified =
                ((item.user.permissions != null && item.user.permissions.verified)) || item.user.verified_account;
        holder.verified.setVisibility(verified ? View.VISIBLE : View.GONE);
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchUserProfile(context, item.user.username, null);
            }
        });
        // Runs after setPinned, so the arrow stays hidden whatever setPinned chose.
        holder.downArrow.setVisibility(View.GONE);
        holder.contentOptions.setCommentIcon(R.drawable.reply_selector);
        setupContentOptions(holder.contentOptions, item, null);
    }

    /**
     * Sets the icon indicating whether an object is pinned or not.
     *
     * @param item     Can be PostResponse or NewsResponse.
     * @param downArrow Is needed because we need to hide it if pinned.
     */
    public static void setPinned(HomeBaseResponse item, View container, View downArrow) {
        // container must hold a pinPost view for posts, or a pinBlog view for news, because
        // findViewById returning null would make setVisibility throw. Items of any other type
        // change nothing.
        if (item instanceof PostResponse) {
            PostResponse postResponse = (PostResponse) item;
            View pinPost = container.findViewById(R.id.pinPost);
            if (postResponse.isPinned()) {
                showPin(postResponse.isPinned(), pinPost);
                //We do not want the down arrow, since it will be replaced by the pin icon.
                downArrow.setVisibility(View.GONE);
            } else {
                pinPost.setVisibility(View.GONE);
                downArrow.setVisibility(View.VISIBLE);
            }
        } else if (item instanceof NewsResponse) {
            NewsResponse newsResponse = (NewsResponse) item;
            View pinBlog = container.findViewById(R.id.pinBlog);
            // For news only the pin label is toggled. The down arrow is left alone, and each news
            // layout sets it itself.
            if (newsResponse.isPinned()) {
                showPin(newsResponse.isPinned(), pinBlog);
            } else {
                pinBlog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both callers pass true from inside their isPinned branch, so this only ever shows the view.
     */
    private static void showPin(boolean showPin, View pinTextView) {
        if (showPin) {
            pinTextView.setVisibility(View.VISIBLE);
        } else {
            pinTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a user post. The attachment's _type picks which container to show (link, image or
     * video). The body text is shown only when non-empty. The header, down-arrow menu, taxonomy
     * tag and options bar follow.
     */
    private void populatePost(ViewHolder holder, final PostResponse item) {
        holder.postContainer.setVisibility(View.VISIBLE);
        holder.contentOptions.setVisibility(View.VISIBLE);
        holder.contentOptions.setVisibility(View.VISIBLE);

        holder.content.setTextIsSelectable(true);

        String url = null;
        // The attachment arrives as a raw Map, so its keys are read by name. When an attachment is
        // present it must carry a _type string, because a switch on a null String throws
        // NullPointerException.
        final Map attachment = (Map) item.attachment;
        if (item.attachment != null) {
            String attachmentType = (String) attachment.get("_type");
            switch (attachmentType) {
                // The link URL is kept for PostsListAdapter.getContent below. For every other
                // attachment type url stays null.
                case "link":
                    holder.postLinkContainer.setVisibility(View.VISIBLE);
                    url = (String) attachment.get("url");
                    PostsListAdapter.setupLink(holder.linkDesc,
                            holder.linkClickableArea,
                            holder.linkClickableArea2,
                            holder.linkImage,
                            holder.linkTitle,
                            holder.linkDomain,
                            attachment,
                            item,
                            context);
                    break;
                case "photo":
                case "image":
                    holder.postImageContainer.setVisibility(View.VISIBLE);
                    PostsListAdapter.setupImage(holder.imageImage, holder.content, item, context);
                    break;
                case "video":
                    holder.postVideoContainer.setVisibility(View.VISIBLE);

                    // Clears the frame of whatever a recycled row may still hold from an earlier
                    // video. The thumbnail and play button show again, and the shadow stays hidden
                    // until playback ends.
                    holder.videoFrameContainer.removeAllViews();

                    holder.videoImage.setVisibility(View.VISIBLE);
                    holder.videoPlayButton.setVisibility(View.VISIBLE);
                    holder.videoShadow.setVisibility(View.GONE);

                    // Final copies, so the listener below captures this row's views.
                    final ImageView videoPlayButton = holder.videoPlayButton;
                    final ImageView videoImageFinal = holder.videoImage;
                    final View videoShadowFinal = holder.videoShadow;

                    // Drives this row's overlay. Pausing brings back the thumbnail and play
                    // button. Playing hides them and sets isVideoPlaying. Ending or release shows
                    // a replay icon over a shadow sized to the thumbnail.
                    videoListener = new CustomVideoSurfaceView.Listener() {
                        @Override
                        public void onPaused() {
                            videoPlayButton.setVisibility(View.VISIBLE);
                            videoImageFinal.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onPlaying(Uri contentUri) {
                            videoImageFinal.setVisibility(View.GONE);
                            videoPlayButton.setVisibility(View.GONE);
                            videoShadowFinal.setVisibility(View.GONE);
                            isVideoPlaying = true;
                        }

                        @Override
                        public void onEnded(VideoInfo vInfo) {
                            videoPlayButton.setImageResource(R.drawable.replay_small);
                            videoPlayButton.setVisibility(View.VISIBLE);
                            videoImageFinal.setVisibility(View.VISIBLE);

                            // The cast requires the shadow's parent to be a RelativeLayout.
                            // Otherwise getLayoutParams returns another type and a
                            // ClassCastException is thrown.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoShadowFinal.getLayoutParams();

                            //set video shadow height as it is
                            lp.height = videoImageFinal.getHeight();
                            videoShadowFinal.setLayoutParams(lp);
                            videoShadowFinal.setVisibility(View.VISIBLE);

                            // The flag is checked before it is cleared. So when both onEnded and
                            // onRelease fire for one playback, only the first logs "Video
                            // Finished" to analytics.
                            if (isVideoPlaying) {
                                MixpanelAnalyticsProvider.videoEventOld("Video Finished", vInfo);
                            }
                            isVideoPlaying = false;
                        }

                        @Override
                        public void onVideoSizeChanged(int videoWidth, int videoHeight, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                        }

                        @Override
                        public void onRelease(VideoInfo vInfo) {
                            videoPlayButton.setImageResource(R.drawable.replay_small);
                            videoPlayButton.setVisibility(View.VISIBLE);
                            videoImageFinal.setVisibility(View.VISIBLE);

                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoShadowFinal.getLayoutParams();

                            //set video shadow height as it is
                            lp.height = videoImageFinal.getHeight();
                            videoShadowFinal.setLayoutParams(lp);
                            videoShadowFinal.setVisibility(View.VISIBLE);

                            if (isVideoPlaying) {
                                MixpanelAnalyticsProvider.videoEventOld("Video Finished", vInfo);
                            }
                            isVideoPlaying = false;
                        }

                        @Override
                        public void onVideoClicked(long milisec) {
                            // JELLY_BEAN is API 16, so fullscreen playback starts only on API 17
                            // and above. On older devices a tap on the video does nothing here.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                PostsListAdapter.launchFullscreenVideo(item, context, videoInfo, milisec);
                            }
                        }
                    };
                    // Passes the shared surface, this row's frame and buttons, and the listener
                    // above. playback is then handled by PostsListAdapter.
                    PostsListAdapter.setupVideo(videoInfo,
                            videoSurfaceView,
                            holder.content,
                            item,
                            context,
                            holder.videoFrameContainer,
                            holder.videoPlayButton,
                            holder.videoImage,
                            videoListener);
                    break;
            }
        }

        // item.content must be non-null, since trim is called on it. When the text getContent
        // returns is null or empty, the text view is hidden.
        String content = PostsListAdapter.getContent(url, item.content.trim());
        if (content != null && !content.isEmpty()) {
            PostsListAdapter.setupText(holder.content, item, content, POST_MAX_CHARS, context);
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        // On API 17 and above, a tap on a video post opens fullscreen playback from 0 ms. Every
        // other post, and video posts on older devices, open the post screen.
        holder.postContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PostsListAdapter.isVideoPost(item) && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    PostsListAdapter.launchFullscreenVideo(item, context, videoInfo, 0);
                } else {
                    PostsListAdapter.launchPost(item, context, false);
                }
            }
        });

        // Made visible first so that setPinned can hide it again for pinned posts, where the pin
        // label takes its place.
        holder.downArrow.setVisibility(View.VISIBLE);
        setPinned(item, holder.postContainer, holder.downArrow);

        // On delete the post is dropped from values and from the shared HomeModel, then the list
        // is refreshed so the row disappears.
        PostsListAdapter.setDownArrowButton(holder.downArrow, fragment, item, new PostArrowDownOptions.DeleteListener() {
            @Override
            public void onDeleted() {
                values.remove(item);
                HomeModel.getInstance().removeItem(item);
                notifyDataSetChanged();
            }
        });

        holder.tag.setTaxonomies(item.taxonomies, taxonomyId);

        // Without a user or username, the problem goes to the crash log and the subtitle shows the
        // unknown-user string. The header gets no click listener, since populateView cleared it.
        if (item.user != null && item.user.username != null) {
            holder.postedAt.setText(FormattingUtils.getFeedSubtitle(item.user.username, item.updated_at));
            holder.postedBy.setText(FormattingUtils.getPostHeaderText(item));
            holder.postedBy.setTypeface(FontUtils.getRobotoMediumFont());

            String profilePicURL = ImageUtils.getImageURLWithDimensionsInPixels(item.user.profile_image_resize_url, imageSize, imageSize);
            ImageLoader.getInstance().displayImage(profilePicURL, holder.avatar, ImageUtils.getAvatarOptionsLowQuality());
            boolean verified =
                    ((item.user.permissions != null && item.user.permissions.verified)) || item.user.verified_account;
            holder.verified.setVisibility(verified ? View.VISIBLE : View.GONE);
            holder.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LaunchActivityUtils.launchUserProfile(context, item.user.username, null);
                }
            });
        } else {
            ErrorUtils.logCrashlyticsException(new Exception("no user or username for post."));
            holder.postedAt.setText(context.getString(R.string.common_unknown_user));
        }

        // Posts, predictions and shares use the check_comment icon, while comments and replies use
        // reply_selector.
        holder.contentOptions.setCommentIcon(R.drawable.check_comment);
        setupContentOptions(holder.contentOptions, item, null);
    }

    /**
     * Reflects the most recent playback callback from any video row, because the flag is shared
     * across rows.
     */
    public boolean isVideoPlaying() {
        return isVideoPlaying;
    }

    /**
     * Chooses one of three layouts. isShare binds the article inside a share row. A non-blog
     * article fills blogContainer. A blog-type article uses the post-style blog card with its
     * author in the header.
     */
    private void populateNews(ViewHolder holder, final NewsResponse item, boolean isShare) {
        if (isShare) {
            holder.postContainer.setVisibility(View.VISIBLE);
            holder.postBlogContainer.setVisibility(View.VISIBLE);
            setPinned(item, holder.postContainer, holder.downArrow);
            holder.postBlogUniqueTag.setTaxonomies(item.taxonomies, taxonomyId);
            NewsListAdapter.setTextsAndImage(holder.postBlogTitle, holder.postBlogSubtitle, holder.postBgImageView, holder.postNetworkImageViewCompProgressBar, item, context, targetWidth, false);
            holder.postBlogContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = LaunchActivityUtils.getLaunchNewsIntent(context, item, false);
                    // LAUNCH_NEWS_REQUEST is used by every news launch in this adapter.
                    fragment.startActivityForResult(i, LaunchActivityUtils.LAUNCH_NEWS_REQUEST);
                }
            });
            // The share row's own header already names the sharer, so the article's header and
            // arrow are hidden.
            holder.downArrow.setVisibility(View.GONE);
            holder.header.setVisibility(View.GONE);
        } else {
            // Plain news articles take the full-width blog container card, with the tag, title,
            // subtitle and image.
            if (!item.article_type_blog) {
                holder.blogContainer.setVisibility(View.VISIBLE);
                setPinned(item, holder.blogContainer, holder.downArrow);
                holder.blogUniqueTag.setTaxonomies(item.taxonomies, taxonomyId);
                NewsListAdapter.setTextsAndImage(holder.blogTitle, holder.blogSubtitle, holder.bgImageView, holder.networkImageViewCompProgressBar, item, context, targetWidth, false);
                holder.blogContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = LaunchActivityUtils.getLaunchNewsIntent(context, item, false);
                        fragment.startActivityForResult(i, LaunchActivityUtils.LAUNCH_NEWS_REQUEST);
                    }
                });
            } else {
                // Blog-type articles reuse the post container's blog card and also fill the author
                // header, whose avatar opens the author's profile.
                holder.postContainer.setVisibility(View.VISIBLE);
                holder.postBlogContainer.setVisibility(View.VISIBLE);
                setPinned(item, holder.postContainer, holder.downArrow);
                holder.postBlogUniqueTag.setTaxonomies(item.taxonomies, taxonomyId);
                NewsListAdapter.setTextsAndImage(holder.postBlogTitle, holder.postBlogSubtitle, holder.postBgImageView, holder.postNetworkImageViewCompProgressBar, item, context, targetWidth, false);
                holder.postBlogContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = LaunchActivityUtils.getLaunchNewsIntent(context, item, false);
                        fragment.startActivityForResult(i, LaunchActivityUtils.LAUNCH_NEWS_REQUEST);
                    }
                });
                // The author's avatar, badge and header text are set only when the article has a
                // user.
                if (item.user != null) {
                    String url = item.user.getProfileImageUrl(imageSize, imageSize);
                    ImageLoader.getInstance().displayImage(url, holder.avatar, ImageUtils.getAvatarOptionsLowQuality());
                    holder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LaunchActivityUtils.launchUserProfile(context, item.user.username, item.user.id);
                        }
                    });
                    boolean verified =
                            ((item.user.permissions != null && item.user.permissions.verified)) || item.user.verified_account;
                    holder.verified.setVisibility(verified ? View.VISIBLE : View.GONE);
                    // Lets the link spans in the news header text respond to taps.
                    holder.postedBy.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.postedBy.setText(FormattingUtils.getNewsHeaderText(item));
                    holder.postedAt.setText(FormattingUtils.getFeedSubtitle(item.user.username, item.updated_at));
                    holder.header.setVisibility(View.VISIBLE);
                }
                holder.downArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a summary of several predictions. A null user is logged and the rest of the binding is
     * skipped, since the lines below read item.user. The header tap opens that user's prediction list,
     * marked as the user's own when the ids match.
     */
    private void populatePredictionGroup(ViewHolder holder, final UserPredictionGroupResponse item) {
        holder.postContainer.setVisibility(View.VISIBLE);
        setPinned(item, holder.postContainer, holder.downArrow);

        // Set before the null check and cleared again when there is no user. A recycled avatar
        // therefore never keeps a listener whose click would read a null user.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchUserProfile(context, item.user.username, item.user.id);
            }
        });
        // A missing display name is only logged, and binding goes on with the user that is
        // present.
        if (item.user == null || item.user.display_name == null) {
            Log.e("userPredictionGroup user or display name is null");
            if (item.user == null) {
                holder.avatar.setOnClickListener(null);
                return;
            }
        }
        // Header built from item.count, the number of predictions in the group. populatePrediction
        // passes 1 for a single prediction.
        holder.postedBy.setText(FormattingUtils.getPredictionHeaderString(context.getResources(), item.count, item.user));
        final String profilePicURL = ImageUtils.getImageURLWithDimensionsInPixels(item.user.profile_image_resize_url, imageSize, imageSize);
        ImageLoader.getInstance().displayImage(profilePicURL, holder.avatar, ImageUtils.getAvatarOptionsLowQuality());
        holder.postedAt.setText(FormattingUtils.toTimeAgo(item.updated_at));
        if (null != holder.downArrow) {
            holder.downArrow.setVisibility(View.GONE);
        }

        boolean verified =
                ((item.user.permissions != null && item.user.permissions.verified)) || item.user.verified_account;
        holder.verified.setVisibility(verified ? View.VISIBLE : View.GONE);
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is flagged as the viewer's own only when a profile instance exists and
                // its id equals the group user's id.
                UserProfileModel user = UserProfileModel.getInstance();
                LaunchActivityUtils.launchUserPredictionList(context, item.user.id,
                        user != null && user.id == item.user.id, profilePicURL, true);
            }
        });
    }

    /**
     * Binds a single prediction on an event. It shows the event summary, then the result or venue,
     * each side's avatar and the prediction bars. A tap on the prediction card opens the event.
     */
    private void populatePrediction(ViewHolder holder, final UserPredictionDetailsResponse item) {
        holder.postContainer.setVisibility(View.VISIBLE);
        holder.contentOptions.setVisibility(View.VISIBLE);
        setPinned(item, holder.postContainer, holder.downArrow);
        holder.downArrow.setVisibility(View.GONE);
        holder.mainPredictContainer.setVisibility(View.VISIBLE);
        holder.mainPredictContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PredictDateHeadersListAdapter.openEvent(item.event, false, fragment);
            }
        });

        // Two avatar URLs are built: the poster's, sized imageSize, and the signed-in user's own,
        // from UserProfileModel.
        String otherUserProfilePixUrl = ImageUtils.getImageURLWithDimensionsInPixels(item.user.profile_image_resize_url, imageSize, imageSize);
        String profilePicURL = UserProfileModel.getInstance().getProfileImageUrl(imageSize, imageSize);
        // The header avatar is loaded only when both usernames are non-empty. It shows the
        // viewer's own image when the names match and the poster's otherwise.
        if (!TextUtils.isEmpty(UserProfileModel.getInstance().username) &&
                !TextUtils.isEmpty(item.user.username)) {
            if (UserProfileModel.getInstance().username.equals(item.user.username)) {
                ImageLoader.getInstance().displayImage(profilePicURL, holder.avatar, ImageUtils.getAvatarOptionsLowQuality());
            } else {
                ImageLoader.getInstance().displayImage(otherUserProfilePixUrl, holder.avatar, ImageUtils.getAvatarOptionsLowQuality());
            }
        }
        // In the inline prediction card the other user's avatar always takes the poster's image,
        // and the main avatar the signed-in user's.
        ImageLoader.getInstance().displayImage(otherUserProfilePixUrl, holder.mainPredictRowOtherUserAvatar, ImageUtils.getAvatarOptionsLowQuality());
        ImageLoader.getInstance().displayImage(profilePicURL, holder.mainPredictRowAvatar, ImageUtils.getAvatarOptionsLowQuality());
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchUserProfile(context, item.user.username, item.user.id);
            }
        });
        if (item.event.summary != null) {
            holder.mainPredictRowText1.setText(item.event.summary);
        }

        // finished is a Boolean that may be null. It counts only when _results and finished both
        // exist and finished is true, so unboxing never sees null.
        boolean finished = item.event._results != null && item.event._results.finished != null
                && item.event._results.finished;
        // userWon is tri-state. With true the result summary is shown in light green, with false
        // in light red. With null, when there is no result for the user yet, the location is shown
        // in black.
        Boolean userWon = DataEventsUtils.getUserPredictionStatus(item.event);
        Boolean otherUserWon = DataEventsUtils.getOtherUserPredictionStatus(item.event);
        if (null != userWon) {
            holder.mainPredictRowText2.setText(item.event._results.summary);
            if (userWon) {
                holder.mainPredictRowText2.setTextColor(context.getResources().getColor(R.color.elladex_light_green));
            } else {
                holder.mainPredictRowText2.setTextColor(context.getResources().getColor(R.color.elladex_light_red));
            }
        } else {
            holder.mainPredictRowText2.setText(item.event.location);
            holder.mainPredictRowText2.setTextColor(Color.BLACK);
        }
        holder.mainPredictRowTextTime.setText(FormattingUtils.getFormattedTime(item.event.getStartTime()));

        // Hands the margin and height computed in the constructor, in pixels, to the shared
        // prediction-bar layout.
        PredictDateHeadersListAdapter.setPredictions(holder.mainPredictRowAvatar, holder.mainPredictRowOtherUserAvatar,
                holder.contentOptions, holder.mainPredictRowPredictionsContainer, item.event, userWon, otherUserWon, finished, margin, height);

        setPredictionRow(holder.mainPredictContainer, item.event);

        boolean verified =
                ((item.user.permissions != null && item.user.permissions.verified)) || item.user.verified_account;
        holder.verified.setVisibility(verified ? View.VISIBLE : View.GONE);
        holder.postedBy.setText(FormattingUtils.getPredictionHeaderString(context.getResources(), 1, item.user));
        holder.postedAt.setText(FormattingUtils.toTimeAgo(item.updated_at));
        holder.contentOptions.setCommentIcon(R.drawable.check_comment);
        // The prediction bar is passed so eventOptionsPredictionMade can redraw it when the user
        // predicts from this row.
        setupContentOptions(holder.contentOptions, item, holder.mainPredictRowPredictionsContainer);
    }

    /**
     * Binds a share. It shows the sharer's header above the shared item, which is bound in the
     * inset body. It also picks a type label that sets the header wording, the background and
     * whether an edit menu appears.
     */
    private void populateShare(ViewHolder holder, final ShareResponse share) {
        holder.postContainer.setVisibility(View.VISIBLE);
        setPinned(share, holder.postContainer, holder.downArrow);
        holder.contentOptions.setVisibility(View.VISIBLE);
        holder.contentShareHeader.setVisibility(View.VISIBLE);
        holder.downArrow.setVisibility(View.GONE);
        // populateSharedEvent adds a new view into this frame on each bind. Without clearing it
        // first, a recycled row would stack event cards.
        holder.mainHomeShareRowFrameLayout.removeAllViews();
        // Insets the body by small_space on all four sides. populateView sets the padding back to
        // 0 for other row types.
        int space = (int) getContext().getResources().getDimension(R.dimen.small_space);
        holder.mainContent.setPadding(space, space, space, space);

        populateSharedContent(share.sharedObject, holder);
        holder.contentOptions.setCommentIcon(R.drawable.check_comment);
        setupContentOptions(holder.contentOptions, share, holder.mainPredictRowPredictionsContainer);

        // typeOfShare starts as the shared object's _type. A post with an attachment uses its
        // attachment type instead. News with an article_type becomes "blog" when its author's id
        // differs from the elladex_offical_id integer resource, and "news" when it matches.
        HomeBaseResponse tmpSharedObject = share.sharedObject;
        if (null != tmpSharedObject && null != tmpSharedObject._type) {
            String typeOfShare = tmpSharedObject._type;
            if (tmpSharedObject instanceof PostResponse) {
                if (null != ((PostResponse) tmpSharedObject).attachment) {
                    typeOfShare = PostResponse.getAttachmentType((PostResponse) tmpSharedObject);
                }
            } else if (tmpSharedObject instanceof NewsResponse) {
                if (null != ((NewsResponse) tmpSharedObject).article_type) {
                    int authorID = ((NewsResponse) tmpSharedObject).user.id;
                    if (authorID != context.getResources().getInteger(R.integer.elladex_offical_id)) {
                        //blog
                        typeOfShare = "blog";
                    } else {
                        //news
                        typeOfShare = "news";
                    }
                }
            }

            setShareTextsAndImage(share, typeOfShare,
                    holder.sharePostedBy, holder.sharePostedAt, holder.shareAvatar, holder.shareVerified);

            // Shared events sit on a white background. Every other shared type gets the grey
            // square border.
            if (typeOfShare.equals("event")) {
                holder.mainContent.setBackgroundColor(Color.WHITE);
            } else {
                holder.mainContent.setBackgroundResource(R.drawable.border_square_grey);
            }
            holder.postContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LAUNCH_SHARE_REQUEST opens share details, the same code the options click uses.
                    HomeArrayAdapter.this.fragment.startActivityForResult(LaunchActivityUtils.getShareDetailsIntent(context, share, false), LaunchActivityUtils.LAUNCH_SHARE_REQUEST);
                }
            });

            // Only shared posts and news treated as "blog" get the down-arrow menu, built with the
            // post options list for the shared object. Other shared posts and news hide the arrow
            // and clear its listener.
            if (share.sharedObject instanceof PostResponse || share.sharedObject instanceof NewsResponse) {
                if (typeOfShare.equals("blog")) {
                    final PostArrowDownOptions arrowOptions = new PostArrowDownOptions(context.getResources());
                    arrowOptions.setArrowMenuOptions(fragment, (IEditable) tmpSharedObject, arrowOptions.arrowOptionsListPosts);
                    holder.shareDownArrow.setVisibility(View.VISIBLE);
                    holder.shareDownArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            arrowOptions.openArrowDownMenuOptions();
                        }
                    });
                } else {
                    holder.shareDownArrow.setVisibility(View.GONE);
                    holder.shareDownArrow.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Builds a throwaway one-event PredictDateHeadersListAdapter and takes row 0 as a fresh view
     * (no convertView, no parent). It hides that view's own options bar, because the share row has
     * its own. The view is then recentered and added into the share frame.
     */
    private void populateSharedEvent(ViewHolder holder, final EventBaseResponse item) {
        ArrayList<IDateObject> events = new ArrayList<>();
        events.add(item);
        predictDateHeadersListAdapter = new PredictDateHeadersListAdapter(context, events, fragment);
        View predictionView = predictDateHeadersListAdapter.getView(0, null, null);
        ((ContentOptions) predictionView.findViewById(R.id.mainPredictRowEventOptions)).setVisibility(View.GONE);
        setPredictionRow(predictionView, item);
        holder.mainHomeShareRowFrameLayout.addView(predictionView);
    }

    /**
     * For a single prediction, the options bar is bound to its event, so likes and shares are
     * counted on the event. The click listener opens each type's detail or comment screen. The
     * EventOptionsListener writes like, share, follow and prediction changes back into the models
     * in values.
     */
    private void setupContentOptions(ContentOptions contentOptions, final HomeBaseResponse item, final PredictionProgressBars mainPredictRowPredictionsContainer) {
        contentOptions.setContentOptions((item instanceof UserPredictionDetailsResponse) ?
                        ((UserPredictionDetailsResponse) item).event : item,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shared events open their event screen. Shared posts and news open as for
                        // their own rows. Any other shared type opens share details for a result.
                        if (item instanceof ShareResponse) {
                            final ShareResponse share = (ShareResponse) item;
                            if (share.sharedObject instanceof EventBaseResponse) {
                                LaunchActivityUtils.launchEvent(context, (EventBaseResponse) share.sharedObject, true);
                            } else if (((ShareResponse) item).sharedObject instanceof PostResponse) {
                                PostResponse post = (PostResponse) ((ShareResponse) item).sharedObject;
                                PostsListAdapter.launchPost(post, fragment, true);
                            } else if (((ShareResponse) item).sharedObject instanceof NewsResponse) {
                                NewsResponse newsResponse = (NewsResponse) (((ShareResponse) item).sharedObject);
                                Intent i = LaunchActivityUtils.getLaunchNewsIntent(context, newsResponse, false);
                                fragment.startActivityForResult(i, LaunchActivityUtils.LAUNCH_NEWS_REQUEST);
                            } else {
                                Intent i = LaunchActivityUtils.getShareDetailsIntent(context, share, true);
                                fragment.startActivityForResult(i, LaunchActivityUtils.LAUNCH_SHARE_REQUEST);
                            }
                        } else if (item instanceof PostResponse) {
                            PostResponse post = (PostResponse) item;
                            PostsListAdapter.launchPost(post, fragment, true);
                        } else if (item instanceof NewsResponse) {
                            NewsResponse newsResponse = (NewsResponse) item;
                            Intent i = LaunchActivityUtils.getLaunchNewsIntent(context, newsResponse, false);
                            fragment.startActivityForResult(i, LaunchActivityUtils.LAUNCH_NEWS_REQUEST);
                        } else if (item instanceof UserPredictionDetailsResponse) {
                            PredictDateHeadersListAdapter.openEvent(((UserPredictionDetailsResponse) item).event, true, fragment);
                        } else if (item instanceof CommentResponse) {
                            CommentResponse commentResponse = (CommentResponse) item;
                            if (commentResponse.isReply()) {
                                CommentResponse parentComment = (CommentResponse) commentResponse.parentComment;
                                LaunchActivityUtils.launchCommentReplyActivity(context, new CommentDetailsResponse(parentComment, commentResponse.commentedObject), true, commentResponse.user);
                            } else {
                                LaunchActivityUtils.launchCommentReplyActivity(context, new CommentDetailsResponse(commentResponse), true, commentResponse.user);
                            }
                        }
                    }
                }, new ContentOptions.EventOptionsListener() {
                    @Override
                    public void eventOptionsPredictionMade(int id, int predictionId) {
                        if (item instanceof UserPredictionDetailsResponse) {
                            if (((UserPredictionDetailsResponse) item).event.id != id) {
                                int size = getCount();
                                for (int i = 0; i < size; i++) {
                                    if (getItem(i).getClass() == EventBaseResponse.class
                                            && ((EventBaseResponse) getItem(i)).id == id) {
                                        ((EventBaseResponse) getItem(i)).user_prediction = new PredictionResponse(
                                                predictionId, null, null, null, null, 0);
                                        break;
                                    }
                                }
                                return;
                            }
                            mainPredictRowPredictionsContainer.setPrediction(predictionId);
                            ((UserPredictionDetailsResponse) item).event.user_prediction =
                                    new PredictionResponse(predictionId, null, null, null, null, 0);
                        }
                    }

                    @Override
                    public void eventOptionsLiked(int id, boolean userLiked, int likeCount) {
                        if (item instanceof ShareResponse) {
                            ShareResponse share = (ShareResponse) item;
                            if (share.id != id) {
                                int size = getCount();
                                for (int i = 0; i < size; i++) {
                                    if (values.get(i) instanceof ShareResponse
                                            && ((ShareResponse) values.get(i)).id == id) {
                                        ((ShareResponse) values.get(i)).user_liked = userLiked;
                                        ((ShareResponse) values.get(i)).like_count = likeCount;
                                        break;
                                    }
                                }
                                return;
                            }
                            share.user_liked = userLiked;
                            share.like_count = likeCount;
                        } else if (item instanceof PostResponse) {
                            PostResponse post = (PostResponse) item;
                            if (post.id != id) {
                                int size = getCount();
                                for (int i = 0; i < size; i++) {
                                    if (values.get(i) instanceof PostResponse
                                            && ((PostResponse) values.get(i)).id == id) {
                                        ((PostResponse) values.get(i)).user_liked = userLiked;
                                        ((PostResponse) values.get(i)).like_count = likeCount;
                                        break;
                                    }
                                }
                                return;
                            }
                            post.user_liked = userLiked;
                            post.like_count = likeCount;
                        } else if (item instanceof NewsResponse) {
                            int size = getCount();
                            for (int i = 0; i < size; i++) {
                                if (values.get(i) instanceof NewsResponse
                                        && ((NewsResponse) values.get(i)).id == id) {
                                    ((NewsResponse) values.get(i)).user_liked = userLiked;
                                    ((NewsResponse) values.get(i)).like_count = likeCount;
                                    break;
                                }
                            }
                        } else if (item instanceof UserPredictionDetailsResponse) {
                            int size = getCount();
                            for (int i = 0; i < size; i++) {
                                if (values.get(i) instanceof UserPredictionDetailsResponse
                                        && ((UserPredictionDetailsResponse) values.get(i)).event.id == id) {
                                    ((UserPredictionDetailsResponse) values.get(i)).event.user_liked = userLiked;
                                    ((UserPredictionDetailsResponse) values.get(i)).event.like_count = likeCount;
                                    break;
                                }
                            }
                        } else if (item instanceof CommentResponse) {
                            int size = getCount();
                            for (int i = 0; i < size; i++) {
                                if (values.get(i) instanceof CommentResponse
                                        && ((CommentResponse) values.get(i)).id == id) {
                                    ((CommentResponse) values.get(i)).userLiked = userLiked;
                                    ((CommentResponse) values.get(i)).like_count = likeCount;
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void eventOptionsShared(int id, boolean userShared) {
                        if (item instanceof ShareResponse) {
                            ShareResponse share = (ShareResponse) item;
                            if (share.id != id) {
                                int size = getCount();
                                for (int i = 0; i < size; i++) {
                                    if (values.get(i) instanceof ShareResponse
                                            && ((ShareResponse) values.get(i)).id == id) {
                                        ShareResponse shareResponse = (ShareResponse) (values.get(i));
                                        shareResponse.user_shared = userShared;
                                        if (userShared || shareResponse.share_count > 0) {
                                            shareResponse.share_count = userShared ? shareResponse.share_count + 1 : shareResponse.share_count - 1;
                                        }
                                        return;
                                    }
                                }
                            } else {
                                share.user_shared = userShared;
                                if (userShared || share.share_count > 0) {
                                    share.share_count = userShared ? share.share_count + 1 : share.share_count - 1;
                                }
                            }
                            // Unsharing this row's own share removes it from values and refreshes
                            // the list.
                            if (!userShared) {
                                values.remove(item);
                                notifyDataSetChanged();
                            }
                        } else if (item instanceof PostResponse) {
                            PostResponse post = (PostResponse) item;
                            // A post with a foreign id updates the first matching post. When
                            // unsharing at a count of 0, only user_shared changes and the method
                            // returns early. In both cases nothing below runs.
                            if (post.id != id) {
                                int size = getCount();
                                for (int i = 0; i < size; i++) {
                                    if (values.get(i) instanceof PostResponse
                                            && ((PostResponse) values.get(i)).id == id) {
                                        PostResponse postResponse = (PostResponse) (values.get(i));
                                        postResponse.user_shared = userShared;
                                        if (userShared || postResponse.share_count > 0) {
                                            postResponse.share_count = userShared ? postResponse.share_count + 1 : postResponse.share_count - 1;
                                        } else {
                                            return;
                                        }
                                        break;
                                    }
                                }
                                return;
                            }
                            post.user_shared = userShared;
                            if (userShared || post.share_count > 0) {
                                post.share_count = userShared ? post.share_count + 1 : post.share_count - 1;
                            }
                        } else if (item instanceof NewsResponse) {
                            // News and prediction rows always scan values, matching by article id
                            // and event id respectively. They stop at the first match, with the
                            // same zero floor on the count.
                            int size = getCount();
                            for (int i = 0; i < size; i++) {
                                if (values.get(i) instanceof NewsResponse
                                        && ((NewsResponse) values.get(i)).id == id) {
                                    NewsResponse newsResponse = ((NewsResponse) values.get(i));
                                    newsResponse.user_shared = userShared;
                                    if (userShared || newsResponse.share_count > 0) {
                                        newsResponse.share_count = userShared ? newsResponse.share_count + 1 : newsResponse.share_count - 1;
                                    } else {
                                        return;
                                    }
                                    break;
                                }
                            }
                            return;
                        } else if (item instanceof UserPredictionDetailsResponse) {
                            int size = getCount();
                            for (int i = 0; i < size; i++) {
                                if (getItem(i) instanceof UserPredictionDetailsResponse
                                        && ((UserPredictionDetailsResponse) getItem(i)).event.id == id) {
                                    UserPredictionDetailsResponse predictionResponse = (UserPredictionDetailsResponse) (getItem(i));
                                    predictionResponse.event.user_shared = userShared;
                                    if (userShared || predictionResponse.event.share_count > 0) {
                                        predictionResponse.event.share_count = userShared ? predictionResponse.event.share_count + 1 : predictionResponse.event.share_count - 1;
                                    } else {
                                        return;
                                    }
                                    break;
                                }
                            }
                            return;
                        }
                    }

                    @Override
                    public void userFollow(int id, int userId, boolean followed) {
                        int size = getCount();
                        for (int i = 0; i < size; i++) {
                            if (values.get(i) instanceof NewsResponse
                                    && ((NewsResponse) values.get(i)).id == id) {
                                ((NewsResponse) values.get(i)).user.user_following = followed;

                            } else if (values.get(i) instanceof ShareResponse
                                    && ((ShareResponse) values.get(i)).id == id) {
                                ((ShareResponse) values.get(i)).user.user_following = followed;

                            } else if (values.get(i) instanceof PostResponse
                                    && ((PostResponse) values.get(i)).id == id) {
                                ((PostResponse) values.get(i)).user.user_following = followed;

                            } else if (values.get(i) instanceof IFollowable
                                    && (((IFollowable) values.get(i))).getUserId() == userId) {
                                (((IFollowable) values.get(i))).setUserFollowing(followed);
                                (((IFollowable) values.get(i))).setIsFollowable(!followed);
                            }
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void userFollowable(int id, int followId, boolean followable) {
                        int size = getCount();
                        for (int i = 0; i < size; i++) {
                            if (values.get(i) instanceof ShareResponse
                                    && ((ShareResponse) values.get(i)).id == id) {
                                if (values.get(i) instanceof IFollowable) {
                                    (((IFollowable) values.get(i))).setIsFollowable(followable);
                                }
                                break;
                            } else if (values.get(i) instanceof PostResponse
                                    && ((PostResponse) values.get(i)).id == id) {
                                if (values.get(i) instanceof IFollowable) {
                                    (((PostResponse) values.get(i))).setIsFollowable(followable);
                                }
                                break;
                            } else if (values.get(i) instanceof NewsResponse
                                    && ((NewsResponse) values.get(i)).id == id) {
                                if (values.get(i) instanceof IFollowable) {
                                    (((IFollowable) values.get(i))).setIsFollowable(followable);
                                }
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Recenters a prediction row for the feed: the sport icon and time are hidden. A team with no
     * avatar URL gets a placeholder icon.
     */
    private void setPredictionRow(View view, EventBaseResponse event) {
        view.findViewById(R.id.mainPredictRowSportIcon).setVisibility(View.GONE);
        view.findViewById(R.id.mainPredictRowTextTime).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.mainPredictRowText1)).setGravity(Gravity.CENTER);
        ((TextView) view.findViewById(R.id.mainPredictRowText2)).setGravity(Gravity.CENTER);

        // home_team and away_team must be non-null. Each team icon is made visible and loads the
        // avatar at teamIconSize. When getAvatarUrl returns null, the fanzone placeholder drawable
        // is shown instead.
        String url = event.home_team.getAvatarUrl(teamIconSize, teamIconSize);
        if (null != url) {
            ImageView iv = (ImageView) view.findViewById(R.id.mainPredictRowTeamIcon1);
            iv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(url, iv, ImageUtils.getAvatarOptionsLowQuality());
        } else {
            ImageView iv = (ImageView) view.findViewById(R.id.mainPredictRowTeamIcon1);
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.fanzone_placeholder);
        }

        url = event.away_team.getAvatarUrl(teamIconSize, teamIconSize);
        if (null != url) {
            ImageView iv = (ImageView) view.findViewById(R.id.mainPredictRowTeamIcon2);
            iv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(url, iv, ImageUtils.getAvatarOptionsLowQuality());
        } else {
            ImageView iv = (ImageView) view.findViewById(R.id.mainPredictRowTeamIcon2);
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.fanzone_placeholder);
        }
    }

    /**
     * Fills the share header with the sharer's avatar and badge, and header text naming both the
     * sharer and the original poster. A tap on the avatar opens the sharer's profile.
     */
    private void setShareTextsAndImage(final ShareResponse share, String type, TextView postedBy, TextView postedAt, ImageView avatar, ImageView verified) {
        final UserFullResponse sharePoster = share.user;
        // A null type is shown in the header as "message".
        if (null == type) {
            type = "message";
        }

        UserFullResponse originalPoster = HomeBaseResponse.getUser(share.sharedObject);

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchUserProfile(context, sharePoster.username, sharePoster.id);
            }
        });

        // Only the permissions flag counts here; verified_account is not consulted for the sharer.
        boolean userVerified = (sharePoster.permissions != null && sharePoster.permissions.verified);
        verified.setVisibility(userVerified ? View.VISIBLE : View.GONE);
        postedBy.setMovementMethod(LinkMovementMethod.getInstance());
        postedBy.setText(FormattingUtils.getHomeFeedShareHeaderText(share, originalPoster, type));
        ImageLoader.getInstance().displayImage(share.user.getProfileImageUrl(imageSize, imageSize), avatar, ImageUtils.getAvatarOptionsLowQuality());
        postedAt.setText(FormattingUtils.getFeedSubtitle(share.user.username, share.updated_at));
    }

    /**
     * Adds at most count items from the collection.
     *
     * @param collection
     * @param count
     */
    public void addAll(List<HomeBaseResponse> collection, int count) {
        // For example, 10 items with count 4 append the first four, and 3 items with count 4
        // append all three. A count of 0 or below adds nothing to a non-empty list. Neither path
        // notifies the list, so the caller must call notifyDataSetChanged.
        int size = collection.size();
        if (size > count) {
            for (int i = 0; i < size && i < count; i++) {
                HomeBaseResponse object = collection.get(i);
                add(object);
            }
        } else {
            addAll(collection);
        }
    }

    /**
     * Returns the live backing list itself. Changes made through it reach the adapter without any
     * notifyDataSetChanged.
     */
    public List<HomeBaseResponse> getAll() {
        return values;
    }

    public void update(HomeBaseResponse item) {
        // The position is looked up in values, because add and addAll are overridden to write
        // there instead of ArrayAdapter's own storage. The branch below runs only when the item
        // is found.
        int pos = values.indexOf(item);

        if (pos > -1) {
            // Copies the follow state from the instance being replaced onto the incoming one, so a
            // follow already shown in the row carries over to the refreshed object.
            if (getItem(pos) instanceof IFollowable) {
                (((IFollowable) item)).setUserFollowing((((IFollowable) getItem(pos))).getUserFollowing());
                (((IFollowable) item)).setIsFollowable(((IFollowable) getItem(pos)).isFollowable());
            }
            // The new instance goes back into values at the same position.
            remove(item);
            // remove(item) took out the first equal entry, which is the one indexOf found.
            // Inserting at pos therefore puts the new instance back in the same slot.
            values.add(pos, item);
            notifyDataSetChanged();
        }
    }

    @Override
    public void addAll(HomeBaseResponse[] collection) {
        // Appends a copy of the array's contents. The list is not notified.
        values.addAll(new ArrayList<>(Arrays.asList(collection)));
    }

    @Override
    public void addAll(Collection<? extends HomeBaseResponse> collection) {
        values.addAll(collection);
    }

    @Override
    public void add(HomeBaseResponse object) {
        // Appends without notifying, so a batch of adds can be followed by one
        // notifyDataSetChanged.
        values.add(object);
    }

    @Override
    public void remove(HomeBaseResponse post) {
        // Removes the first equal entry and, unlike add and clear, refreshes the list at once.
        values.remove(post);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // Empties values without notifying; the caller refreshes the list.
        values.clear();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public HomeBaseResponse getItem(int position) {
        // A position past the end returns null instead of throwing. A negative position still
        // throws from List.get.
        return position < values.size() ? values.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Posts report their server id as the row id, and every other row reports its position.
        // For example, a post with id 5821 at position 3 gives 5821, while news at position 3
        // gives 3. _type must be non-null.
        HomeBaseResponse homeBaseResponse = getItem(position);
        if (homeBaseResponse != null && homeBaseResponse._type.equals("post")) {
            PostResponse postResponse = (PostResponse) getItem(position);
            return postResponse.id;
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row inflates home_row into the parent's layout params without attaching it, and
        // stores its ViewHolder in the tag. Recycled rows reuse that holder, and every call
        // rebinds through populateView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_row, parent, false);
            vh = new ViewHolder((LinearLayout) convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        populateView(vh, position);
        return convertView;
    }

    /**
     * Affects only rows bound after the call, since the value is read during binding.
     */
    public void setTaxonomyId(int taxonomyId) {
        this.taxonomyId = taxonomyId;
    }

    /**
     * Caches every child view of one home_row so binding avoids repeated findViewById calls. Both
     * headers use the same child ids, and so do both blog renderers. Each is therefore looked up
     * inside its own container, so the same id resolves to a different view in each.
     */
    public static class ViewHolder {
        public final BlogUniqueTag tag;
        private final TextView content;
        private final TextView postedBy;
        private final TextView postedAt;
        private final ImageView avatar;
        private final ImageView verified;
        private final LinearLayout header;
        private final View downArrow;
        private final View contentShareHeader;
        private final TextView sharePostedBy;
        private final TextView sharePostedAt;
        private final ImageView shareAvatar;
        private final ImageView shareVerified;
        private final View shareDownArrow;
        private final FrameLayout mainHomeShareRowFrameLayout;
        private final ContentOptions contentOptions;
        private final ImageView linkImage;
        private final TextView linkTitle;
        private final TextView linkDomain;
        private final TextView linkDesc;
        private final LinearLayout linkClickableArea;
        private final LinearLayout linkClickableArea2;
        private final ImageView imageImage;
        private final ImageView videoImage;
        private final ImageView videoPlayButton;
        private final View videoShadow;
        private final View postVideoContainer;
        private final LinearLayout mainContent;
        private View postContainer;
        private View blogContainer;
        private View adContainer;


        private final ProgressBar networkImageViewCompProgressBar;
        private final View postLinkContainer;
        private final View postImageContainer;
        private final FrameLayout videoFrameContainer;
        private final View postBlogContainer;
        private final TextView postBlogTitle;
        private final TextView postBlogSubtitle;
        private final BlogUniqueTag postBlogUniqueTag;
        private final ImageView postBgImageView;
        private final TextView blogTitle;
        private final TextView blogSubtitle;
        private final BlogUniqueTag blogUniqueTag;
        private final ImageView bgImageView;
        private final ProgressBar postNetworkImageViewCompProgressBar;
        private final RelativeLayout mainPredictContainer;
        private final TextView mainPredictRowText1;
        private final TextView mainPredictRowTextTime;
        private final TextView mainPredictRowText2;
        private final ImageView mainPredictRowAvatar;
        private final ImageView mainPredictRowOtherUserAvatar;
        private final PredictionProgressBars mainPredictRowPredictionsContainer;

        public ViewHolder(LinearLayout layout) {
            tag = (BlogUniqueTag) layout.findViewById(R.id.mainRowTag);
            content = (TextView) layout.findViewById(R.id.mainRowText);

            View contentHeader = layout.findViewById(R.id.mainContentHeader);
            postedBy = (TextView) contentHeader.findViewById(R.id.mainRowPostedByText);
            postedAt = (TextView) contentHeader.findViewById(R.id.mainRowPostedAtText);
            avatar = (ImageView) contentHeader.findViewById(R.id.mainRowAvatar);
            verified = (ImageView) contentHeader.findViewById(R.id.mainRowVerified);
            // The content header is itself the LinearLayout used as header, so its visibility and
            // click listener cover the avatar, names and arrow together.
            header = (LinearLayout) contentHeader;
            downArrow = contentHeader.findViewById(R.id.mainRowArrow);
            header.setVisibility(View.VISIBLE);

            contentShareHeader = layout.findViewById(R.id.mainContentShareHeader);
            sharePostedBy = (TextView) contentShareHeader.findViewById(R.id.mainRowPostedByText);
            sharePostedAt = (TextView) contentShareHeader.findViewById(R.id.mainRowPostedAtText);
            shareAvatar = (ImageView) contentShareHeader.findViewById(R.id.mainRowAvatar);
            shareVerified = (ImageView) contentShareHeader.findViewById(R.id.mainRowVerified);
            shareDownArrow = contentShareHeader.findViewById(R.id.mainRowArrow);
            mainHomeShareRowFrameLayout = (FrameLayout) layout.findViewById(R.id.mainHomeShareRowFrameLayout);
            contentOptions = (ContentOptions) layout.findViewById(R.id.mainPostRowAttachmentOptionsBar);
            linkImage = (ImageView) layout.findViewById(R.id.mainPostRowAttachmentLinkThumb);
            linkTitle = (TextView) layout.findViewById(R.id.mainPostRowAttachmentLinkTitle);
            linkDomain = (TextView) layout.findViewById(R.id.mainPostRowAttachmentLinkDomain);
            linkDesc = (TextView) layout.findViewById(R.id.mainPostRowAttachmentLinkDescription);
            linkClickableArea = (LinearLayout) layout.findViewById(R.id.mainPostRowAttachmentLinkContainer);
            linkClickableArea2 = (LinearLayout) layout.findViewById(R.id.mainPostRowAttachmentLinkDescriptionContainer);
            imageImage = (ImageView) layout.findViewById(R.id.mainPostRowAttachmentImageThumb);

            videoImage = (ImageView) layout.findViewById(R.id.mainPostRowAttachmentVideoImageThumb);
            videoPlayButton = (ImageView) layout.findViewById(R.id.mainPostRowAttachmentVideoPlayButton);
            videoShadow = layout.findViewById(R.id.shadow);
            postVideoContainer = layout.findViewById(R.id.mainPostVideoContainer);
            mainContent = (LinearLayout) layout.findViewById(R.id.mainContent);
            postContainer = layout.findViewById(R.id.mainPostContainer);
            blogContainer = layout.findViewById(R.id.mainBlogContainer);
            adContainer = layout.findViewById(R.id.mainAdContainer);
            networkImageViewCompProgressBar = (ProgressBar) blogContainer.findViewById(R.id.networkImageViewCompProgressBar);
            postLinkContainer = layout.findViewById(R.id.mainPostLinkContainer);
            postImageContainer = layout.findViewById(R.id.mainPostImageContainer);
            videoFrameContainer = (FrameLayout) layout.findViewById(R.id.mainPostRowVideoFragmentContainer);
            postBlogContainer = postContainer.findViewById(R.id.mainPostBlogContainer);
            postBlogTitle = (TextView) postBlogContainer.findViewById(R.id.mainBlogRendererText);
            postBlogSubtitle = (TextView) postBlogContainer.findViewById(R.id.mainBlogRendererAuthorText);
            postBlogUniqueTag = (BlogUniqueTag) postBlogContainer.findViewById(R.id.mainBlogRendererTag);
            postBgImageView = (ImageView) postBlogContainer.findViewById(R.id.mainBlogRendererImage);
            blogTitle = (TextView) blogContainer.findViewById(R.id.mainBlogRendererText);
            blogSubtitle = (TextView) blogContainer.findViewById(R.id.mainBlogRendererAuthorText);
            blogUniqueTag = (BlogUniqueTag) blogContainer.findViewById(R.id.mainBlogRendererTag);
            bgImageView = (ImageView) blogContainer.findViewById(R.id.mainBlogRendererImage);
            postNetworkImageViewCompProgressBar = (ProgressBar) postBlogContainer.findViewById(R.id.networkImageViewCompProgressBar);

            // Set once here so the link spans in post, comment and reply headers respond to taps
            // in every row type.
            postedBy.setMovementMethod(LinkMovementMethod.getInstance());
            mainPredictContainer = (RelativeLayout) layout.findViewById(R.id.mainPredictContainer);
            mainPredictRowText1 = (TextView) mainPredictContainer.findViewById(R.id.mainPredictRowText1);
            mainPredictRowTextTime = (TextView) mainPredictContainer.findViewById(R.id.mainPredictRowTextTime);
            mainPredictRowText2 = (TextView) mainPredictContainer.findViewById(R.id.mainPredictRowText2);
            mainPredictRowAvatar = (ImageView) mainPredictContainer.findViewById(R.id.mainPredictRowAvatar);
            mainPredictRowOtherUserAvatar = (ImageView) mainPredictContainer.findViewById(R.id.mainPredictRowOtherUserAvatar);
            mainPredictRowPredictionsContainer = (PredictionProgressBars) mainPredictContainer.findViewById(R.id.mainPredictRowPredictionsContainer);
            // The inline prediction card's own options bar is hidden for good, because prediction
            // rows use the row's shared contentOptions bar instead.
            mainPredictContainer.findViewById(R.id.mainPredictRowEventOptions).setVisibility(View.GONE);
        }
    }
}

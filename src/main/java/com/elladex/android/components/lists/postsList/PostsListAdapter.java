/*
 * Binds a feed of posts to list rows, showing a link card, image, inline or fullscreen video, or
 * embedded web player according to each post's attachment map. getView reuses or builds a view
 * holder. setLayout then fills the attachment area and body text, and setTextsAndImage fills the
 * author header. The content options bar and the down-arrow menu get callbacks that change posts
 * in values in place. Most helpers are static and take their views, post and context as arguments.
 * The instance holds shared state: the last bound post, one shared video surface, and the web
 * player's fullscreen container and view, which setWebviewFullscreen must supply before a web
 * player goes fullscreen.
 */
package com.elladex.android.components.lists.postsList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.BlogUniqueTag;
import com.elladex.android.components.ContentOptions;
import com.elladex.android.components.PostArrowDownOptions;
import com.elladex.android.components.YoutubeFragment;
import com.elladex.android.components.video.viewers.lobs.CustomVideoSurfaceView;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.main.oldhome.HomeArrayAdapter;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.LinkifyUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.android.utils.VideoUtils;
import com.elladex.android.utils.ViewUtils;
import com.elladex.android.utils.YoutubeUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.HomeBaseResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Adapter for a feed of posts that shows one row per PostResponse with a link, image, video or
 * web-player attachment. The rows read from the list in values, which is the same list handed
 * to ArrayAdapter; setValues refills that list, so the two stay in step.
 */
public class PostsListAdapter extends ArrayAdapter<PostResponse> {


    /**
     * getView, the like, share and follow callbacks, and the delete listener all read this list.
     * It is the ArrayAdapter's own list, which getCount and getItem read too.
     */
    private List<PostResponse> values;
    /**
     * Analytics record given at construction. Every video launch from this adapter changes this
     * one instance (feed id, type, duration, fullscreen and autoplay flags) before sending its
     * event, so its contents reflect the latest launch or bind.
     */
    private VideoInfo videoInfo;
    /**
     * The construction context. getView checks its type to decide on text selection, and
     * setDownArrowButton, launchPost and launchFullscreenVideo cast it to Activity or Fragment.
     */
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * This holds the post last bound by getView and is overwritten on every row bind. The like,
     * share and follow callbacks compare against it before looking the post up in values by id;
     * the row's click listeners use the post bound to their own row instead.
     */
    private PostResponse post;
    /**
     * Replaced each time an eplayer row is bound by initWebview, so hideCustomView only reaches
     * the client of the last web player bound.
     */
    private CustomWebChromeClient mCustomWebChromeClient;
    /**
     * Handed over when a web player asks for fullscreen, and kept so onHideCustomView can tell the
     * WebView its custom view is gone.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Container that hosts a web player's fullscreen view, supplied by setWebviewFullscreen;
     * onShowCustomView uses it with no null check, so it must be set before any eplayer goes
     * fullscreen.
     */
    private FrameLayout mWebviewFullscreen;
    /**
     * The fullscreen view currently shown; it is set in onShowCustomView and cleared in
     * onHideCustomView, inCustomView reports it, and a second fullscreen request is refused while
     * it is set.
     */
    private View mCustomViewPlayer;
    /**
     * Passed to each row's tag view together with the post's taxonomies; it stays 0 until
     * setTaxonomyId is called.
     */
    private int taxonomyId = 0;
    /**
     * The shared surface from CustomVideoSurfaceView.getInstance, taken when a video row is bound
     * and handed to setupVideo. launchFeedVideo adds it to the row's FrameLayout and calls
     * preparePlayer on it.
     */
    private CustomVideoSurfaceView videoSurfaceView;
    /**
     * Rebuilt on each video row bind and tied to that row's thumbnail and play button, so only the
     * newest row's listener stays in this field.
     */
    private CustomVideoSurfaceView.Listener videoListener;

    /**
     * The given list becomes both the ArrayAdapter's backing list and values, and each new row is
     * inflated from main_post_row.
     */
    public PostsListAdapter(Context context, List<PostResponse> values, VideoInfo videoInfo) {
        super(context, R.layout.main_post_row, values);
        this.context = context;
        this.values = values;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.videoInfo = videoInfo;
    }


    /**
     * The posts given replace those in the list that ArrayAdapter reads for getCount, getItem and
     * getPosition, which is also values, and the list is redrawn. They are copied first, since
     * clear also empties the given list when it is that same list.
     */
    public void setValues(List<PostResponse> values) {
        // Example: passing the adapter's own list of 3 posts, the copy keeps 3, clear empties the
        // shared list to 0, and addAll restores the same 3 in order.
        List<PostResponse> posts = new ArrayList<PostResponse>(values);
        clear();
        addAll(posts);
    }

    /**
     * Row ids are the post's own id rather than its position, so a post keeps its id when rows
     * shift after setValues, update or a delete.
     */
    @Override
    public long getItemId(int position) {
        PostResponse item = getItem(position);
        return item.id;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {


        // viewHolder is final so the anonymous listeners below can capture it; holder is the
        // candidate read from a recycled row's tag.
        final PostsListAdapterViewHolder viewHolder;
        PostsListAdapterViewHolder holder = null;

        if (convertView != null) {
            holder = (PostsListAdapterViewHolder) convertView.getTag();
        }

        // A new row is built when there is no recycled view or its tag holds no holder; otherwise
        // the recycled row's views are reused as they are and only rebound below.
        if (convertView == null || (holder != null && !(holder instanceof PostsListAdapterViewHolder)) || holder == null) {

            viewHolder = new PostsListAdapterViewHolder();
            convertView = inflater.inflate(R.layout.main_post_row, parent, false);

            viewHolder.tag = convertView.findViewById(R.id.mainRowTag);

            View mainContentHeader = convertView.findViewById(R.id.mainContentHeader);

            viewHolder.postedBy = mainContentHeader.findViewById(R.id.mainRowPostedByText);
            // The font and the movement method are set once per inflated row, not on every bind,
            // because they don't depend on the post.
            viewHolder.postedBy.setTypeface(FontUtils.getRobotoMediumFont());
            viewHolder.postedAt = mainContentHeader.findViewById(R.id.mainRowPostedAtText);

            viewHolder.avatar = mainContentHeader.findViewById(R.id.mainRowAvatar);
            viewHolder.verified = mainContentHeader.findViewById(R.id.mainRowVerified);
            viewHolder.header = (LinearLayout) mainContentHeader;
            viewHolder.downArrow = mainContentHeader.findViewById(R.id.mainRowArrow);
            // The header is made visible only when the row is created; nothing in the bind path
            // hides it again.
            viewHolder.header.setVisibility(View.VISIBLE);

            viewHolder.content = convertView.findViewById(R.id.mainRowText);

            //content options bar
            viewHolder.contentOptions = convertView.findViewById(R.id.mainPostRowAttachmentOptionsBar);

            // LinkMovementMethod lets clickable spans inside the posted-by text receive taps.
            viewHolder.postedBy.setMovementMethod(LinkMovementMethod.getInstance());

            //LINK
            viewHolder.postLinkContainer = convertView.findViewById(R.id.mainPostLinkContainer);


            //IMAGE
            viewHolder.postImageContainer = convertView.findViewById(R.id.mainPostImageContainer);

            //VIDEO
            viewHolder.postVideoContainer = convertView.findViewById(R.id.mainPostVideoContainer);
            viewHolder.videoFrameContainer = (FrameLayout) convertView.findViewById(R.id.mainPostRowVideoFragmentContainer);
            viewHolder.videoImage = convertView.findViewById(R.id.mainPostRowAttachmentVideoImageThumb);
            viewHolder.videoPlayButton = convertView.findViewById(R.id.mainPostRowAttachmentVideoPlayButton);

            //EPLAYER
            viewHolder.webView = convertView.findViewById(R.id.webView);

            //LINK
            viewHolder.linkImage = convertView.findViewById(R.id.mainPostRowAttachmentLinkThumb);
            viewHolder.linkTitle = convertView.findViewById(R.id.mainPostRowAttachmentLinkTitle);
            viewHolder.linkDomain = convertView.findViewById(R.id.mainPostRowAttachmentLinkDomain);
            viewHolder.linkDesc = convertView.findViewById(R.id.mainPostRowAttachmentLinkDescription);
            viewHolder.linkClickableArea = convertView.findViewById(R.id.mainPostRowAttachmentLinkContainer);
            viewHolder.linkClickableArea2 = convertView.findViewById(R.id.mainPostRowAttachmentLinkDescriptionContainer);

            //IMAGE
            viewHolder.imageImage = convertView.findViewById(R.id.mainPostRowAttachmentImageThumb);

            //BLOG
            LinearLayout blogPostHeader = convertView.findViewById(R.id.mainPostBlogContainer);
            // The blog, share and prediction sections of the shared row layout are hidden once
            // when the row is built, and nothing in this adapter shows them again.
            blogPostHeader.setVisibility(View.GONE);

            // Share headers
            FrameLayout homeShareRow = (FrameLayout) convertView.findViewById(R.id.mainHomeShareRowFrameLayout);
            homeShareRow.setVisibility(View.GONE);

            //PREDICTION HEADER
            RelativeLayout predictContainer = (RelativeLayout) convertView.findViewById(R.id.mainPredictContainer);
            predictContainer.setVisibility(View.GONE);


            // Storing the holder as the tag is what lets the recycled-view path above find it on
            // the next bind.
            convertView.setTag(viewHolder);
        } else {
            // view already defined, retrieve view holder
            viewHolder = holder;
        }

        // enable text selection
        if (!(context instanceof OldIndestructibleMainActivity)) {

            // The context is fixed for the adapter, so every row follows the same branch; inside
            // OldIndestructibleMainActivity the text keeps the selectability the layout gives it.
            viewHolder.content.setTextIsSelectable(true);
        }

        //set values
        post = values.get(position);
        // Example: binding row 3 and then row 4 leaves post pointing at row 4's post, but a tap on
        // row 3 still uses row 3's rowPost.
        final PostResponse rowPost = post;
        // setLayout runs first and fills the attachment area and body text; setTextsAndImage then
        // fills the author name, avatar, subtitle, tags and verified badge.
        setLayout(viewHolder, post);
        setTextsAndImage(viewHolder, post);


        //Open post page if a user taps in layout parts that aren't clickable.
        viewHolder.contentOptions.setContentOptions(post, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post page with the flag true, while a tap on the row itself goes
                // through launchPost with false.
                LaunchActivityUtils.launchPostViewActivity(PostsListAdapter.this.getContext(), rowPost, true);
            }
        }, new ContentOptions.EventOptionsListener() {
            @Override
            public void eventOptionsLiked(int eventID, boolean state, int likeCount) {
                // If the event is not for the last-bound post, the first entry in values with the
                // same id is found and updated. The loop bound comes from getCount, which reads
                // the ArrayAdapter list, the same list as values.
                if (PostsListAdapter.this.post.id != eventID) {

                    int count = PostsListAdapter.this.getCount();

                    for (int i = 0; i < count; i++) {
                        PostResponse postResponse = PostsListAdapter.this.values.get(i);
                        if (postResponse.id == eventID) {
                            PostsListAdapter.this.values.get(i).user_liked = state;
                            PostsListAdapter.this.values.get(i).like_count = likeCount;
                            break;
                        }
                    }
                } else {
                    PostsListAdapter.this.post.user_liked = state;
                    PostsListAdapter.this.post.like_count = likeCount;
                }
            }

            @Override
            public void eventOptionsShared(int eventID, boolean state) {

                // Shares use the same lookup as likes, but the count is moved by one here instead
                // of being taken from the event.
                if (PostsListAdapter.this.post.id != eventID) {

                    int count = PostsListAdapter.this.getCount();

                    for (int i = 0; i < count; i++) {
                        PostResponse postResponse = PostsListAdapter.this.values.get(i);
                        if (postResponse.id == eventID) {
                            PostsListAdapter.this.values.get(i).user_shared = state;

                            // An unshare never lowers share_count below zero: at 0 the flag is
                            // cleared and the count left alone. Example: count 2 with state false
                            // gives 1; count 0 with state false stays 0.
                            if (!state && PostsListAdapter.this.values.get(i).share_count <= 0) {
                                break;
                            }

                            PostsListAdapter.this.values.get(i).share_count = state ?
                                    PostsListAdapter.this.values.get(i).share_count + 1 : PostsListAdapter.this.values
                                    .get(i).share_count - 1;

                            break;
                        }
                    }
                } else {
                    PostsListAdapter.this.post.user_shared = state;

                    // Same rule for the last-bound post: state true adds one, and false subtracts
                    // one only while the count is above 0.
                    if (state || PostsListAdapter.this.post.share_count > 0) {
                        PostsListAdapter.this.post.share_count = state ?
                                PostsListAdapter.this.post.share_count + 1 : PostsListAdapter.this.post.share_count - 1;
                    }
                }
            }

            @Override
            public void eventOptionsPredictionMade(int eventID, int predictionID) {
                // nothing here
            }

            @Override
            public void userFollow(int id, int userId, boolean state) {

                // For the last-bound post only its own user is updated; otherwise the loop updates
                // the post with that id and also every other post by the same user id.
                if (PostsListAdapter.this.post.id == id) {
                    PostsListAdapter.this.post.user.user_following = state;
                } else {
                    int count = PostsListAdapter.this.getCount();
                    for (int i = 0; i < count; i++) {
                        if (PostsListAdapter.this.values.get(i).id == id) {
                            PostsListAdapter.this.values.get(i).user.user_following = state;
                        } else if(PostsListAdapter.this.values.get(i) != null && PostsListAdapter.this.values.get(i).getUserId() == userId) {
                            PostsListAdapter.this.values.get(i).setUserFollowing(state);
                        }
                    }
                }

                // Unlike the like and share callbacks, this one redraws the rows, so the new
                // follow state shows at once in every affected row.
                PostsListAdapter.this.notifyDataSetChanged();

            }

            @Override
            public void userFollowable(int id, int followId, boolean isFollowable) {
                // Stops at the first post whose id matches; when none matches, nothing changes and
                // no redraw is requested.
                if(PostsListAdapter.this.post.id != id) {

                    int count = PostsListAdapter.this.getCount();

                    for(int index = 0; index < count; index++) {
                        if (PostsListAdapter.this.values.get(index).id == id) {
                            PostsListAdapter.this.values.get(index).setIsFollowable(isFollowable);
                            return;
                        }
                    }
                } else {
                    PostsListAdapter.this.post.setIsFollowable(isFollowable);
                }
            }
        });

        //set post click action
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a row holding a Elladex-hosted video opens the fullscreen player
                // from position 0 above Jelly Bean. Everything else opens the post page. Both
                // branches use the row's own post.
                if (isVideoPost(rowPost) && Build.VERSION.SDK_INT> Build.VERSION_CODES.JELLY_BEAN) {
                    launchFullscreenVideo(rowPost,PostsListAdapter.this. context, videoInfo,0);
                } else {
                    launchPost(rowPost, PostsListAdapter.this.context, false);
                }
            }
        });

        // The arrow is shown first, as a recycled row may have hidden it, and setDownArrowButton
        // hides it again for the official account's posts.
        viewHolder.downArrow.setVisibility(View.VISIBLE);
        // The delete listener removes this row's own post rather than the last-bound one, and it
        // is reached only from the own-posts menu that setDownArrowButton sets up.
        setDownArrowButton(viewHolder.downArrow, context, post, new PostArrowDownOptions.DeleteListener() {
            @Override
            public void onDeleted() {
                // values is the ArrayAdapter list, so the count drops with it; the list is redrawn.
                PostsListAdapter.this.values.remove(rowPost);
                PostsListAdapter.this.notifyDataSetChanged();
            }
        });


        return convertView;
    }




    /**
     * Resets the three attachment containers to gone, shows the one matching the attachment's
     * _type, and then sets the body text with the link URL trimmed off its end. A null post leaves
     * all three hidden and the text untouched. A type other than link, image, photo or video shows
     * no container, and a null _type throws from the String switch.
     */
    private void setLayout(final PostsListAdapterViewHolder holder, final PostResponse post) {

        // url stays null except for link attachments, so getContent trims a URL only from link
        // posts.
        String url = null;

        //reset all layouts
        holder.postLinkContainer.setVisibility(View.GONE);
        holder.postImageContainer.setVisibility(View.GONE);
        holder.postVideoContainer.setVisibility(View.GONE);


        if (post != null) {

            if(post.attachment != null) {

                Map attachment = (Map) post.attachment;
                // Margins are zeroed on every bind; setZeroMargin casts to RelativeLayout params,
                // so these containers must sit in a RelativeLayout.
                setZeroMargin(holder.postLinkContainer);
                setZeroMargin(holder.postImageContainer);
                setZeroMargin(holder.postVideoContainer);



                // _type is read as a String, so any other value type throws ClassCastException
                // here.
                String attachmentType = (String) attachment.get("_type");

                switch (attachmentType) {

                    case "link":

                        holder.postLinkContainer.setVisibility(View.VISIBLE);

                        url = (String) attachment.get("url");
                        setupLink(holder.linkDesc, holder.linkClickableArea, holder.linkClickableArea2, holder.linkImage, holder.linkTitle, holder.linkDomain, attachment, post, context);

                        break;

                    case "image":
                    case "photo":

                        holder.postImageContainer.setVisibility(View.VISIBLE);


                        setupImage(holder.imageImage, holder.content, post, context );

                        break;

                    case "video":

                        holder.postVideoContainer.setVisibility(View.VISIBLE);

                        // Removes any surface or player left in a recycled row's frame before
                        // showing this post's thumbnail and play button.
                        holder.videoFrameContainer.removeAllViews();
                        holder.videoImage.setVisibility(View.VISIBLE);
                        holder.videoPlayButton.setVisibility(View.VISIBLE);

                        final ImageView videoPlayButton = holder.videoPlayButton;
                        final ImageView videoImageFinal = holder.videoImage;
                        // The listener keeps the thumbnail and play button over the frame whenever
                        // playback isn't running: playing hides them, and pause, end and release
                        // show them again.
                        videoListener = new CustomVideoSurfaceView.Listener() {
                            @Override
                            public void onPaused() {
                                videoPlayButton.setVisibility(View.VISIBLE);
                                videoImageFinal.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onPlaying(Uri mediaUri) {
                                videoImageFinal.setVisibility(View.GONE);
                                videoPlayButton.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }

                            @Override
                            public void onEnded(VideoInfo videoInfo) {
                                videoPlayButton.setVisibility(View.VISIBLE);
                                videoImageFinal.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onVideoClicked(long currentMillis) {
                                // A tap on the inline video hands its current position to the
                                // fullscreen player, so playback continues from there.
                                launchFullscreenVideo(post,PostsListAdapter.this. context, videoInfo, currentMillis);
                            }

                            @Override
                            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

                            }

                            @Override
                            public void onRelease(VideoInfo videoInfo) {
                                videoPlayButton.setVisibility(View.VISIBLE);
                                videoImageFinal.setVisibility(View.VISIBLE);
                            }

                        };
                        // The shared surface is requested on every video bind; launchFeedVideo
                        // later moves it into whichever row starts playing.
                        videoSurfaceView = CustomVideoSurfaceView.getInstance(context);
                        setupVideo(videoInfo, videoSurfaceView, holder.content, post, context, holder.videoFrameContainer, holder.videoPlayButton, holder.videoImage, videoListener);

                        break;
                }

                // The web player is set up from the post type, separately from the _type switch,
                // so it runs for any attachment whose post type is eplayer.
                if (VideoUtils.getPostType(attachment) != null && VideoUtils.getPostType(attachment).equals("eplayer")) {
                    if(attachment != null) {
                        initWebview(holder.webView, (String) attachment.get("url"));
                    }
                }
            }

            //set text
            String desc = getContent(url, post.content.trim());
            if (desc != null && !desc.isEmpty()) {
                // A limit of 0 makes setupText show the whole text with no read-more span.
                setupText(holder.content, post, desc, 0, context);
                holder.content.setVisibility(View.VISIBLE);
            } else {
                holder.content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the author header of a row: name, avatar, subtitle, taxonomy tags, profile tap and
     * verified badge; each part copes with a post that has no user.
     */
    private void setTextsAndImage(PostsListAdapterViewHolder holder, final PostResponse post) {
        holder.postedBy.setText(post.user != null ? FormattingUtils.getPostHeaderText(post) : null);
        int size = context.getResources().getDimensionPixelSize(R.dimen.postShareAvatarRadius);
        // The avatar is requested at a square size of postShareAvatarRadius pixels. A post without
        // a user has no name and no avatar; the null check further down reports it.
        String profilePicURL = post.user != null ? ImageUtils.getImageURLWithDimensionsInPixels(post.user.profile_image_resize_url, size, size) : null;
        // displayImage is called for every row, including those whose post has no user and so no
        // avatar URL.
        ImageLoader.getInstance().displayImage(profilePicURL, holder.avatar, ImageUtils.getAvatarOptionsLowQuality());
        // The row's tags are drawn against the adapter's taxonomyId, which setTaxonomyId can
        // change between binds.
        holder.tag.setTaxonomies(post.taxonomies, taxonomyId);
        if (post.user != null && post.user.username != null) {
            holder.postedAt.setText(FormattingUtils.getFeedSubtitle(post.user.username, post.updated_at));
        } else {
            // A missing user or username is logged as a non-fatal exception and shown as "Unknown
            // user" instead of failing the bind.
            ErrorUtils.logCrashlyticsException(new Exception("no user or username for post."));
            holder.postedAt.setText("Unknown user");

        }

        // The listener checks post.user when tapped, so a header tap does nothing for a post with
        // no user.
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post.user != null) {
                    LaunchActivityUtils.launchUserProfile(PostsListAdapter.this.getContext(), post.user.username, null);
                }
            }
        });

        // A post without a user is not verified. Otherwise && binds tighter than ||, so the account
        // counts as verified if either permissions.verified is true or verified_account is true.
        boolean verified = post.user != null && (post.user.permissions != null && post.user.permissions.verified || post.user.verified_account);
        holder.verified.setVisibility(verified ? View.VISIBLE : View.GONE);
    }


    /**
     * Puts the given post at the position of the entry getPosition matches. remove takes that
     * entry out, insert places the given object back at the same index, and the list is redrawn.
     * Example: the entry at index 4 is removed and the given post goes back in at 4. The post must
     * already be in the list.
     */
    public void update(PostResponse post) {
        final int pos = getPosition(post);
        remove(post);
        insert(post, pos);
        notifyDataSetChanged();
    }

    /**
     * Takes effect for rows bound after the call; rows already on screen keep their tags until
     * they are redrawn.
     */
    public void setTaxonomyId(int id) {
        taxonomyId = id;
    }


    /**
     * Moves a web player's fullscreen view into mWebviewFullscreen and back, hiding the inline
     * WebView while it is shown. It writes the adapter's mCustomViewPlayer and
     * mCustomViewCallback, which inCustomView and hideCustomView read.
     */
    class CustomWebChromeClient extends WebChromeClient {

        /**
         * The inline WebView to hide and show again; setWebView sets it before the client is
         * installed.
         */
        private WebView mWebView;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (PostsListAdapter.this.mCustomViewPlayer != null) {
                callback.onCustomViewHidden();
                return;
            }
            // Recorded first, so inCustomView turns true and any further request is refused until
            // the view is hidden.
            PostsListAdapter.this.mCustomViewPlayer = view;

            mWebView.setVisibility(WebView.GONE);

            // The container gets match-parent RelativeLayout params before the view is added, so
            // it fills its parent.
            PostsListAdapter.this. mWebviewFullscreen.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            PostsListAdapter.this.mWebviewFullscreen.setVisibility(View.VISIBLE);
            PostsListAdapter.this.mWebviewFullscreen.addView(view);
            // Kept for onHideCustomView, which must call it to let the WebView leave fullscreen.
            PostsListAdapter.this.mCustomViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Nothing happens when no view is shown, so hideCustomView can be called at any point.
            super.onHideCustomView();
            if (PostsListAdapter.this.mCustomViewPlayer != null) {
                mWebView.setVisibility(View.VISIBLE);
                PostsListAdapter.this.mWebviewFullscreen.setVisibility(View.GONE);
                PostsListAdapter.this.mCustomViewPlayer.setVisibility(View.GONE);
                PostsListAdapter.this.mWebviewFullscreen.removeView(PostsListAdapter.this.mCustomViewPlayer);
                // The callback runs before the field is cleared, and clearing it lets the next
                // onShowCustomView accept a new view.
                PostsListAdapter.this.mCustomViewCallback.onCustomViewHidden();
                PostsListAdapter.this.mCustomViewPlayer = null;
            }
        }

        public void setWebView(WebView webView) {
            mWebView = webView;
        }
    }

    /**
     * The view's current params are reused with all margins at 0 and set back, which asks for a
     * new layout pass.
     */
    private void setZeroMargin(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * Video methods
     */

    public static void removePlayingVideo(CustomVideoSurfaceView videoView) {
        // Detaches the shared surface from whatever frame holds it and releases its player; a
        // surface with no parent is only made invisible and is not released.
        if(videoView != null) {
            videoView.setVisibility(View.INVISIBLE);
            ViewGroup viewParent = (ViewGroup) videoView.getParent();
            if (viewParent != null) {
                // The index is looked up first, so removeViewAt runs only when the parent really
                // lists the surface as a child.
                int index = viewParent.indexOfChild(videoView);
                if (index >= 0) {
                    viewParent.removeViewAt(index);
                }

                videoView.onRelease();
            }
        }
    }

    /**
     * This is true only for posts of _type "post" whose attachment post type is elladex. A
     * null _type throws.
     */
    public static boolean isVideoPost(HomeBaseResponse post) {
        if (post != null) {
            // The cast to PostResponse depends on _type being "post"; the && stops before the cast
            // for any other type.
            if (post._type.equals("post") && ((PostResponse) post).attachment != null) {
                Map attachment = (Map) ((PostResponse) post).attachment;
                String attachmentType = VideoUtils.getPostType(attachment);
                if (attachmentType != null && attachmentType.equals("elladex")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This fills videoInfo, sends the "Video Played" event and opens the fullscreen player at
     * milisecs. The context must be an Activity, and the result comes back under
     * LAUNCH_FULLSCREEN_VIDEO_REQUEST.
     */
    public static void launchFullscreenVideo(PostResponse post, Context context, VideoInfo videoInfo, long milisecs) {
        // A post without an attachment does nothing: no analytics event and no activity start.
        if (post != null && post.attachment != null) {

            Map attachment = (Map) post.attachment;
            String url = (String)attachment.get("url");
            // The shared videoInfo is filled before the event is sent, so the event carries this
            // post's id, duration and the fullscreen flag.
            videoInfo.setFeedId(String.valueOf(post.id));
            videoInfo.setFeedType("Lob");
            videoInfo.setDuration(getPostVideoDuration(attachment));
            videoInfo.setFullscreen(true);
            videoInfo.setAutoplay(false);
            MixpanelAnalyticsProvider.videoEventOld("Video Played", videoInfo);
            Intent videoIntent = LaunchActivityUtils.getFullscreenVideoIntent(context);
            videoIntent.putExtra("post_response", post);
            videoIntent.putExtra("video_url", url);
            videoIntent.putExtra("video_milisecs", milisecs);
            ((Activity) context).startActivityForResult(videoIntent, LaunchActivityUtils.LAUNCH_FULLSCREEN_VIDEO_REQUEST);
        }
    }
    public static String getContent(String url, String content) {
        if (url == null) {
            return content;
        } else {
            if (content.endsWith(url)) {
                content = content.substring(0, content.length() - url.length());
            } else {
                url = url.replace("http://", "");
                if(content.endsWith(url)){
                    content = content.substring(0, content.length() - url.length());
                }
            }

            // Only one newline is removed here; trim then removes any further whitespace at both
            // ends.
            if (content.endsWith("\n")) {
                content = content.substring(0, content.length() - 1);
            }
            content = content.trim();
            return content;
        }
    }

    /**
     * A missing duration gives 0; a present one must be stored as an Integer, because the cast
     * unboxes it.
     */
    public static int getPostVideoDuration(Map attachment) {
        Object duration;
        duration = attachment.get("duration");
        return duration != null ? (int)duration : 0;
    }

    /**
     * Turns a ListView position into an adapter index by subtracting header rows, and returns the
     * attachment map only for a post whose attachment _type is video. Example: with 1 header, list
     * position 3 reads adapter item 2, and position 0 (the header) gives null.
     */
    public static Map getCurrentPostVideoAttachment(ListView listView, HomeArrayAdapter listAdapter, int pos) {
        pos -= listView.getHeaderViewsCount();
        if (pos >= 0) {
            HomeBaseResponse listPost =  listAdapter.getItem(pos);
            if (listPost != null) {
                if (listPost._type.equals("post")) {
                    Map attachment = (Map) ((PostResponse) listPost).attachment;
                    if (attachment != null && ((String) attachment.get("_type")).equals("video")) {
                        return attachment;
                    }
                }
            }
        }
        return null;
    }

    /**
     * This wires up the video thumbnail by post type. YouTube plays inline in the frame when its
     * API is ready and otherwise opens the URL. Elladex videos play inline at Jelly Bean or
     * below, open fullscreen above it, and autoplay when the post becomes active. The eplayer type
     * opens the post page. Nothing is wired when there is no thumbnail.
     */
    private static void setupDefaultVideo(final VideoInfo videoInfo, final CustomVideoSurfaceView videoSurfaceView, TextView tv, final PostResponse post, final String url, final Context context, final FrameLayout video, final ImageView videoPlay, final ImageView playerThumb, final CustomVideoSurfaceView.Listener listener) {

        // There is no null check on the attachment; within this class this method is reached only
        // from setLayout's video case, where the attachment is non-null.
        final Map attachment = (Map) post.attachment;

        // An empty thumb skips the type switch, leaving the play button visible with no listener
        // set by this call.
        final String thumb = getPostThumb(attachment, context);

        videoPlay.setImageResource(R.drawable.play_small);
        videoPlay.setVisibility(View.VISIBLE);
        if (!thumb.isEmpty()) {
            String postType = VideoUtils.getPostType(attachment);
            switch (postType) {
                case "youtube":
                    ImageLoader.getInstance().displayImage(thumb, playerThumb, ImageUtils.getImageOptions());
                    videoPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Inline YouTube needs both a recognised YouTube URL and a ready
                            // player API; if either is missing, the link opens through openURL. A
                            // URL with no usable id is logged and nothing plays.
                            if (YoutubeUtils.containsYoutubeURL(url) && YoutubeUtils.isYoutubeAPIReady(context)) {
                                String youTubeID = YoutubeUtils.getYoutubeID(url);
                                if(TextUtils.isEmpty(youTubeID)){
                                    ErrorUtils.logCrashlyticsException(new Exception("No Youtube ID defined: " + url));
                                }else {
                                    // Thumbnail and button are hidden so the YouTube player drawn
                                    // into the frame is not covered.
                                    playerThumb.setVisibility(View.GONE);
                                    videoPlay.setVisibility(View.GONE);
                                    YoutubeFragment.onClick((Activity) context, video, playerThumb, youTubeID);
                                }
                            } else {
                                PostsListAdapter.openURL(url, context);
                            }

                        }
                    });
                    break;
                case "elladex":
                    // The autoplay flag and type on the shared videoInfo are refreshed from
                    // current settings on every bind.
                    if (VideoUtils.autoPlayVideo(context)) {
                        videoInfo.setAutoplay(true);
                    } else {
                        videoInfo.setAutoplay(false);
                    }
                    videoInfo.setAutoplayType(VideoUtils.autoPlayType(context));

                    //resize video
                    loadVideoThumb(context, attachment, playerThumb, thumb);

                    playerThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // At Jelly Bean or below the video plays inside the row's frame; above
                            // it the fullscreen player opens from 0. The play button below makes
                            // the same choice.
                            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN){
                                launchFeedVideo(videoInfo, videoSurfaceView, post, video, playerThumb, url, attachment, false, listener);
                            }
                            else{
                                launchFullscreenVideo(post, context, videoInfo, 0);
                            }
                        }
                    });

                    videoPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN){
                                launchFeedVideo(videoInfo, videoSurfaceView, post, video, playerThumb, url, attachment, false, listener);
                            }
                            else{
                                launchFullscreenVideo(post, context, videoInfo, 0);
                            }
                        }
                    });

                    // When the row becomes the active one, the video autoplays inline if autoplay
                    // is on at that moment, whatever the API level; the visibility percent comes
                    // from HomeBaseResponse.
                    post.setOnActiveListener(new HomeBaseResponse.OnActiveListener() {
                        @Override
                        public void onActive(View newActiveView, int newActiveViewPosition) {
                            if (VideoUtils.autoPlayVideo(context)) {
                                launchFeedVideo(videoInfo, videoSurfaceView, post, video, playerThumb, url, attachment, true, listener);
                            }
                        }

                        @Override
                        public int getViewVisibility(View currentView) {
                            return HomeBaseResponse.calculateVisibilityPercent(currentView);
                        }
                    });
                    break;
                case "eplayer":

                    //resize video
                    loadVideoThumb(context, attachment, playerThumb, thumb);

                    playerThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Web player posts don't play from the thumbnail; a tap opens the post
                            // page by id.
                            LaunchActivityUtils.launchPostViewActivity(context, Integer.valueOf(post.getId()), false);
                        }
                    });

                    videoPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LaunchActivityUtils.launchPostViewActivity(context, Integer.valueOf(post.getId()), false);
                        }
                    });
                    break;
            }
        }

        // When reached through setLayout, the text set here is set again afterwards from the
        // trimmed content.
        String desc = post.content;
        if (desc != null && !desc.isEmpty()) {
            tv.setVisibility(View.VISIBLE);
            setupText(tv, post, post.content, 0, context);

        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Thumbnails taller than wide get a fixed height of half the display; others wrap their
     * content. Example: display height 1920 and a 720x1280 thumb give height 960, while a 1280x720
     * thumb wraps. thumb_file must hold Integer width and height.
     */
    private static void loadVideoThumb (Context context, Map attachment, ImageView playerThumb, String thumb) {
        int thumbH = (int) ((Map) attachment.get("thumb_file")).get("height");
        int thumbW = (int) ((Map) attachment.get("thumb_file")).get("width");
        int halfScreenH = ViewUtils.getDisplayHeight(context) / 2;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerThumb.getLayoutParams();
        if(thumbH > thumbW) {
            lp.height = halfScreenH;
            playerThumb.setLayoutParams(lp);
        } else {
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            playerThumb.setLayoutParams(lp);
        }
        ImageLoader.getInstance().displayImage(thumb, playerThumb, ImageUtils.getImageOptions());
    }

    /**
     * Fills the shared videoInfo and logs the play event, then moves the single surface into this
     * row's frame. removePlayingVideo first detaches and releases it from any previous row, since
     * addView rejects a view that still has a parent. preparePlayer then starts playback with this
     * row's thumbnail and listener.
     */
    public static void launchFeedVideo(VideoInfo videoInfo, CustomVideoSurfaceView videoSurfaceView, PostResponse post, FrameLayout video, View playerThumb, String url, Map attachment, boolean isAutoplay, CustomVideoSurfaceView.Listener listener) {
        videoInfo.setAutoplay(isAutoplay);
        videoInfo.setFullscreen(false);
        videoInfo.setFeedId(String.valueOf(post.id));
        videoInfo.setFeedType("Lob");
        videoInfo.setDuration(getPostVideoDuration(attachment));
        MixpanelAnalyticsProvider.videoEventOld("Video Played", videoInfo);

        removePlayingVideo(videoSurfaceView);
        video.addView(videoSurfaceView);
        videoSurfaceView.preparePlayer(true, 2, url, videoInfo, playerThumb, listener);
    }

    /**
     * Builds a thumbnail URL from thumb_file.resize_url, sized to the screen width with 0 passed
     * as the height. Without a resize_url the result is the empty string, which callers treat as
     * no thumbnail.
     */
    public static String getPostThumb(Map attachment, Context context) {

        String thumb = "";
        if (attachment.get("thumb_file") != null && ((Map) attachment.get("thumb_file")).get("resize_url") != null) {
            String imageUrl = (String) ((Map) attachment.get("thumb_file")).get("resize_url");
            int size = DeviceUtils.getScreenWidth(context);
            thumb = ImageUtils.getImageURLWithDimensionsInPixels(imageUrl, size, 0);


        } else if (!thumb.isEmpty() && attachment.get("thumb") != null) {
            thumb = (String) attachment.get("thumb");
        }
        return thumb;
    }

    /**
     * Removes every occurrence of the attachment URL from the content, not only a trailing one as
     * getContent does; the url must be non-null, because String.replace throws on null.
     */
    private static String getLinkText(String content, Map attachment) {
        String linkURL = (String) attachment.get("url");
        return content.replace(linkURL, "");

    }

    /**
     * Textview interactions clickable actions
     */
    private static class ReadMoreSpan extends FormattingUtils.URLSpanNoUnderline {

        private final Context context;
        private PostResponse post;

        public ReadMoreSpan(PostResponse p, Context c) {
            // The empty URL is never opened, because onClick is overridden to open the post page
            // instead.
            super("");
            this.post = p;
            this.context = c;
        }

        @Override
        public void onClick(View tv) {
            // The span keeps its own post and context, so a tap opens the post it was built for;
            // launchPost does nothing when the context is neither an Activity nor a Fragment.
            launchPost(post, context, false);
        }

    }


    /**
     * Each external link tap in this class, from link cards and from the YouTube fallback, goes
     * through here.
     */
    private static void openURL(String url, Context context) {
        LaunchActivityUtils.launchUrl(context, url);
    }


    /**
     * GUI methods to retrieve the content
     */
    public static void setDownArrowButton(final View downArrow, final Object passedContext, final PostResponse post, final PostArrowDownOptions.DeleteListener listener){
        // passedContext may be a Fragment, whose activity supplies the Context, or a Context
        // itself; any other object throws ClassCastException.
        Context context;
        if(passedContext instanceof Fragment){
            context = ((Fragment)passedContext).getActivity();
        }
        else{
            context = (Context) passedContext;
        }

        // Posts by the account with the elladex_offical_id resource id, and posts without a user,
        // get no menu: the arrow is hidden and its listener cleared.
        int id = context.getResources().getInteger(R.integer.elladex_offical_id);
        if (post.user != null && post.user.id != id) {
            final Context context1 = context;
            final PostArrowDownOptions arrowOptions = new PostArrowDownOptions(context.getResources());
            // The current user's own posts get the own-posts menu with edit and delete handling;
            // other posts get the plain menu and no delete callback.
            if (UserProfileModel.getInstance().id == post.user.id) {
                arrowOptions.setArrowMenuOptions(context, post, arrowOptions.arrowOptionsListOwnPosts);
                arrowOptions.setEditListener(new PostArrowDownOptions.EditListener() {
                    @Override
                    public void editPressed() {
                        Log.i("editPressed: passedContext instanceof Fragment"+(passedContext instanceof Fragment));
                        // The edit screen opens for result with LAUNCH_POST_REQUEST from whichever
                        // of Activity or Fragment was passed, in the same way as launchPost.
                        Intent i = LaunchActivityUtils.getEditPostVOActivityIntent(context1, post);
                        if (passedContext instanceof Activity) {
                            ((Activity) passedContext).startActivityForResult(i, LaunchActivityUtils.LAUNCH_POST_REQUEST);
                        } else if (passedContext instanceof Fragment) {
                            ((Fragment) passedContext).startActivityForResult(i, LaunchActivityUtils.LAUNCH_POST_REQUEST);
                        }
                    }

                    @Override
                    public void onDeleted() {
                        listener.onDeleted();
                    }
                });
            } else {
                arrowOptions.setArrowMenuOptions(context, post, arrowOptions.arrowOptionsListPosts);
            }
            downArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arrowOptions.openArrowDownMenuOptions();
                }
            });
            //set arrow object to tag
            downArrow.setTag(arrowOptions);
        } else {
            downArrow.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from opening the menu of the post it
            // showed before.
            downArrow.setOnClickListener(null);
        }
    }

    /**
     * Fills a link card with a title, domain, description and thumbnail from the attachment, and
     * gives two tap areas that open the link. The link is first passed through
     * createUrlToRelatedPlatform with the handled domains, the platform scheme and the path
     * prefixes.
     */
    public static void setupLink(TextView desc, View clickableArea, View clickableArea2, ImageView postImage, TextView linkTitle, TextView linkDomain, Map attachment, PostResponse post, Context context) {

        String thumb = getPostThumb(attachment, context);

        final String title = (String) attachment.get("title");
        final String url = LinkifyUtils.createUrlToRelatedPlatform((String)attachment.get("url"),
                PreferencesHelper.getListOfHandledDomains(),
                context.getString(R.string.platform_scheme),
                Arrays.asList(context.getResources().getStringArray(R.array.paths_prefix)));
        final String description = (String) attachment.get("description");

        // The post text with the URL removed is tried in desc first; the description check further
        // down decides desc's final text and visibility.
        String linkText = getLinkText(post.content, attachment);
         if (linkText.isEmpty()){
            desc.setVisibility(View.GONE);
        }else {
             desc.setVisibility(View.VISIBLE);
             LinkifyUtils.addLinksAndHashtags(linkText, desc, post.user_tags);
        }



        clickableArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostsListAdapter.openURL(url, context);

            }
        });
        clickableArea2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostsListAdapter.openURL(url, context);
            }
        });

        linkTitle.setText(title);

        // This runs after the link-text step, so a non-empty description replaces that text and an
        // empty one hides desc even when link text was set.
        if (description != null && !description.isEmpty()) {

            desc.setVisibility(View.VISIBLE);
            desc.setText(description);
        } else {
            desc.setVisibility(View.GONE);
        }

        // The domain shown comes from the rewritten url, not the raw attachment url.
        String domain = FormattingUtils.getDomainFromURL(url);
        linkDomain.setText(domain);

        // An empty thumb clears the image, so a recycled row doesn't keep the previous link's
        // picture.
        if (!thumb.isEmpty()) {
            ImageLoader.getInstance().displayImage(thumb, postImage, ImageUtils.getImageOptions());
        } else {
            postImage.setImageBitmap(null);
        }
    }

    /**
     * Lays the image out at full screen width, with a height that calculateFutureImageHeight
     * derives from the screen width and the attachment's width and height. It then loads a URL
     * sized to match and sets the post text under the image.
     */
    public static void setupImage(ImageView imageImage, TextView desc, PostResponse post , Context context) {
        int postImageWidth;
        int postImageHeight;

        Map attachment = (Map) post.attachment;

        // width and height may arrive as Integer or as Double; only width's type is checked, and
        // height is read as the same type.
        if (attachment.get("width") instanceof Integer) {
            postImageWidth = (int) attachment.get("width");
            postImageHeight = (int) attachment.get("height");
        } else {
            postImageWidth = ((Double) attachment.get("width")).intValue();
            postImageHeight = ((Double) attachment.get("height")).intValue();
        }
        int deviceWidth = DeviceUtils.getScreenWidth(context);
        int futureHeight =  ImageUtils.calculateFutureImageHeight(deviceWidth, postImageWidth, postImageHeight);

        // LinearLayout params are used here, so the image view's parent must be a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(deviceWidth, futureHeight);

        imageImage.setLayoutParams(params);

        // getPostImage asks for a resized URL at exactly the laid-out size and falls back to the
        // attachment's raw url.
        String url = getPostImage(attachment, deviceWidth, futureHeight);

        // The fullscreen viewer gets the same sized URL that the row shows.
        imageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchFullscreenImage(context, url);
            }
        });
        String descImage = post.content;
        if (descImage != null && !descImage.isEmpty()) {
            desc.setVisibility(View.VISIBLE);
            setupText(desc, post, post.content, 0, context);

        } else {
            desc.setVisibility(View.GONE);
        }

        // An empty url clears any image left over from a recycled row.
        if (!url.isEmpty()) {
            ImageLoader.getInstance().displayImage(url, imageImage, ImageUtils.getImageOptions());

        } else {
            imageImage.setImageBitmap(null);
        }
    }

    /**
     * Reads the playback URL from the attachment and passes everything on to setupDefaultVideo,
     * which also sets the post text.
     */
    public static void setupVideo(VideoInfo videoInfo, CustomVideoSurfaceView videoSurfaceView, TextView desc, PostResponse post, Context context, FrameLayout videoFrameContainer, ImageView videoPlayButton, ImageView videoImage, CustomVideoSurfaceView.Listener listener) {

        String url = (String)((Map) post.attachment).get("url");
        setupDefaultVideo(videoInfo, videoSurfaceView, desc, post, url, context, videoFrameContainer, videoPlayButton, videoImage, listener);
    }



    /**
     * Sets the text with links and hashtags added. When limit is positive and the text is longer,
     * it cuts the text near limit and appends a read-more span that opens the post.
     */
    public static void setupText(TextView tv, PostResponse post, String txt, int limit, Context activity) {

        SpannableString span = null;

        if (limit > 0 && txt.length() > limit) {

            // don't cut a URL in half: extend the limit to the end of the word
            String[] ch = txt.split(" ");
            int l = 0;
            for (String c : ch) {
                if (l < limit && c.length() + l > limit) {
                    if (LinkifyUtils.isUrl(c)) {
                        limit = l + c.length();
                        break;
                    }
                }
                // l tracks where the next word starts, counting one space after each word.
                l += c.length() + 1;
            }

            // A non-URL word that crosses the limit is cut mid-word; the kept text is trimmed and
            // ends with an ellipsis and two spaces before the span.
            txt = txt.substring(0, limit).trim() + "...  ";
            span = new SpannableString(activity.getString(R.string.read_more));
            span.setSpan(new ReadMoreSpan(post, activity), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        tv.setText(txt);
        // Links are added to the plain text first, and the read-more span is then joined onto the
        // view's current text; TextUtils.concat keeps the spans of both parts.
        LinkifyUtils.addLinksAndHashtags(txt, tv, post.user_tags);

        if (span != null) {
            tv.setText(TextUtils.concat(tv.getText(), span));
        }

    }


    /**
     * Uses resize_url sized to width by height when that key exists, and otherwise the
     * attachment's original url.
     */
    private static String getPostImage(Map attachment, int width, int height) {
        String url;
        if (attachment.containsKey("resize_url")) {
            url = ImageUtils.getImageURLWithDimensionsInPixels((String) attachment.get("resize_url"), width, height);
        } else {
            url = (String) attachment.get("url");
        }

        return url;
    }

    /**
     * E-player methods
     */

    private void initWebview(WebView webView, String url) {
        // Shows the row's WebView, enables JavaScript, DOM storage and, from Lollipop, mixed
        // content in compatibility mode, then installs an error-logging client and a new chrome
        // client and loads the url if there is one.
        webView.setVisibility(View.VISIBLE);

        // setMixedContentMode exists only from Lollipop on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (error != null && getContext() != null) {
                    com.elladex.backend.logs.Log.i(getContext().getString(R.string.webview_error));
                }
            }
        });

        // A new client on every bind replaces mCustomWebChromeClient, so hideCustomView reaches
        // the most recently bound web player.
        mCustomWebChromeClient = new CustomWebChromeClient();
        mCustomWebChromeClient.setWebView(webView);
        webView.setWebChromeClient(mCustomWebChromeClient);
        String urlStr  = url;
        // A null or empty url loads nothing, so the WebView keeps whatever it showed before.
        if(urlStr != null && !urlStr.isEmpty()) {
            webView.loadUrl(urlStr);
        }
    }

    /**
     * Must be called before a web player can go fullscreen, because onShowCustomView lays out this
     * container and adds to it. The container is shown when set and hidden again by
     * onHideCustomView.
     */
    public void setWebviewFullscreen(FrameLayout webviewFullscreen) {
        mWebviewFullscreen = webviewFullscreen;
        if(mWebviewFullscreen != null){
            mWebviewFullscreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True from the moment a web player's fullscreen view is accepted until onHideCustomView
     * removes it.
     */
    public boolean inCustomView() {
        return (mCustomViewPlayer != null);
    }

    /**
     * Does nothing before any web player has been bound; otherwise it runs the last client's
     * onHideCustomView, which does nothing when no view is shown.
     */
    public void hideCustomView() {
        if (mCustomWebChromeClient != null) {
            mCustomWebChromeClient.onHideCustomView();
        }
    }

    /**
     * The post page opens for result with LAUNCH_POST_REQUEST from an Activity or a Fragment. Any
     * other kind of context does nothing.
     */
    public static void launchPost(PostResponse post, Object context, boolean openComment) {
        com.elladex.backend.logs.Log.i("launchPost context instanceof Fragment:" + (context instanceof Fragment));
        // getPostViewIntent receives the raw context object, whether it is an Activity, a Fragment
        // or neither, and the intent is built before the type check.
        Intent postViewIntent = LaunchActivityUtils.getPostViewIntent(context, post, openComment);

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(postViewIntent, LaunchActivityUtils.LAUNCH_POST_REQUEST);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(postViewIntent, LaunchActivityUtils.LAUNCH_POST_REQUEST);
        }
    }

}

package com.elladex.android.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.LinkifyUtils;
import com.elladex.android.utils.ShareUtils;
import com.elladex.backend.builders.get.EventLikeTypePostRequestBuilder;
import com.elladex.backend.builders.post.EventUnlikeTypeRequestBuilder;
import com.elladex.backend.builders.post.PostShareRequestBuilder;
import com.elladex.backend.builders.post.ShareNewsRequestBuilder;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.interfaces.ICommentable;
import com.elladex.backend.models.interfaces.IContentOptionable;
import com.elladex.backend.models.interfaces.ILikeable;
import com.elladex.backend.models.interfaces.IShareable;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.LikeDetailsResponse;
import com.elladex.backend.models.responses.LikeOrUnlikeResponse;
import com.elladex.backend.models.responses.PredictionResponse;
import com.elladex.backend.models.responses.ShareResponse;

/**
 * Like, comment and share bar under a post, news item, share or event. Likes and shares go to the
 * server from here and are reported to the EventOptionsListener, which keeps the item in step;
 * comment taps go to the click listener given with the item.
 */
public class ContentOptions extends LinearLayout {

    public interface EventOptionsListener {
        void eventOptionsPredictionMade(int eventId, int predictionId);
        void eventOptionsLiked(int id, boolean liked, int likeCount);
        void eventOptionsShared(int id, boolean shared);
        void userFollow(int id, int userId, boolean followed);
        void userFollowable(int id, int followId, boolean followable);
    }

    /**
     * Link to a user's profile, without underline and optionally in the given typeface.
     */
    public static class URLUserActivity extends FormattingUtils.URLSpanNoUnderline {
        public URLUserActivity(String url) {
            super(url);
        }

        public URLUserActivity(String url, Typeface typeface) {
            super(url, typeface);
        }
    }

    private IContentOptionable item;
    private OnClickListener commentClickListener;
    private EventOptionsListener listener;
    private boolean liked;
    private int likeCount;
    private int commentCount;
    private int shareCount;
    private boolean showLikedBy;

    private View likeLayout;
    private ImageView likeIcon;
    private TextView likeCounter;
    private View commentLayout;
    private ImageView commentIcon;
    private TextView commentCounter;
    private View shareLayout;
    private TextView shareCounter;

    public ContentOptions(Context context) {
        super(context);
        init();
    }

    public ContentOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.content_options, this);
        likeLayout = findViewById(R.id.contentOptionsLike);
        likeIcon = (ImageView) findViewById(R.id.contentOptionsLikeIcon);
        likeCounter = (TextView) findViewById(R.id.contentOptionsLikeCount);
        commentLayout = findViewById(R.id.contentOptionsComment);
        commentIcon = (ImageView) findViewById(R.id.contentOptionsCommentIcon);
        commentCounter = (TextView) findViewById(R.id.contentOptionsCommentCount);
        shareLayout = findViewById(R.id.contentOptionsShare);
        shareCounter = (TextView) findViewById(R.id.contentOptionsShareCount);
        ((ImageView) findViewById(R.id.contentOptionsShareIcon)).setImageResource(R.drawable.share_more);
        commentIcon.setImageResource(R.drawable.check_comment);

        likeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                likeTapped();
            }
        });
        likeCounter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With liked-by on, the count opens who liked; otherwise it likes like the icon.
                if (showLikedBy && likeCount > 0) {
                    LaunchActivityUtils.launchLikeListActivity(getContext(), item.getType(), item.getId(), likeCount);
                } else {
                    likeTapped();
                }
            }
        });
        commentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commentTapped();
            }
        });
        shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTapped();
            }
        });
    }

    /**
     * Each part shows only for items that have it: likes for ILikeable, comments for ICommentable,
     * shares for IShareable.
     */
    public void setContentOptions(IContentOptionable item, OnClickListener commentClickListener, EventOptionsListener listener) {
        this.item = item;
        this.commentClickListener = commentClickListener;
        this.listener = listener;

        likeLayout.setVisibility(item instanceof ILikeable ? View.VISIBLE : View.GONE);
        if (item instanceof ILikeable) {
            ILikeable likeable = (ILikeable) item;
            setLikes(likeable.getUserLiked() != null && likeable.getUserLiked(), likeable.getLikeCount());
        }
        commentLayout.setVisibility(item instanceof ICommentable ? View.VISIBLE : View.GONE);
        if (item instanceof ICommentable) {
            setComment(((ICommentable) item).getCommentCount());
        }
        shareLayout.setVisibility(item instanceof IShareable ? View.VISIBLE : View.GONE);
        if (item instanceof IShareable) {
            setShares(((IShareable) item).getShareCount());
        }
    }

    public void showLikedBy(boolean showLikedBy) {
        this.showLikedBy = showLikedBy;
    }

    public void setCommentIcon(int drawableId) {
        commentIcon.setImageResource(drawableId);
    }

    public void setComment(int count) {
        commentCount = count;
        commentCounter.setText(count > 0 ? String.valueOf(count) : "");
    }

    public void incrementComment() {
        setComment(commentCount + 1);
    }

    /**
     * Keeps the bar's event in step with a prediction made elsewhere on the screen.
     */
    public void setPrediction(int predictionId) {
        if (item instanceof EventBaseResponse) {
            ((EventBaseResponse) item).user_prediction = new PredictionResponse(predictionId, null, null, null, null, 0);
        }
    }

    public void commentTapped() {
        if (commentClickListener != null) {
            commentClickListener.onClick(this);
        }
    }

    /**
     * Posts and news are shared on the platform first and the share's link offered to other apps;
     * an event's link is offered directly.
     */
    public void shareTapped() {
        if (item == null || !AccountUtils.isLoggedIn(getContext(), true, "Share", String.valueOf(item.getId()))) {
            return;
        }
        int type = item.getType();
        if (type == ContentTypeEnum.EVENT.ordinal()) {
            ShareUtils.launchShareEvent(getContext(), item.getId());
        } else if (type == ContentTypeEnum.POST.ordinal()) {
            shareLayout.setEnabled(false);
            PostShareRequestBuilder.newBuilder(item.getId()).setResponseListener(shareListener, ShareResponse.class)
                    .setErrorListener(shareErrorListener).setTag(ContentOptions.class.getSimpleName()).build().execute();
        } else if (type == ContentTypeEnum.NEWS.ordinal() || type == ContentTypeEnum.BLOG.ordinal()) {
            shareLayout.setEnabled(false);
            ShareNewsRequestBuilder.newBuilder(String.valueOf(item.getId()), true).setResponseListener(shareListener, ShareResponse.class)
                    .setErrorListener(shareErrorListener).setTag(ContentOptions.class.getSimpleName()).build().execute();
        } else if (item instanceof ShareResponse) {
            launchShareDialog((ShareResponse) item);
        }
    }

    private void likeTapped() {
        if (item == null || !AccountUtils.isLoggedIn(getContext(), true, "Like", String.valueOf(item.getId()))) {
            return;
        }
        likeIcon.setEnabled(false);
        if (liked) {
            EventUnlikeTypeRequestBuilder.newBuilder(item.getType(), item.getId())
                    .setResponseListener(new Response.Listener<LikeOrUnlikeResponse>() {
                        @Override
                        public void onResponse(LikeOrUnlikeResponse response) {
                            likeChanged(false, Math.max(0, likeCount - 1));
                        }
                    }, LikeOrUnlikeResponse.class).setErrorListener(likeErrorListener).setTag(ContentOptions.class.getSimpleName()).build().execute();
        } else {
            EventLikeTypePostRequestBuilder.newBuilder(item.getType(), item.getId())
                    .setResponseListener(new Response.Listener<LikeDetailsResponse>() {
                        @Override
                        public void onResponse(LikeDetailsResponse response) {
                            likeChanged(true, likeCount + 1);
                        }
                    }, LikeDetailsResponse.class).setErrorListener(likeErrorListener).setTag(ContentOptions.class.getSimpleName()).build().execute();
        }
    }

    private void likeChanged(boolean liked, int likeCount) {
        likeIcon.setEnabled(true);
        setLikes(liked, likeCount);
        if (listener != null) {
            listener.eventOptionsLiked(item.getId(), liked, likeCount);
        }
    }

    private void setLikes(boolean liked, int likeCount) {
        this.liked = liked;
        this.likeCount = likeCount;
        likeIcon.setImageResource(liked ? R.drawable.ic_like_press : R.drawable.ic_like);
        likeCounter.setText(likeCount > 0 ? String.valueOf(likeCount) : "");
    }

    private void setShares(int count) {
        shareCount = count;
        shareCounter.setText(count > 0 ? String.valueOf(count) : "");
    }

    private void launchShareDialog(ShareResponse share) {
        if (share.relativeUrl != null && !share.relativeUrl.isEmpty()) {
            ShareUtils.launchShareDialog(getContext(), LinkifyUtils.addHostnameToRelativeUrl(share.relativeUrl), share.share_text, false);
        }
    }

    private Response.ErrorListener likeErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            likeIcon.setEnabled(true);
            ErrorUtils.dispatchVolleyError(error);
        }
    };

    private Response.Listener<ShareResponse> shareListener = new Response.Listener<ShareResponse>() {
        @Override
        public void onResponse(ShareResponse response) {
            shareLayout.setEnabled(true);
            setShares(shareCount + 1);
            if (listener != null) {
                listener.eventOptionsShared(item.getId(), true);
            }
            if (response != null) {
                launchShareDialog(response);
            }
        }
    };

    private Response.ErrorListener shareErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            shareLayout.setEnabled(true);
            ErrorUtils.dispatchVolleyError(error);
        }
    };
}

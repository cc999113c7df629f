/*
 * Extends the base video controller with like, comment and share buttons and their counters,
 * inflated from a separate layout. setAnchorView replaces earlier content with a freshly inflated
 * controller, so the button and text fields exist only after it runs, and every setter here
 * depends on that. Each social tap re-shows the controller and forwards to the
 * SocialControlsListener. The like icon is either a static first or last frame, or an animation
 * that plays once and is then swapped for the matching static frame after the sum of its frame
 * durations.
 */
package com.elladex.android.components.video.viewers.lobs;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.video.player.VideoControllerView;

/**
 * Video controller that adds like, comment and share controls, with their
 * counters, on top of the regular player controls.
 */

public class LobsVideoControllerView extends VideoControllerView {

    public interface SocialControlsListener {
        public void onLikeButtonClicked();
        public void onShareButtonClicked();
        public void onCommentButtonClicked();
    }

    private ImageButton likeButton;
    private ImageButton commentButton;
    private ImageButton shareButton;

    private TextView likesTextView;
    private TextView commentsTextView;
    private TextView sharesTextView;

    private AnimationDrawable[] likeAnimations;
    private Drawable[] staticLikeDrawables;

    private SocialControlsListener socialListener;

    public LobsVideoControllerView(Context context, SocialControlsListener socialControlsListener) {
        super(context);
        socialListener = socialControlsListener;
    }

    @Override
    public void setAnchorView(ViewGroup view) {
        // Stores the anchor in the base field and clears earlier children, so repeated calls
        // replace the controller rather than stacking copies; the new one fills this frame.
        mAnchor = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        removeAllViews();
        View v = makeControllerView();
        addView(v, frameParams);
    }

    @Override
    protected View makeControllerView() {
        // Inflates without a parent, since setAnchorView supplies the layout params. The base
        // initControllerView wires the standard controls before the social ones are looked up in
        // the same root.
        mRoot = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.social_video_controller, null);
        initControllerView(mRoot);
        initSocialControls(mRoot);

        return mRoot;
    }

    private void initSocialControls(View mRoot) {
        likeButton = (ImageButton) mRoot.findViewById(R.id.likeButton);
        commentButton = (ImageButton) mRoot.findViewById(R.id.commentButton);
        shareButton = (ImageButton) mRoot.findViewById(R.id.shareButton);

        likesTextView = (TextView) mRoot.findViewById(R.id.likesTextView);
        commentsTextView = (TextView) mRoot.findViewById(R.id.commentsTextView);
        sharesTextView = (TextView) mRoot.findViewById(R.id.sharesTextView);

        // Each social tap calls show() before forwarding, so the controller is visible when the
        // presenter reacts.
        likeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
                socialListener.onLikeButtonClicked();
            }
        });

        commentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
                socialListener.onCommentButtonClicked();
            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
                socialListener.onShareButtonClicked();
            }
        });

        // The icon size follows the orientation at the time the controller is built.
        initLikeDrawable(getResources().getConfiguration().orientation);
    }

    public void initLikeDrawable(int orientation) {
        // Large animations in portrait, small ones otherwise
        likeAnimations = new AnimationDrawable[2];
        // On Lollipop and above the themed getDrawable overload is used; older API levels use the
        // overload without a theme.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                likeAnimations[0] = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_video_large_like, getContext().getTheme());
                likeAnimations[1] = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_video_large_unlike, getContext().getTheme());
            } else {
                likeAnimations[0] = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_video_large_like);
                likeAnimations[1] = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_video_large_unlike);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                likeAnimations[0] = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_video_small_like, getContext().getTheme());
                likeAnimations[1] = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_video_small_unlike, getContext().getTheme());
            } else {
                likeAnimations[0] = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_video_small_like);
                likeAnimations[1] = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_video_small_unlike);
            }
        }

        // Index 0 is the first frame and index 1 the last frame of the like animation; the button
        // starts on index 0, the not-liked icon.
        staticLikeDrawables = new Drawable[2];
        staticLikeDrawables[0] = likeAnimations[0].getFrame(0);
        staticLikeDrawables[1] = likeAnimations[0].getFrame(likeAnimations[0].getNumberOfFrames() - 1);
        likeButton.setImageDrawable(staticLikeDrawables[0]);
    }

    public void setSocialVideoInfo(String likes, String comments, String shares) {
        likesTextView.setText(likes);
        commentsTextView.setText(comments);
        sharesTextView.setText(shares);
    }

    /**
     * Sets the static icon with no animation; the presenter calls this when it fills the counters
     * from a post.
     */
    public void setUserLikeState(boolean userLiked) {
        if (userLiked) {
            likeButton.setImageDrawable(staticLikeDrawables[1]);
        } else {
            likeButton.setImageDrawable(staticLikeDrawables[0]);
        }
    }

    public void handleLikeState() {
        // Decides by the identity of the current drawable: only the not-liked static frame starts
        // the like animation, and anything else, including an animation still on the button, plays
        // the unlike animation.
        if (likeButton.getDrawable() == staticLikeDrawables[0]) {
            doLikeAnimation();
        } else {
            doDislikeAnimation();
        }
    }

    private void doDislikeAnimation() {
        likeButton.setImageDrawable(likeAnimations[1]);
        likeAnimations[1].start();

        // The Handler binds to the calling thread's looper; after the unlike animation's total
        // duration it leaves the not-liked static frame on the button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                likeButton.setImageDrawable(staticLikeDrawables[0]);
            }
        }, getAnimationDuration(likeAnimations[1]));
    }

    public void doLikeAnimation() {
        likeButton.setImageDrawable(likeAnimations[0]);
        likeAnimations[0].start();

        // After the like animation's total duration, the last frame is set as the liked icon, the
        // frame handleLikeState later compares against.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                likeButton.setImageDrawable(staticLikeDrawables[1]);
            }
        }, getAnimationDuration(likeAnimations[0]));
    }

    private int getAnimationDuration(AnimationDrawable animationDrawable) {
        // Sums the per-frame durations, so 12 frames of 40 ms give 480 ms; with no frames the
        // result is 0 and the icon swap is posted with no delay.
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }

        return duration;
    }

}

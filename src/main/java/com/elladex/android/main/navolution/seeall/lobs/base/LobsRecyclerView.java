package com.elladex.android.main.navolution.seeall.lobs.base;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.elladex.android.R;
import com.elladex.android.components.video.viewers.lobs.CustomVideoSurfaceView;

/**
 * Feed list that shares one video surface among its rows and moves it to the row with the most
 * visible video area once scrolling settles.
 */
public class LobsRecyclerView extends RecyclerView {

    // View Surface that will be used as the video player
    private CustomVideoSurfaceView mVideoSurfaceView;
    private View mRowParent;
    private Context mAppContext;

    private int mVideoSurfaceDefaultHeight = 0;
    private int mScreenDefaultHeight = 0;

    private int mPlayPosition = -1;
    private boolean mAddedVideo = false;

    public LobsRecyclerView(Context context) {
        super(context);
        initialize(context);
    }

    public LobsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public LobsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        // App's Context instance that will be used as arg to initialize a SharedInstance class
        mAppContext = context.getApplicationContext();

        // Sets the mVideoSurfaceDefaultHeight and mScreenDefaultHeight
        // using the display size width and height
        // (Since its set for this RecyclerView, assumes Full Screen width)
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)) .getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Width is used as the default surface height, which assumes a square video area as wide
        // as the screen.
        mVideoSurfaceDefaultHeight = point.x;
        mScreenDefaultHeight = point.y;

        // Gets the singleton instance of the View that will be used to play the actual video
        mVideoSurfaceView = CustomVideoSurfaceView.getInstance(mAppContext);

        // Assigns the onScrollListener to the current RecyclerView
        // In here I can interact with the scroll changes and responde accordingly with the scrollState
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfVideoShouldBePlayed();
                }
            }
        });

        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows are expected to keep their holder in the view tag; rows without one are
                // skipped.
                LobsFeedViewHolder holder = (LobsFeedViewHolder)view.getTag();
                if (holder != null) {
                    holder.onChildViewDetachedFromWindow();
                }
                // Releases the shared surface only when the row being detached is the one that
                // holds it, so the surface is never left attached to a recycled row.
                if (mAddedVideo && mRowParent != null && mRowParent.equals(view)) {
                    mVideoSurfaceView.onRelease();
                    removeVideoView(mVideoSurfaceView);
                    mPlayPosition = -1;
                }
            }
        });
    }

    /**
     * Method that checks if there is a View that should play a video based on its visible height
     */
    private void checkIfVideoShouldBePlayed() {
        // Gets the first and last visible position of the recyclerview Items
        int startPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int endPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();

        // verify if both first and last visible positions are valid
        if (startPosition >= 0 && endPosition >= 0) {

            // Gets the desired Child height, taking into consideration if the child is being fully shown or not
            int targetPosition = startPosition;
            // On a tie the earlier position wins because only a strictly greater height replaces
            // the current one.
            int currentHeight = getVisibleVideoSurfaceHeight(targetPosition);
            for (int i = startPosition + 1; i <= endPosition; i++) {
                int newHeight = getVisibleVideoSurfaceHeight(i);
                if (newHeight > currentHeight) {
                    targetPosition = i;
                    currentHeight = newHeight;
                }
            }

            // If we have found a Position that has a video player to be played
            if (targetPosition >= 0 && currentHeight >= 0) {

                // If there is a new position to be played and such position is different
                // than the one currently playing
                if (targetPosition != mPlayPosition) {

                    // Set this new position as the mPlayPosition
                    mPlayPosition = targetPosition;

                    // Removes the mVideoSurfaceView from any previous parent
                    // since only 1 may be visible at once
                    mVideoSurfaceView.onRelease();
                    removeVideoView(mVideoSurfaceView);

                    // Gets the row view of the new position
                    int currentPosition = mPlayPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                    View childView = getChildAt(currentPosition);

                    if (childView == null) {
                        // Returning here keeps the new play position even though no surface was
                        // attached, so the same position will not be retried until the position
                        // changes.
                        return;
                    }

                    LobsFeedViewHolder holder = (LobsFeedViewHolder)childView.getTag();
                    if (holder == null) {
                        mPlayPosition = -1;
                    } else {
                        // Adds the mVideoSurfaceView to the holder's video frame
                        holder.mVideoFrameLayout.addView(mVideoSurfaceView);
                        mAddedVideo = true;
                        mRowParent = holder.mParent;
                        holder.startPlayingVideo();
                    }
                }
            }
        }
    }

    /**
     * Calculates and returns the visible height of the Item view identified by @playPosition,
     * or -1 if its video container is not visible
     */
    private int getVisibleVideoSurfaceHeight(int playPosition) {
        int at = playPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        View view = getChildAt(at);
        if (view == null)
            return 0;
        // Gets the part of the screen that the Item view is being shown
        int[] location = new int[2];
        view.getLocationInWindow(location);

        View videoContainer = view.findViewById(R.id.videoContainer);
        if (videoContainer != null && videoContainer.getVisibility() != View.VISIBLE) {
            // -1 ranks hidden video rows below any visible row; a missing child returns 0.
            return -1;
        }

        // if the view is not covering the whole surface
        if (location[1] < 0) {
            // A row cut off above the window shows its offset plus the surface height; a top at
            // -200 with a 1080 surface gives 880.
            return location[1] + mVideoSurfaceDefaultHeight;
        }

        // if it's visible to be played
        return mScreenDefaultHeight - location[1];
    }

    /**
     * Removes the View that is used to play the actual video
     */
    private void removeVideoView(CustomVideoSurfaceView videoView) {
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent == null) {
            return;
        }

        int childIndex = parent.indexOfChild(videoView);
        if (childIndex < 0) {
            return;
        }

        parent.removeViewAt(childIndex);
        // The flag is cleared only when the surface was actually removed from a parent.
        mAddedVideo = false;
    }

    /**
     * Stop playing the current video if there is one in play
     */
    public void stopPlayingVideo() {
        if (mPlayPosition != -1) {
            // Gets the row view of the playing position
            int currentPosition = mPlayPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            View childView = getChildAt(currentPosition);
            if (childView == null) {
                return;
            }

            LobsFeedViewHolder holder = (LobsFeedViewHolder)childView.getTag();
            if (holder != null) {
                if (holder.mVideoSurfaceView != null) {
                    holder.mVideoSurfaceView.onRelease();
                    // The surface stays in its row; only playback is released and the position
                    // reset, so the next idle scroll can attach it again.
                    mPlayPosition = -1;
                }
            }

        }
    }
}

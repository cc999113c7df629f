/*
 * Plays one video full screen. onCreate turns the arguments into a presenter, and onViewCreated
 * has that presenter create the controller and start a child video fragment in the container.
 * Player callbacks from VideoPlayerFragment are mostly forwarded to the presenter, which answers
 * through this fragment's view methods. Touches and keys on the root view toggle or drive the
 * shared VideoControllerView. The instance is retained, so the presenter survives activity
 * recreation.
 */
package com.elladex.android.components.video.viewers.generic;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.video.player.PlayerControl;
import com.elladex.android.components.video.player.VideoControllerView;
import com.elladex.android.components.video.player.VideoFragment;
import com.elladex.android.components.video.player.VideoPlayerFragment;
import com.elladex.android.components.video.viewers.lobs.VideoSharedPreferencesUtils;

public class GenericFullscreenVideoFragment extends Fragment implements VideoPlayerFragment.Listener, GenericFullscreenVideoMvp.View {

    /**
     * These keys match the activity's extra names; newInstance copies the extras by these names,
     * so the two sets must stay equal.
     */
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_MILISECS = "video_milisecs";
    public static final String VIDEO_TYPE = "video_type";
    public static final String VIDEO_INFO = "video_info";

    private GenericFullscreenVideoPresenter mPresenter;

    @InjectView(R.id.videoContainerFrameLayout)
    FrameLayout mVideoContainer;
    @InjectView(R.id.root)
    View mRootView;

    private long mVideoPosition;
    private VideoControllerView mMediaController;

    public static GenericFullscreenVideoFragment newInstance(Intent intent) {
        GenericFullscreenVideoFragment fragment = new GenericFullscreenVideoFragment();

        Bundle args = new Bundle();
        // Missing extras become defaults here: a null URL, position 0 and type 0. A position of 0
        // later makes the presenter flush the stored video progress.
        args.putString(VIDEO_URL, intent.getStringExtra(VIDEO_URL));
        args.putLong(VIDEO_MILISECS, intent.getLongExtra(VIDEO_MILISECS, 0));
        args.putInt(VIDEO_TYPE, intent.getIntExtra(VIDEO_TYPE, 0));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View v = inflater.inflate(R.layout.fragment_fullscreen_video, container, false);
        ButterKnife.inject(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This depends on onCreate having built the presenter, which runs earlier in the
        // lifecycle. The presenter creates the controller before it starts playback.
        mPresenter.onViewCreated();
        mRootView.setOnTouchListener(mRootViewOnTouchListener);
        mRootView.setOnKeyListener(mRootViewOnKeyListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* retain this fragment */
        setRetainInstance(true);

        // With no arguments, no presenter is created.
        if (getArguments() != null) {
            String videoUrl = getArguments().getString(VIDEO_URL);
            long videoPosition = getArguments().getLong(VIDEO_MILISECS);
            int videoType = getArguments().getInt(VIDEO_TYPE);

            init(videoUrl, videoPosition, videoType);
        }
    }

    private void init(String videoUrl, long videoPosition, int videoType) {
        mPresenter = new GenericFullscreenVideoPresenter(this, videoUrl, videoPosition, videoType);
        mPresenter.init();
    }

    // VideoControllerView Related
    public void showControls() {
        // The three control methods need a live controller; it is null before initMediaController
        // succeeds and after releaseControls.
        mMediaController.show();
    }

    public void hideControls() {
        mMediaController.hide();
    }

    public boolean isShowingControls() {
        return mMediaController.isShowing();
    }

    @Override
    public void playFullscreenVideo(String videoUrl, int videoType) {
        // Playback runs in a child fragment inside the container, with this fragment as its
        // listener, so player events arrive in the callbacks below.
        VideoFragment.playFullscreenVideo(getChildFragmentManager(), mVideoContainer, Uri.parse(videoUrl), videoType, this);
    }

    @Override
    public void initMediaController() {
        // Before the fragment is attached there is no activity to build the controller with, so it
        // stays null. playerOnSetMediaPlayer tries again later.
        if (isAdded()) {
            mMediaController = new VideoControllerView(getActivity());
            // The cast requires the layout's root view to be a ViewGroup.
            mMediaController.setAnchorView((ViewGroup) mRootView);
        }
    }

    @Override
    public void resetVideoPreferenceUtils() {
        VideoSharedPreferencesUtils.flush(getActivity());
    }

    @Override
    public void setVideoPreferencesProgress(long videoPosition) {
        VideoSharedPreferencesUtils.setVideoProgress(getActivity(), videoPosition);
    }

    @Override
    public void setVideoPreferencesStateToPlaying() {
        // Only the enum ordinal is stored, so reordering VideoPlayerFragment.State changes the
        // meaning of saved values.
        VideoSharedPreferencesUtils.setVideoState(getActivity(), VideoPlayerFragment.State.PLAYING.ordinal());
    }

    @Override
    public void startBufferingAnimation() {
        mMediaController.startBufferingAnimation();
    }

    @Override
    public void stopBufferingAnimation() {
        mMediaController.stopBufferingAnimation();
    }

    @Override
    public void showReplay() {
        mMediaController.showReplay();
    }

    @Override
    public void releaseControls() {
        // The controller is hidden before the reference is dropped, so it does not stay on screen.
        // A later playerOnSetMediaPlayer builds a new one.
        mMediaController.hide();
        mMediaController = null;
    }

    @Override
    public void playerOnError() {
        mPresenter.playerOnError();
    }

    @Override
    public void playerOnStatePreparing() {

    }

    @Override
    public void playerOnSetMediaPlayer(PlayerControl controller) {
        // The controller may not exist yet or may have been released, so it is created lazily. It
        // is attached only if creation worked, which needs the fragment to be added.
        if (mMediaController == null) {
            initMediaController();
        }

        if (mMediaController != null) {
            mMediaController.setMediaPlayer(controller);
        }
    }

    @Override
    public void playerOnPlaying(Uri contentUri) {

    }

    /**
     * <p>This method is called when the player is paused.</p>
     */
    @Override
    public void playerOnPaused() {
        // A pause hides the replay overlay that showReplay put up when playback ended.
        if (mMediaController.isReplayVisible()) {
            mMediaController.hideReplay();
        }
    }

    @Override
    public void playerOnStateBuffering() {
        mPresenter.playerOnStateBuffering();
    }

    @Override
    public void playerOnStateReady() {
        mPresenter.playerOnStateReady();
    }

    @Override
    public void playerOnStateEnded() {
        mPresenter.playerOnStateEnded();
    }

    @Override
    public void playerOnRelease() {
        mPresenter.playerOnRelease();
    }

    /**
     * Controls toggle on ACTION_DOWN. ACTION_UP calls performClick so the gesture still counts as
     * a click. Returning true keeps the rest of the gesture on the root view.
     */
    View.OnTouchListener mRootViewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {


            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPresenter.toggleControlsVisibility();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.performClick();
            }

            return true;
        }
    };

    View.OnKeyListener mRootViewOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Back, escape and menu are left unhandled so the activity still receives them. All
            // other keys go to the controller.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    || keyCode == KeyEvent.KEYCODE_ESCAPE
                    || keyCode == KeyEvent.KEYCODE_MENU) {

                return false;
            }

            return mMediaController.dispatchKeyEvent(event);
        }
    };
}

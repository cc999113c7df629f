/*
 * Keeps the URL, start position and type, and turns lifecycle and player events into view calls
 * without using Android types. init must run after construction so stored progress is seeded
 * before onViewCreated starts playback. The other event methods each map to one view call.
 */
package com.elladex.android.components.video.viewers.generic;

public class GenericFullscreenVideoPresenter {

    GenericFullscreenVideoMvp.View mView;

    GenericFullscreenVideoPresenter mPresenter;

    String mVideoUrl;
    long mVideoPosition;
    int mVideoType;

    public GenericFullscreenVideoPresenter(GenericFullscreenVideoMvp.View activity, String videoUrl, long videoPosition, int videoType) {
        mView = activity;

        mVideoUrl = videoUrl;
        mVideoPosition = videoPosition;
        mVideoType = videoType;
    }

    public void init() {

        setupVideoSharedPreferences();
    }

    public void setupVideoSharedPreferences() {
        // For example, with no position extra the position is 0, so stored progress is flushed.
        // With 15000 the store gets 15000 and is marked as playing.
        if (mVideoPosition == 0) {
            mView.resetVideoPreferenceUtils();
        } else {
            mView.setVideoPreferencesProgress(mVideoPosition);
            mView.setVideoPreferencesStateToPlaying();
        }
    }

    public void toggleControlsVisibility() {
        // The choice follows the controller's current visibility, so each tap flips it.
        if (mView.isShowingControls()) {
            mView.hideControls();
        } else {
            mView.showControls();
        }
    }

    public void onViewCreated() {
        mView.initMediaController();
        mView.playFullscreenVideo(mVideoUrl, mVideoType);
    }

    public void playerOnError() {
        // On a player error the controls are brought up rather than left hidden.
        mView.showControls();
    }

    public void playerOnStateBuffering() {
        mView.startBufferingAnimation();
    }

    public void playerOnStateReady() {
        mView.stopBufferingAnimation();
    }

    public void playerOnStateEnded() {
        // When playback ends, replay is shown; the fragment hides it again on the next pause.
        mView.showReplay();
    }

    public void playerOnRelease() {
        mView.releaseControls();
    }
}

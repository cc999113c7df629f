/*
 * Lists the calls the presenter makes back into the fullscreen video view: playback, controls and
 * buffering animation, social counters and like state, navigation and errors.
 */
package com.elladex.android.components.video.viewers.lobs;

public interface LobsFullscreenVideoFragmentInterface {
    void playFullscreenVideo();
    void showControls();
    void hideControls();
    boolean isShowingControls();
    void startBufferingAnimation();
    void stopBufferingAnimation();
    void releaseControls();
    void showReplay();
    void resetVideoPreferenceUtils();
    void changeLikeState();
    void goToDetailViewToShare();
    void goToDetailViewToComment();
    void setSocialControlsCount(String likes, String comments, String shares);
    void setUserLikeState(boolean userLiked);
    void showError(String error);
}

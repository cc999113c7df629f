/*
 * Lists what the presenter may call on its view. The fragment implements these methods by driving
 * the media controller, the child video fragment and the stored video preferences.
 */
package com.elladex.android.components.video.viewers.generic;

public interface GenericFullscreenVideoMvp {

    interface View {
        void showControls();
        void hideControls();
        boolean isShowingControls();
        void playFullscreenVideo(String videoUrl, int videoType);
        void initMediaController();
        void resetVideoPreferenceUtils();
        void setVideoPreferencesProgress(long videoPosition);
        void setVideoPreferencesStateToPlaying();
        void startBufferingAnimation();
        void stopBufferingAnimation();
        void showReplay();
        void releaseControls();
    }
}

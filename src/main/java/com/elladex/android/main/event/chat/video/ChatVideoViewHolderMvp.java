/*
 * Defines the calls a video chat row's presenter makes on its view: filling avatar, bubble, text,
 * thumbnail and length label, and starting navigation or playback. The presenter also reads back
 * the sender flag and a local video's duration through it.
 */
package com.elladex.android.main.event.chat.video;

import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.model.models.video.Video;

/**
 * MVP contract for the
 * {@link ChatVideoViewHolder} class.
 */
public interface ChatVideoViewHolderMvp {
    public interface View {
        void showUserAvatar(String url);

        void showDefaultUserAvatar();

        public void setRecipientBackground(boolean isSender);

        /**
         * Portrait keeps a fixed height and scales width by width/height, while landscape takes
         * the container width and scales height, capped at that width.
         */
        public void loadPortraitPicture(String url, int width, int height);

        public void loadLandscapePicture(String url, int width, int height);

        public void showTimestamp(String formattedTimestamp);

        void setUsernameText(String username);

        public void setMessageText(String message);

        public void setMessageTextSize(boolean bigFont);

        public void showMessageText();

        public void hideMessageText();

        /**
         * Takes the raw length and formats it inside the view.
         */
        public void setVideoLengthIndicator(int length);

        public boolean isSender();

        public void setSender(boolean sender);

        void showParentIndicator(boolean show);

        void launchUserProfile(Integer id);

        /**
         * currentTime is the playback position to resume at, passed as 0 for a thumbnail tap.
         */
        public void goToFullscreenViewer(String url, long currentTime, int videoType);

        public void setupVideo(Video video);

        void gotAutoplayFocus();

        /**
         * Call setupVideo first, since playback uses the surface and listener it prepares.
         */
        public void startPlayingVideo(Video video, boolean localVideo, VideoInfo videoInfo);

        public void autoPlayVideo(Video video, boolean localVideo, VideoInfo videoInfo);

        public int getLocalVideoDuration(String mediaUrl);
    }
}

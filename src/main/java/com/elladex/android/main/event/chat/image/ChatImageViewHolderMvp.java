/*
 * The contract the image-message presenter drives. The presenter reads the model and decides what
 * to show, and the View implementation only renders each value or state it is given.
 */
package com.elladex.android.main.event.chat.image;

public interface ChatImageViewHolderMvp {
    interface View {
        boolean isSender();
        void setSender(boolean isSender);

        void showUserAvatar(String imageUrl);
        void showDefaultUserAvatar();

        void setRecipientBackground(boolean isSender);

        void loadPortraitPicture(String imageUrl);
        void loadPortraitGif(String imageUrl);
        /**
         * The landscape loaders take the image's original pixel size so the view can derive a
         * height from its aspect ratio. The portrait loaders need only the URL because they always
         * render a square.
         */
        void loadLandscapePicture(final String imageUrl, int originalWidth, int originalHeight);
        void loadLandscapeGif(final String imageUrl, int originalWidth, int originalHeight);

        void showTimestamp(String time);
        void setUsernameText(String username);
        void setMessageText(String msgText);
        void setMessageTextSize(boolean isOverlay);
        void showMessageText();
        void hideMessageText();

        void showParentIndicator(boolean showIndicator);

        void launchUserProfile(Integer userId);
    }
}

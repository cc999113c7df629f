/*
 * Contract between the send-media presenter and its screen. The presenter reaches the UI and the
 * file inspection helpers only through View, and SendMediaToChatActivity implements it.
 */
package com.elladex.android.main.event.chat.sendphotoscreen;

import com.elladex.android.model.models.messages.Message;

public interface SendMediaToChatMvp {

    /**
     * Commands that change the screen, followed by queries for the caption text and the media
     * file's size and extension.
     */
    public interface View {
        void loadPortraitPicture(String imageUri);
        void loadLandscapePicture(String imageUri, int width, int height);
        void setCaptionText(String message);
        void disableEditText();
        void hideSendButton();
        void showSendButton();
        void showProgressBar();
        void hideProgressBar();
        void closeScreen();
        void closeScreenToSendVideo(String mediaPath, Message parentMessage);
        void showVideoIndicator(String mediaPath);
        void showSendingError();
        void showErrorAndClose();
        String getCaptionText();

        /**
         * The presenter expects [width, height] here and a lowercase file extension from
         * getPictureFormat.
         */
        int[] getThumbnailDimensions(String imageFilePath);
        String getPictureFormat(String imageFilePath);
    }
}

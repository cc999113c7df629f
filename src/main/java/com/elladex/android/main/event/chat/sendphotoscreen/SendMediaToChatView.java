/*
 * Screen contract for loading a preview, filling and locking the caption, switching send state,
 * and reading an image's dimensions and format.
 */
package com.elladex.android.main.event.chat.sendphotoscreen;

public interface SendMediaToChatView {
    void loadPortraitPicture(String imageUri);
    void loadLandscapePicture(String imageUri, int width, int height);
    void setCaptionText(String message);
    void disableEditText();
    void hideSendButton();
    void showProgressBar();
    void showErrorAndClose();
    int[] getPictureDimensions(String imageFilePath);
    String getPictureFormat(String imageFilePath);
}

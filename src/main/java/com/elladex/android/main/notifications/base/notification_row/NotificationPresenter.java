/*
 * Draws one notification row and handles taps on it. The presenter holds a single Notification and
 * decides which NotificationView calls to make. drawNotification first sets the read background,
 * timestamp and verified badge, then takes either the prediction-option branch or the
 * related-users branch. Tap handlers mark an unread notification as read through
 * NotificationInteractor, then navigate to a profile, an in-app path or an external link.
 */
package com.elladex.android.main.notifications.base.notification_row;

import com.android.volley.VolleyError;
import com.elladex.android.model.models.notifications.Notification;
import com.elladex.android.model.models.notifications.RelatedUsers;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.NotificationModelUtils;

public class NotificationPresenter implements NotificationInteractor.NotificationReadCallback {
    NotificationView mView;
    NotificationInteractor mInteractor;
    Notification mNotification;

    public NotificationPresenter(NotificationView view, NotificationInteractor interactor, Notification notification) {
        mView = view;
        mInteractor = interactor;
        mNotification = notification;
    }

    /**
     * userPictureSize is used only on the related-users branch, where it becomes both the width
     * and the height of the requested avatar image.
     */
    public void drawNotification(int userPictureSize) {
        drawNotificationRead();
        drawNotificationTimestamp();
        drawNotificationBadge();

        if (NotificationModelUtils.isPredictionOptionType(mNotification)) {
            showPredictionNotificationIcon();
            showPredictionNotificationIndicator();
            showNotificationTextForNotificationsWithPredictionOptions();
            showShareButton();
        }

        // This is the complement of the check above, so each row gets either prediction content or
        // avatar content. This branch also explicitly hides the prediction indicator and the share
        // button.
        if (!NotificationModelUtils.isPredictionOptionType(mNotification)) {
            showUserAvatar(userPictureSize);
            showNotificationTextForNotificationsWithRelatedUsers();
            hidePredictionNotificationIndicator();
            hideShareButton();
        }
    }

    private void hideShareButton() {
        mView.hideShareButton();
    }

    private void showShareButton() {
        // Shares are offered only for options that earned points. For example, 10 points shows the
        // button, while 0 or a negative value hides it.
        if (mNotification.getPredictionOption().getPoints() > 0) {
            mView.showShareButton();
        } else {
            mView.hideShareButton();
        }
    }

    public void hidePredictionNotificationIndicator() {
        mView.hidePredictionIndicator();
    }

    public void showNotificationTextForNotificationsWithRelatedUsers() {
        mView.setNotificationText(mNotification.getMessage(), mNotification.getRelatedUsers());
    }

    public void showNotificationTextForNotificationsWithPredictionOptions() {
        mView.setNotificationTextWithPredictionOption(mNotification.getMessage(), mNotification.getPredictionOption());
    }

    public void showUserAvatar(int userPictureSize) {
        // Only the first related user's avatar is used, and only when every link of the chain is
        // present. For example, a size of 96 requests a 96 by 96 image URL. Any missing link falls
        // back to the default icon.
        if (mNotification.getRelatedUsers() != null && mNotification.getRelatedUsers().size() > 0 &&
                mNotification.getRelatedUsers().get(0).getAvatar() != null && mNotification.getRelatedUsers().get(0).getAvatar().getUrl() != null) {

            String authorPic = mNotification.getRelatedUsers().get(0).getAvatar().getUrl();
            String profilePicUrl = ImageUtils.getImageURLWithDimensionsInPixels(authorPic, userPictureSize, userPictureSize);

            mView.setUserIcon(profilePicUrl);

        } else {
            mView.setUserDefaultIcon();
        }
    }

    public void showPredictionNotificationIndicator() {
        boolean correct = NotificationModelUtils.isPredictionNotificationCorrect(mNotification);
        if (correct) {
            mView.showCorrectPredictionIndicator();
        } else {
            mView.showIncorrectPredictionIndicator();
        }
    }

    public void showPredictionNotificationIcon() {
        int imageResource = NotificationModelUtils.getIconForPredictionNotification(mNotification);
        mView.setPredictionIcon(imageResource);
    }

    public void drawNotificationBadge() {
        // The size check runs first, so a null or empty related-user list hides the badge without
        // calling isUserVerified.
        if (mNotification.getRelatedUsers() != null && mNotification.getRelatedUsers().size() > 0 && NotificationModelUtils.isUserVerified(mNotification)) {
            mView.setVerifiedVisibility(true);
        } else {
            mView.setVerifiedVisibility(false);
        }
    }

    public void drawNotificationTimestamp() {
        mView.setTimeStamp(FormattingUtils.getFormattedTime(mNotification.getCreatedAt()));
    }

    public void drawNotificationRead() {
        if (mNotification.isRead()) {
            mView.setBackgroundNotificationRead();
        } else {
            mView.setBackgroundNotificationUnread();
        }
    }

    /**
     * For an unread row, the background switches to read locally before the server answers.
     * Neither read callback changes it afterwards.
     */
    public void onNotificationClicked() {
        if (!mNotification.isRead()) {
            mView.setBackgroundNotificationRead();
            mInteractor.setNotificationRead(Integer.valueOf(mNotification.getId()), this);
        }

        // Navigation priority: a non-empty content path opens an in-app screen. Otherwise a
        // non-null content URL, even an empty one, is opened as a link. Otherwise nothing happens.
        if(mNotification.getContentPath() != null && !mNotification.getContentPath().equals("")){
            mView.goToScreen(mNotification.getContentPath());
        }else if(mNotification.getContentUrl() != null){
            mView.openLink(mNotification.getContentUrl());
        }
    }

    @Override
    public void onNotificationSetReadSuccess() {

    }

    @Override
    public void onNotificationSetReadError(VolleyError volleyError) {
    }

    /**
     * Marks the row read the same way, then always opens the profile of the tapped username,
     * whatever the notification's path or URL.
     */
    public void onUsernameClicked(String username) {
        if (!mNotification.isRead()) {
            mView.setBackgroundNotificationRead();
            mInteractor.setNotificationRead(Integer.valueOf(mNotification.getId()), this);
        }

        mView.launchUserProfile(username);
    }

    public void onAvatarClicked() {
        if (!mNotification.isRead()) {
            mView.setBackgroundNotificationRead();
            mInteractor.setNotificationRead(Integer.valueOf(mNotification.getId()), this);
        }
        // Same order as onNotificationClicked, but the first related user's profile comes first,
        // when that user and their username are present.
        if(mNotification.getRelatedUsers() != null && !mNotification.getRelatedUsers().isEmpty() &&
                mNotification.getRelatedUsers().get(0) != null && mNotification.getRelatedUsers().get(0).getUsername() != null){
            mView.launchUserProfile(mNotification.getRelatedUsers().get(0).getUsername());
        }
        else if(mNotification.getContentPath() != null && !mNotification.getContentPath().equals("")){
            mView.goToScreen(mNotification.getContentPath());
        }else if(mNotification.getContentUrl() != null){
            mView.openLink(mNotification.getContentUrl());
        }
    }

    public void onShareClicked() {
        mView.goToSharePredictionNotificationScreen(mNotification.getPredictionOption());
    }

}

/*
 * Lists what a notification row must render and where it must navigate. NotificationPresenter
 * picks which of these to call for each notification, based on read state, prediction type,
 * related users and content links.
 */
package com.elladex.android.main.notifications.base.notification_row;

import android.support.annotation.DrawableRes;

import com.elladex.android.model.models.notifications.RelatedUsers;
import com.elladex.android.model.models.predictionoption.PredictionOption;

import java.util.List;

public interface NotificationView {
    void setBackgroundNotificationRead();
    void setBackgroundNotificationUnread();
    void setTimeStamp(String timeStamp);
    void setVerifiedVisibility(boolean visibility);
    void setUserIcon(String avatarUrl);
    void setUserDefaultIcon();
    void setNotificationText(String message, List<RelatedUsers> relatedUsersList);
    void setNotificationTextWithPredictionOption(String message, PredictionOption predictionOption);
    /**
     * Takes a drawable resource id, such as the one returned by
     * NotificationModelUtils.getIconForPredictionNotification.
     */
    void setPredictionIcon(@DrawableRes int imageResource);
    void hidePredictionIndicator();
    void showCorrectPredictionIndicator();
    void showIncorrectPredictionIndicator();
    void setCorrectPrediction();
    void setIncorrectPrediction();
    /**
     * The presenter passes only a non-empty content path here. openLink receives the content URL
     * only when that path is null or empty.
     */
    void goToScreen(String screenPath);
    void openLink(String url);
    void launchUserProfile(String username);
    void startNotificationPush();
    void startProfileActivity(String id, int item);
    void goToSharePredictionNotificationScreen(PredictionOption predictionOption);
    void showShareButton();
    void hideShareButton();
}

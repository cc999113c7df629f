/*
 * Declares what a news item view must offer: counts, comment and text setters, and pinned, image
 * and fanzone display. The like and share icons get checked and enabled states that can be read
 * back, plus progress and counter toggles used around those requests. It also covers launching a
 * share with a URL and message, error messages for failed likes and shares, and tracking hooks for
 * like, unlike and share events.
 */
package com.elladex.android.components.widget.news;

public interface NewsItemBaseView {

    /**
     * The parameters are boxed, unlike the primitive flags elsewhere in this interface, so null
     * can be passed for either.
     */
    void setLikes(Integer likes, Boolean isLiked);

    void setSharesCount(String sharesCount);

    void setComment(String comment);

    void hideSharesCount();

    void setLikeActionIconChecked(boolean checked);

    boolean isLikeActionIconChecked();

    void setLikeActionIconEnabled(boolean enabled);

    void setShareActionIconChecked(boolean checked);

    boolean isShareActionIconChecked();

    void setShareActionIconEnabled(boolean enabled);

    void loadMostRelevantFanzone();

    void hideImage();

    void loadImage();

    void showIsPinned(boolean pinned);

    void showNewsTitle(String title);

    void showNewsBodyText(String newsBody);

    void showNewsSourceText(String newsSource);

    void showTimeInfoText(String timeInfo);

    void seShareActionIconEnabled(boolean enabled);

    void updateView();

    void trackLikeClicked();

    void trackUnlikeClicked();

    void trackLiked();

    void trackUnliked();

    void trackSharedContentOnPlatform(String shareTo);

    void setViewCount(int viewCount);

    void showLikeProgress();

    void hideLikeProgress();

    void hideLikeActionCounter();

    void showLikeActionCounter();

    void showShareProgress();

    void hideShareProgress();

    void hideShareActionCounter();

    void showShareActionCounter();

    void launchShare(String newsUrl, String shareMessage);

    void showShareErrorMessage();

    void showShareErrorResponse();

    void showLikeErrorMessage(String errorMessage);
}

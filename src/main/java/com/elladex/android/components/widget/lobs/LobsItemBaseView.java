/*
 * Declares what a lob list item's view must do, so that logic elsewhere can drive it without
 * touching Android views. It covers the preview comment and its avatar, author name, badge and
 * post time, and the media slots: image thumbnail, YouTube and hosted video thumbnails, and link
 * details, each with a hide call for when that slot is unused. It also covers like, comment and
 * share counters, with progress and error feedback for like and share, along with navigation to a
 * profile, the detail screen, a fanzone or the share sheet, and analytics tracking calls. Lob ids
 * arrive as int for content clicks and navigation but as String for comment, share and like
 * tracking.
 */
package com.elladex.android.components.widget.lobs;

import com.elladex.android.model.models.lob.Link;

import java.util.Date;
import java.util.List;

public interface LobsItemBaseView {

    /**
     * Takes the comment date as a Date, leaving the age or date formatting to the implementation.
     */
    void setPreviewComment(String previewCommentUserName, Date previewCommentDate, String previewCommentText);
    void setDefaultPreviewCommentAvatar();
    void setPreviewCommentAvatar(String previewCommentUrl);
    void showPreviewComment(boolean show);
    void showUserName(String userName);
    void showLobtime(String fromTimeAgo);
    void hideLobTime();
    void hidePeopleWhoCommentedInThisLobText();
    void showShareErrorResponse();


    void showLinkInformation(Link link);

    /**
     * Takes width before height, the reverse of the two video thumbnail loaders below.
     */
    void loadThumbnailImage(String imageUrl, int width, int height);
    void loadFanzoneAvatar();
    void hideImageContainer();

    /**
     * Takes the thumbnail's height before its width, as loadElladexThumbnailVideo does.
     */
    void loadYoutubeThumbnailVideo(String url, int height, int width);
    void hideYoutubeVideoContainer();

    void hideLinkContainer();

    void hideVideoContainer();

    void loadElladexThumbnailVideo(String thumbnailUrl, int height, int width);

    /**
     * Receives both the assembled sentence and the separate names, so an implementation can style
     * or link each name inside the text.
     */
    void setPeopleWhoCommentedInThisLobText(String text, List<String> usersNames);

    void trackContentClicked(int lobId);

    void launchUserProfileView(int userId);

    /**
     * focusOnComment asks the detail screen to open with comment input focused instead of at the
     * top.
     */
    void launchDetailView(boolean focusOnComment, int lobId);

    void trackCommentClicked(String lobId);

    void launchShare(String sharedLinkUrl, String subject);

    void showShareProgress();

    void hideShareProgress();

    void showShareActionCounter();

    void hideShareActionCounter();

    void setShareActionIconEnabled(boolean enabled);

    void setSharesCount(String sharesCountText);

    void showLikeProgress();

    void hideLikeProgress();

    void showLikeErrorMessage(String likeNetworkErrorMessage);

    void showPeopleWhoCommentedInThisLobText();

    void hideLikeActionCounter();

    void goToFanzone(int fanzoneId);

    void trackSharedContentOnPlatform(String lobId);

    /**
     * Lets the caller read the like toggle's current checked state from the view itself.
     */
    boolean isLikeActionIconChecked();

    void setLikeActionIconEnabled(boolean enabled);

    void setComments(String commentCountText);

    /**
     * The count is a boxed Integer, so an implementation has to cope with null.
     */
    void setLikes(Integer likesCount, boolean checkedValue);

    void trackUserLikedSomething(String lobId);

    void trackUserUnlikedSomething(String lobId);

    void trackFanzoneAvatarClicked();

    void showPinIcon();
    void hidePinIcon();

    void showDefaultAvatar();
    void showUserAvatar(String avatarUrl);

    void showVerifiedBadge();
    void hideVerifiedBadge();
}

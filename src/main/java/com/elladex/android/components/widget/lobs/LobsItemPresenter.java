/*
 * Binds one lob to a single list-row view and handles the row's like, share and navigation
 * actions. init fills the row from the Lobs model: avatar, badge, highlighted text, time or pin,
 * counters, the media section, who-followed-commented text and a preview comment. Like and share
 * taps lock their icon and ask the interactor, which answers through the LobsItemCallback methods
 * below. Those methods adjust the locally kept like count, update the view and unlock the icon.
 * Every other tap opens the detail screen or the fanzone, keyed by the lob's id.
 */
package com.elladex.android.components.widget.lobs;

import android.support.v4.util.Pair;

import com.android.volley.VolleyError;
import com.elladex.android.model.models.lob.FollowingWhoCommented;
import com.elladex.android.model.models.lob.Group;
import com.elladex.android.model.models.lob.Lobs;
import com.elladex.android.model.models.lob.Thumbnail;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.LinkifyUtils;
import com.elladex.android.utils.PrettyDate;
import com.elladex.backend.models.responses.LikeDetailsResponse;
import com.elladex.backend.models.responses.LikeOrUnlikeResponse;
import com.elladex.backend.models.responses.ShareResponse;
import com.elladex.backend.utils.PlatformUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class LobsItemPresenter implements LobsItemInteractor.LobsItemCallback {
    protected LobsItemInteractor mInteractor;
    protected LobsWidgetItemView mView;
    protected Lobs mLob;
    /**
     * Running like count for this row, kept separately from the Lobs model so like and unlike
     * callbacks can step it without re-reading the lob.
     */
    protected int mLikeCount;

    public LobsItemPresenter(LobsWidgetItemView view, LobsItemInteractor interactor,
                             Lobs lob) {
        mView = view;
        mInteractor = interactor;
        mLob = lob;
        // Seeded once from the model; after this only the like callbacks and setLikes change it.
        mLikeCount = (mLob.getLikeCount());
    }

    /**
     * Must run before any click handler, since it puts every view section in a defined state.
     * Media precedence is photo, then video, then link, so a lob carrying both a photo and a link
     * shows only the photo.
     */
    public void init() {
        if (mLob.getAuthor().getAvatar() != null && mLob.getAuthor().getAvatar().getUrl() != null)
            mView.showUserAvatar(mLob.getAuthor().getAvatar().getUrl());
        else
            mView.showDefaultAvatar();

        if (isUserVerified())
            mView.showVerifiedBadge();
        else {
            mView.hideVerifiedBadge();
        }

        mView.showUserName(mLob.getAuthor().getUsername());
        showLobContent();
        // A pinned lob shows the pin icon in the slot where the relative creation time would
        // otherwise go.
        if(mLob.isPinned()){
            mView.hideLobTime();
            mView.showPinIcon();
        }else {
            mView.hidePinIcon();
            mView.showLobtime(new PrettyDate(mLob.getCreatedAt()).toString());
        }
        mView.setLikes(mLob.getLikeCount(), mLob.userLiked());
        setShareCount(mLob.getShareCount());

        // The fanzone avatar loads only when the whole fanzone, avatar and URL chain is present;
        // otherwise no call is made for it.
        if (mLob.getFanzone() != null && mLob.getFanzone().getAvatar() != null
                && mLob.getFanzone().getAvatar().getUrl() != null)
            mView.loadFanzoneAvatar();

        mView.setComments(String.valueOf(mLob.getCommentCount()));

        // Lob content: image, video, or link
        if (mLob.getPhoto() == null && mLob.getVideo() == null && mLob.getLink() == null) {
            // hide everything
            mView.hideImageContainer();
            mView.hideVideoContainer();
            mView.hideYoutubeVideoContainer();
            mView.hideLinkContainer();
        }
        else if (mLob.getPhoto() != null) {
            // show image
            mView.hideVideoContainer();
            mView.hideYoutubeVideoContainer();
            mView.hideLinkContainer();

            // A photo without a URL or with a zero width or height loads no thumbnail, but the
            // other containers are still hidden.
            if (mLob.getPhoto().getUrl() != null && mLob.getPhoto().getHeight() > 0 &&
                    mLob.getPhoto().getWidth() > 0) {

                mView.loadThumbnailImage(mLob.getPhoto().getUrl(), mLob.getPhoto().getWidth(),
                        mLob.getPhoto().getHeight());
            }
        }
        else if (mLob.getVideo() != null) {
            // show video
            mView.hideLinkContainer();
            mView.hideImageContainer();
            // Read before the null checks below, but only used inside them.
            Thumbnail thumbnail = mLob.getVideo().getThumbnail();


            if (mLob.getVideo().isElladexVideo() || mLob.getVideo().isEplayerVideo()) {
                mView.hideYoutubeVideoContainer();

                if (mLob.getVideo().getThumbnail() != null && mLob.getVideo().getThumbnail().getUrl() != null) {
                    // Unlike the photo call above, this passes height before width; keep that
                    // argument order when changing either method.
                    mView.loadElladexThumbnailVideo(thumbnail.getUrl(),
                            thumbnail.getHeight(), thumbnail.getWidth());
                }

            } else if (mLob.getVideo().isYoutubeVideo()) {
                mView.hideVideoContainer();

                if (mLob.getVideo().getThumbnail() != null && mLob.getVideo().getThumbnail().getUrl() != null) {
                    mView.loadYoutubeThumbnailVideo(thumbnail.getUrl(), thumbnail.getHeight(),
                            thumbnail.getWidth());
                }
            }
        }
        else if (mLob.getLink() != null) {
            // show link
            mView.hideImageContainer();
            mView.hideVideoContainer();
            mView.hideYoutubeVideoContainer();
            mView.showLinkInformation(mLob.getLink());
        }

        // Only show text when there are users who the current user followed that commented on the lob
        showFollowersWhoCommentedLob();

        // show the last comment for the lob
        showPreviewComment();
    }

    /**
     * Returns true at the first group whose name PlatformUtils accepts as verified; a null group
     * list or no match gives false.
     */
    private boolean isUserVerified() {
        if (mLob.getAuthor().getGroups() != null) {
            List<Group> groups = mLob.getAuthor().getGroups();
            for (int i = 0; i < groups.size(); i++) {
                Group group = groups.get(i);
                if (PlatformUtils.isUserVerified(group.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds [start, end) ranges for user tags, hashtags and web URLs, then hands the raw text and
     * all ranges to the view. Ranges from the three sources are not merged, so they may overlap.
     */
    public void showLobContent() {
        List<Pair<Integer, Integer>> indexesToHighlight = new ArrayList<>();

        for (int i=0; i<mLob.getUserTags().size(); i++) {
            String userTag = mLob.getUserTags().get(i);
            int length = userTag.length();
            int currentIndex = mLob.getContent().indexOf(userTag);
            int lastIndex = mLob.getContent().lastIndexOf(userTag);

            // the -1 for the begin index is to also highlight the @ sign in the user tag
            indexesToHighlight.add(new Pair(currentIndex - 1, currentIndex + length));

            // Steps from the first to the last occurrence of the tag. Example: content "@bob hi
            // @bob" and tag "bob" give first index 1 and last index 9, producing ranges (0,4) and
            // then (8,12).
            while (currentIndex != lastIndex) {
                currentIndex = mLob.getContent().indexOf(userTag, currentIndex + 1);
                indexesToHighlight.add(new Pair(currentIndex - 1, currentIndex + length));
            }
        }

        // Each hashtag match is added with the Matcher's own start and end, so no @-style extra
        // character is included.
        Matcher matcher = LinkifyUtils.getHashtagPattern().matcher(mLob.getContent());

        while (matcher.find()) {
            indexesToHighlight.add(new Pair(matcher.start(), matcher.end()));
        }

        // highlight the web urls
        matcher = LinkifyUtils.getWebUrl().matcher(mLob.getContent());

        while (matcher.find()) {
            indexesToHighlight.add(new Pair(matcher.start(), matcher.end()));
        }

        mView.showLobContent(mLob.getContent(), indexesToHighlight);
    }

    /**
     * Hides the counter, shows progress and disables the icon until one of the callbacks below
     * re-enables it, which blocks repeated taps while a request is in flight.
     */
    public void onLikeLobs(boolean isChecked) {
        mView.hideLikeActionCounter();
        mView.showLikeProgress();
        mView.setLikeActionIconEnabled(false);

        if (isChecked) {
            mInteractor.like(Integer.valueOf(mLob.getId()), this);
        } else {
            mInteractor.unlike(Integer.valueOf(mLob.getId()), this);
        }
    }

    @Override
    public void onLikeSuccessful(LikeDetailsResponse response) {
        boolean isLikeIconChecked = mView.isLikeActionIconChecked();
        if(response != null) {
            // Moves the count one step toward the icon's current state. For example, with the icon
            // checked and a count of 5 it becomes 6. A null response leaves the count unchanged.
            mLikeCount = isLikeIconChecked ? ++mLikeCount : --mLikeCount;
        }

        setLikes(mLikeCount, isLikeIconChecked);
        // Tracking runs even when the response was null.
        mView.trackUserLikedSomething(mLob.getId());

        mView.hideLikeProgress();
        mView.setLikeActionIconEnabled(true);
    }

    @Override
    public void onUnlikeSuccessful(LikeOrUnlikeResponse response) {
        boolean isLikeIconChecked = mView.isLikeActionIconChecked();
        if(response != null) {
            mLikeCount = isLikeIconChecked ? ++mLikeCount : --mLikeCount;
        }
        mView.trackUserUnlikedSomething(mLob.getId());
        setLikes(mLikeCount, isLikeIconChecked);
        mView.hideLikeProgress();
        mView.setLikeActionIconEnabled(true);
    }

    /**
     * Stores the count with -1 clamped to 0. The view receives likeCount exactly as passed.
     */
    public void setLikes(int likeCount, boolean userLiked) {
        // like count is set to 0 when it is -1
        mLikeCount = likeCount > -1 ? likeCount : 0;
        mView.setLikes(likeCount, userLiked);
    }

    @Override
    public void onLikeErrorResponse(VolleyError volleyError) {
        if (volleyError.networkResponse != null) {
            mView.showLikeErrorMessage("Error: " + volleyError.networkResponse);
            ErrorUtils.dispatchVolleyError(volleyError);
        }
        // Sends the view the opposite of the icon's current checked state with the unchanged
        // count. An error message is shown only when the error carries a network response.
        setLikes(mLikeCount, !mView.isLikeActionIconChecked());
        mView.hideLikeProgress();
        mView.setLikeActionIconEnabled(true);
    }

    public void onCommentActionIconClick() {
        // true is passed only for the comment icon; every other tap on the row passes false.
        mView.launchDetailView(true, Integer.valueOf(mLob.getId()));
        mView.trackCommentClicked(mLob.getId());
    }

    public void onUserNameClick() {
        mView.launchDetailView(false, Integer.valueOf(mLob.getId()));
    }

    public void onContentClick() {
        mView.launchDetailView(false, Integer.valueOf(mLob.getId()));
        mView.trackContentClicked(Integer.valueOf(mLob.getId()));
    }

    public void onThumbnailClick() {
        mView.launchDetailView(false, Integer.valueOf(mLob.getId()));
    }

    public void onTimeClick() {
        mView.launchDetailView(false, Integer.valueOf(mLob.getId()));
    }

    public void onLobContainerClick(){
        mView.launchDetailView(false, Integer.valueOf(mLob.getId()));
    }

    public void onFanzoneAvatarClick() {
        mView.goToFanzone(Integer.valueOf(mLob.getFanzone().getId()));
        mView.trackFanzoneAvatarClicked();
    }

    /**
     * Locks the share icon the same way likes do; onShareSuccesfull or onShareErrorResponse
     * restores it.
     */
    public void onShareClick() {
        mView.hideShareActionCounter();
        mView.showShareProgress();
        mView.setShareActionIconEnabled(false);

        mInteractor.share(mLob.getId(),this);
    }

    /**
     * Lets the caller push fresh counts, for example after returning from the detail view. Likes
     * still go through setLikes' clamp.
     */
    public void updateLikesCommentSharesInView(boolean userLiked, int likeCount, int commentCount) {
        setLikes(likeCount, userLiked);
        mView.setComments(String.valueOf(commentCount));
    }

    @Override
    public void onShareSuccesfull(ShareResponse shareInfoResponse) {
        if (shareInfoResponse != null) {
            if (shareInfoResponse != null &&
                    shareInfoResponse.relativeUrl != null && !shareInfoResponse.relativeUrl.isEmpty()) {
                // The share sheet opens only when the response has a non-empty relative URL and
                // prefixing the host yields a non-empty string.
                String completeUrl = LinkifyUtils.addHostnameToRelativeUrl(shareInfoResponse.relativeUrl);

                if(completeUrl != null && !completeUrl.isEmpty()) {
                    mView.launchShare(completeUrl, "");
                }
            }
        }
        // Controls are restored and the share is tracked whether or not the share sheet opened.
        mView.setShareActionIconEnabled(true);
        mView.hideShareProgress();
        mView.showShareActionCounter();
        mView.trackSharedContentOnPlatform(mLob.getId());

    }

    @Override
    public void onShareErrorResponse(VolleyError volleyError) {
        mView.showShareErrorResponse();
        mView.setShareActionIconEnabled(true);
        mView.hideShareProgress();
        mView.showShareActionCounter();
    }


    /**
     * A count of 0 or less shows a blank label instead of "0".
     */
    public void setShareCount(int shareCount) {
        if (shareCount > 0)
            mView.setSharesCount(String.valueOf(shareCount));
        else
            mView.setSharesCount("");
    }

    /**
     * Strictly wider than tall, so 1280×720 is true and a square 720×720 is false.
     */
    public boolean isLandscapeVideo(int height, int width) {
        return width > height;
    }

    /**
     * Visibility depends on the list size, while the wording uses the separate commented-count
     * field.
     */
    public void showFollowersWhoCommentedLob() {
        // Only show text when there are users who the current user followed that commented on the lob
        if (mLob.getFollowingWhoCommentList().size() > 0) {
            String textToDisplay = getPeopleWhoCommentedInLobText(mLob.getFollowingWhoCommentList(),
                    mLob.getFollowingWhoCommentedCount());
            List<String> usersToStyle = getListOfUsersWhoCommentedInLob(mLob.getFollowingWhoCommentList(),
                    mLob.getFollowingWhoCommentedCount());
            mView.setPeopleWhoCommentedInThisLobText(textToDisplay, usersToStyle);
            mView.showPeopleWhoCommentedInThisLobText();
        } else {
            mView.hidePeopleWhoCommentedInThisLobText();
        }
    }

    /**
     * Show the last comment for the lob, if there is one
     */
    public void showPreviewComment() {
        // With no preview comment the section is hidden; otherwise the author's avatar, name, time
        // and text are set before it is shown.
        if (mLob.getPreviewComment() != null) {
            Message previewComment = mLob.getPreviewComment();

            if (previewComment.getAuthor().getAvatar() != null) {
                mView.setPreviewCommentAvatar(previewComment.getAuthor().getAvatar().getUrl());
            } else {
                mView.setDefaultPreviewCommentAvatar();
            }

            mView.setPreviewComment(previewComment.getAuthor().getUsername(),
                    previewComment.getCreatedAt(), previewComment.getContent());
            mView.showPreviewComment(true);
        } else {
            mView.showPreviewComment(false);
        }
    }

    /**
     * Returns the substrings of getPeopleWhoCommentedInLobText's text that the view should style.
     * For a count of 4 this is the first username and "3 other", both of which appear inside that
     * text. A count of 0 or less gives an empty list.
     */
    private List<String> getListOfUsersWhoCommentedInLob(List<FollowingWhoCommented> usersWhoCommented,
                                                         int count) {
        List<String> users = new ArrayList<>();

        if (count == 1) {
            String user = usersWhoCommented.get(0).getUsername();
            users.add(user);
        } else if (count == 2) {
            String firstUser = usersWhoCommented.get(0).getUsername();
            String secondUser = usersWhoCommented.get(1).getUsername();
            users.add(firstUser);
            users.add(secondUser);
        } else if (count > 2) {
            String firstUser = usersWhoCommented.get(0).getUsername();
            String otherUsers = String.valueOf(count - 1) + " other";
            users.add(firstUser);
            users.add(otherUsers);
        }

        return users;
    }

    /**
     * Get the text with the description for the list of usersWhoCommented
     */
    public String getPeopleWhoCommentedInLobText(List<FollowingWhoCommented> usersWhoCommented,
                                                 int count) {
        // A count of 0 or less leaves this empty. A count of 2 reads index 1, so the list must
        // hold at least as many entries as the branch uses.
        String text = "";

        // Example: count 3 with first user "ann" gives "ann and 2 other people you follow
        // commented on this".
        if (count == 1) {
            String user = usersWhoCommented.get(0).getUsername();
            text = user + " commented on this";
        } else if (count == 2) {
            String firstUser = usersWhoCommented.get(0).getUsername();
            String secondUser = usersWhoCommented.get(1).getUsername();
            text = firstUser + " and " + secondUser + " commented on this";
        } else if (count > 2) {
            String firstUser = usersWhoCommented.get(0).getUsername();
            String otherUsers = String.valueOf(count - 1) + " other";
            text = firstUser + " and " + otherUsers + " people you follow commented on this";
        }

        return text;
    }

    public void onPreviewCommentLayoutClick() {
        mView.launchDetailView(false, Integer.valueOf(mLob.getId()));
    }
}

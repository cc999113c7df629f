/*
 * Presents one lob in a feed row by driving a LobsFeedItemView from a Lobs model and sending like,
 * unlike and share requests through a LobsItemInteractor that reports back to this object. init
 * draws the whole row once: author, content, time or pin, counters, a single media container,
 * commenters and a preview comment. Click handlers either open detail or profile screens or start
 * a network action that disables its icon and shows a spinner until the matching callback restores
 * it. After a like or unlike, the running count in mLikeCount is written into the view, the lob
 * and the PostResponse so all three agree.
 */
package com.elladex.android.main.navolution.seeall.lobs.base;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.elladex.android.components.widget.lobs.LobsItemInteractor;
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
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.ShareResponse;
import com.elladex.backend.utils.PlatformUtils;

import java.util.ArrayList;
import java.util.List;

public class LobsFeedViewHolderPresenter implements LobsItemInteractor.LobsItemCallback {

    protected LobsItemInteractor mInteractor;
    protected LobsFeedItemView mView;
    protected Lobs mLob;
    /**
     * Running like count, seeded from the lob. Like and unlike callbacks adjust it by one, and
     * setLikes floors it at zero.
     */
    protected int mLikeCount;
    /**
     * Gets the updated like count and liked flag after each successful like or unlike.
     */
    protected PostResponse mPostResponse;

    public LobsFeedViewHolderPresenter(LobsFeedItemView view, LobsItemInteractor interactor, Lobs lob, PostResponse postResponse) {
        mView = view;
        mInteractor = interactor;
        mLob = lob;
        mLikeCount = lob.getLikeCount();
        mPostResponse = postResponse;
    }

    public void init() {

        // The default avatar is shown when the avatar object or its URL is null.
        if (mLob.getAuthor().getAvatar() == null || mLob.getAuthor().getAvatar().getUrl() == null) {
            mView.showDefaultAvatar();
        } else {
            mView.showUserAvatar(mLob.getAuthor().getAvatar().getUrl());
        }

        if (isUserVerified()) {
            mView.showVerifiedBadge();
        } else {
            mView.hideVerifiedBadge();
        }

        mView.showUserName(mLob.getAuthor().getUsername());

        showLobContent();

        // Pinned lobs show the pin icon in place of the relative creation time.
        if (mLob.isPinned()) {
            mView.hideLobTime();
            mView.showPinIcon();
        } else {
            mView.hidePinIcon();
            mView.showLobtime(new PrettyDate(mLob.getCreatedAt()).toString());
        }

        mView.setLikes(mLob.getLikeCount(), mLob.userLiked());
        setShareCount(mLob.getShareCount());

        if (mLob.getFanzone() != null && mLob.getFanzone().getAvatar() != null && mLob.getFanzone().getAvatar().getUrl() != null) {
            mView.loadFanzoneAvatar();
        }

        mView.setComments(String.valueOf(mLob.getCommentCount()));

        // Media precedence is photo, then video, then link. The first non-null one keeps its
        // container and the other containers are hidden. With no media at all, all four containers
        // are hidden.
        if (mLob.getPhoto() == null && mLob.getVideo() == null && mLob.getLink() == null) {
            mView.hideImageContainer();
            mView.hideVideoContainer();
            mView.hideYoutubeVideoContainer();
            mView.hideLinkContainer();
        } else if (mLob.getPhoto() != null) {
            mView.hideVideoContainer();
            mView.hideYoutubeVideoContainer();
            mView.hideLinkContainer();
            if (mLob.getPhoto().getUrl() != null)
                if(mLob.getPhoto().getHeight() > 0 && mLob.getPhoto().getWidth() > 0) {
                    mView.loadThumbnailImage(mLob.getPhoto().getUrl(), mLob.getPhoto().getWidth(), mLob.getPhoto().getHeight());
                }

        } else if (mLob.getVideo() != null) {
            mView.hideLinkContainer();
            mView.hideImageContainer();
            // Read once and reused by each branch below, but dereferenced only after the null
            // checks.
            Thumbnail thumbnail = mLob.getVideo().getThumbnail();

            if (mLob.getVideo().isElladexVideo()) {
                mView.hideYoutubeVideoContainer();
                if (mLob.getVideo().getThumbnail() != null && mLob.getVideo().getThumbnail().getUrl() != null) {
                    // The thumbnail loaders take height before width, unlike loadThumbnailImage.
                    mView.loadElladexThumbnailVideo(thumbnail.getUrl(), thumbnail.getHeight(), thumbnail.getWidth());
                }
                mView.setupElladexVideo(mLob.getVideo());
            } else if (mLob.getVideo().isEplayerVideo()) {
                mView.hideYoutubeVideoContainer();
                if (mLob.getVideo().getThumbnail() != null && mLob.getVideo().getThumbnail().getUrl() != null) {
                    mView.loadElladexThumbnailVideo(thumbnail.getUrl(), thumbnail.getHeight(), thumbnail.getWidth());
                }
                mView.setupEplayer();
            } else if (mLob.getVideo().isYoutubeVideo()) {
                mView.hideVideoContainer();
                if (mLob.getVideo().getThumbnail() != null && mLob.getVideo().getThumbnail().getUrl() != null) {
                    mView.loadYoutubeThumbnailVideo(thumbnail.getUrl(), thumbnail.getHeight(), thumbnail.getWidth());
                }
                mView.setupYoutubeVideo(mLob.getVideo());
            }
        } else if (mLob.getLink() != null) {
            mView.hideImageContainer();
            mView.hideVideoContainer();
            mView.hideYoutubeVideoContainer();
            mView.showLinkInformation(mLob.getLink());
        }

        showFollowersWhoCommentedLob();
        showPreviewComment();
    }

    /**
     * Verified means at least one of the author's group names passes PlatformUtils.isUserVerified.
     * The loop returns on the first match, and a null group list gives false.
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
     * A zero or negative count shows an empty label rather than "0".
     */
    public void setShareCount(int shareCount) {
        if (shareCount > 0) {
            mView.setSharesCount(String.valueOf(shareCount));
        } else {
            mView.setSharesCount("");
        }
    }

    public void showLobContent() {
        if (mLob.getContent().isEmpty()) {
            mView.hideLobContent();
        } else {
            // Tags are joined with commas, so tags ["ann", "bo"] become "ann,bo".
            String mentions = TextUtils.join(",", mLob.getUserTags());
            mView.showLobContent(mLob.getContent(), mentions == null ? "" : mentions);
        }
    }

    /**
     * isChecked chooses like or unlike. The icon stays disabled and the counter hidden until
     * onLikeSuccessful, onUnlikeSuccessful or onLikeErrorResponse runs.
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

    /**
     * Only the comment icon opens the detail view with true. The other row clicks pass false.
     */
    public void onCommentActionIconClick() {
        mView.launchDetailView(true, Integer.valueOf(mLob.getId()));
    }

    /**
     * Name and avatar clicks both open the author's profile.
     */
    public void onUserNameClick() {
        mView.launchUserProfileView(Integer.valueOf(mLob.getAuthor().getId()));
    }

    public void onUserAvatarClick() {
        mView.launchUserProfileView(Integer.valueOf(mLob.getAuthor().getId()));
    }

    public void onThumbnailClick() {
        mView.launchDetailView(false, Integer.valueOf(mLob.getId()));
    }

    public void onTimeClick() {
        mView.launchDetailView(false, Integer.valueOf(mLob.getId()));
    }

    public void onLobContainerClick() {
        mView.launchDetailView(false, Integer.valueOf(mLob.getId()));
    }

    public void onFanzoneAvatarClick() {
    }

    public void onContentClick() {
        mView.launchDetailView(false, Integer.valueOf(mLob.getId()));
    }

    @Override
    public void onLikeSuccessful(LikeDetailsResponse result) {
        // The direction comes from the icon's current state, not the request. With a count of 5
        // and the icon checked, a non-null result gives 6. A null result leaves the count
        // unchanged.
        boolean isChecked = mView.isLikeActionIconChecked();
        if (result != null) {
            mLikeCount = isChecked ? mLikeCount + 1 : mLikeCount - 1;
        }
        setLikes(mLikeCount, isChecked);

        //lob cache
        mLob.setLikeCount(mLikeCount);
        // The lob stores the returned like id as a string, or null when there was no result.
        mLob.setUserLiked(result == null ? null : String.valueOf(result.getId()));

        //track action
        mView.trackUserLikedSomething(mLob.getId());

        mView.hideLikeProgress();
        mView.setLikeActionIconEnabled(true);

        mView.postLikeEventToSubscribers(String.valueOf(mLob.getId()), mLikeCount, isChecked, mLob.getCommentCount(), 0);

        //post response
        mPostResponse.setLikeCount(mLikeCount);
        // The post is marked liked only when a result came back.
        mPostResponse.setUserLiked(result == null ? false : true);
    }

    @Override
    public void onUnlikeSuccessful(LikeOrUnlikeResponse unlike) {
        // Uses the same arithmetic as a like: a non-null response moves the count by one in the
        // direction of the icon state.
        boolean isChecked = mView.isLikeActionIconChecked();
        if (unlike != null) {
            mLikeCount = isChecked ? mLikeCount + 1 : mLikeCount - 1;
        }
        setLikes(mLikeCount, isChecked);

        //cache
        mLob.setLikeCount(mLikeCount);
        // The lob's liked marker is cleared whatever the response held.
        mLob.setUserLiked(null);

        //track action
        mView.trackUserUnlikedSomething(mLob.getId());

        mView.hideLikeProgress();
        mView.setLikeActionIconEnabled(true);

        mView.postLikeEventToSubscribers(String.valueOf(mLob.getId()), mLikeCount, isChecked, mLob.getCommentCount(), 0);

        //post response
        mPostResponse.setLikeCount(mLikeCount);
        mPostResponse.setUserLiked(false);
    }

    /**
     * The stored count is floored at zero, so -1 becomes 0, while the view receives the argument
     * as given.
     */
    public void setLikes(int likeCount, boolean isChecked) {
        mLikeCount = likeCount > -1 ? likeCount : 0;
        mView.setLikes(likeCount, isChecked);
    }

    @Override
    public void onLikeErrorResponse(VolleyError volleyError) {
        if (volleyError.networkResponse != null) {
            mView.showLikeErrorMessage("Error: " + volleyError.networkResponse);
            ErrorUtils.dispatchVolleyError(volleyError);
        }
        setLikes(mLikeCount, !mView.isLikeActionIconChecked());
        mView.hideLikeProgress();
        mView.setLikeActionIconEnabled(true);
    }

    /**
     * Width must be strictly greater, so a square 100x100 video is not landscape.
     */
    public boolean isLandscapeVideo(int height, int width) {
        return width > height;
    }

    /**
     * Stops playback and prepares the same video again on this row.
     */
    public void youtubeVideoLeavingTheView() {
        mView.stopYoutubeVideo();
        mView.setupYoutubeVideo(mLob.getVideo());
    }

    /**
     * The icon stays disabled with a spinner until onShareSuccesfull or onShareErrorResponse
     * restores it.
     */
    public void onShareClick() {
        mView.hideShareActionCounter();
        mView.showShareProgress();
        mView.setShareActionIconEnabled(false);
        mInteractor.share(mLob.getId(), this);
    }

    public void updateLikesCommentSharesInView(boolean isChecked, int likeCount, int commentCount) {
        setLikes(likeCount, isChecked);
        mView.setComments(String.valueOf(commentCount));
    }

    @Override
    public void onShareSuccesfull(ShareResponse result) {
        // The share sheet opens only for a non-empty relative URL whose hostname-joined form is
        // also non-empty. The UI restore and tracking below run in every case.
        if (result != null && result.relativeUrl != null && !result.relativeUrl.isEmpty()) {
            String completeUrl = LinkifyUtils.addHostnameToRelativeUrl(result.relativeUrl);
            if (completeUrl != null && !completeUrl.isEmpty()) {
                mView.launchShare(completeUrl, "");
            }
        }

        mView.setShareActionIconEnabled(true);
        mView.hideShareProgress();
        mView.showShareActionCounter();
        mView.trackSharedContentOnPlatform(mLob.getId());
    }

    @Override
    public void onShareErrorResponse(VolleyError volleyError) {
        // Unlike success, an error records no share tracking.
        mView.showShareErrorResponse();
        mView.setShareActionIconEnabled(true);
        mView.hideShareProgress();
        mView.showShareActionCounter();
    }

    public void showFollowersWhoCommentedLob() {

        // The list decides whether the line is shown, while the separate followed-commenter count
        // picks the wording in both helpers.
        if (mLob.getFollowingWhoCommentList().size() > 0) {
            String textToDisplay = getPeopleWhoCommentedInLobText(mLob.getFollowingWhoCommentList(), mLob.getFollowingWhoCommentedCount());
            List<String> usersToStyle = getListOfUsersWhoCommentedInLob(mLob.getFollowingWhoCommentList(), mLob.getFollowingWhoCommentedCount());

            mView.setPeopleWhoCommentedInThisLobText(textToDisplay, usersToStyle);
            mView.showPeopleWhoCommentedInThisLobText();
        } else {
            mView.hidePeopleWhoCommentedInThisLobText();
        }

    }

    public void showPreviewComment() {
        if (mLob.getPreviewComment() != null) {
            Message comment = mLob.getPreviewComment();

            // A non-null avatar object is used even if its URL is null. Only a missing object
            // falls back to the default.
            if (comment.getAuthor().getAvatar() != null) {
                mView.setPreviewCommentAvatar(comment.getAuthor().getAvatar().getUrl());
            } else {
                mView.setDefaultPreviewCommentAvatar();
            }

            mView.setPreviewComment(comment.getAuthor().getUsername(), comment.getCreatedAt(), comment.getContent());

            mView.showPreviewComment(true);
        } else {
            mView.showPreviewComment(false);
        }
    }

    /**
     * Returns a list of users that recently commented in the lobs.
     * With one commenter it holds that username; with two, both usernames;
     * with more, the first username and the rest with the format [X] other.
     *
     * @param usersWhoCommented information abou the users who wrote the comments
     * @param commentCount      count of followed users who commented in the lobs
     */
    private List<String> getListOfUsersWhoCommentedInLob(List<FollowingWhoCommented> usersWhoCommented, int commentCount) {
        // Builds the same name parts as the text method so the view can style them. A count of 4
        // with first commenter "ann" gives ["ann", "3 other"]. A count of zero or less gives an
        // empty list. A count of 2 needs two entries, and a count above 2 needs one.
        List<String> users = new ArrayList<>();
        String user;
        if (commentCount == 1) {
            user = usersWhoCommented.get(0).getUsername();

            users.add(user);

        } else if (commentCount == 2) {
            String firstUser = usersWhoCommented.get(0).getUsername();
            String secondUser = usersWhoCommented.get(1).getUsername();

            users.add(firstUser);
            users.add(secondUser);

        } else if (commentCount > 2) {
            String firstUser = usersWhoCommented.get(0).getUsername();
            String otherUsers = String.valueOf(commentCount - 1) + " other";


            users.add(firstUser);
            users.add(otherUsers);


        }

        return users;
    }

    /**
     * Returns a formatted text of all the users that commented in the current lobs
     *
     * @param usersWhoCommented information abou the users who wrote the comments
     * @param commentCount      count of followed users who commented in the lobs
     */
    public String getPeopleWhoCommentedInLobText(List<FollowingWhoCommented> usersWhoCommented, int commentCount) {
        // A count of 2 gives "ann and bo commented on this". A count of 4 gives "ann and 3 other
        // people you follow commented on this". A count of zero or less returns "".
        String text = "";
        String user;
        if (commentCount == 1) {
            user = usersWhoCommented.get(0).getUsername();

            text = user + " commented on this";

        } else if (commentCount == 2) {
            String firstUser = usersWhoCommented.get(0).getUsername();
            String secondUser = usersWhoCommented.get(1).getUsername();

            text = firstUser + " and " + secondUser + " commented on this";

        } else if (commentCount > 2) {
            String firstUser = usersWhoCommented.get(0).getUsername();
            String otherUsers = String.valueOf(commentCount - 1) + " other";


            text = firstUser + " and " + otherUsers + " people you follow commented on this";

        }

        return text;

    }

    /**
     * Tapping the preview comment opens the detail view without the comment flag, like a click on
     * the row.
     */
    public void onPreviewCommentLayoutClick() {
        mView.launchDetailView(false, Integer.valueOf(mLob.getId()));
    }
}

/*
 * Mediates between the fullscreen video view and the like interactor. Player state changes map to
 * controller actions: ending shows replay, buffering and ready start and stop the animation, and
 * release drops the controls. It keeps the post given to setSocialControlsInfo. After a like or
 * unlike succeeds, it changes that post's count and flag in place, refreshes the view and posts a
 * UserInteractedWithLobEvent on the default EventBus. A single flag allows only one like request
 * at a time.
 */
package com.elladex.android.components.video.viewers.lobs;

import com.elladex.android.model.events.UserInteractedWithLobEvent;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.backend.models.responses.PostResponse;

import org.greenrobot.eventbus.EventBus;

public class LobsFullscreenVideoFragmentPresenter {

    LobsFullscreenVideoFragmentInterface view;
    LobsFullscreenVideoFragmentInteractor interactor;
    /**
     * Set by setSocialControlsInfo; the success handlers change this object in place, so it must
     * be set before a like response arrives.
     */
    PostResponse postResponse;
    /**
     * True from a like tap until the interactor calls a success handler or showError.
     */
    private boolean likeRequestInFlight;

    public LobsFullscreenVideoFragmentPresenter(LobsFullscreenVideoFragmentInterface view, LobsFullscreenVideoFragmentInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    public void playFullscreenVideo() {
        view.playFullscreenVideo();
    }

    public void resetVideoPreferenceUtils() {
        view.resetVideoPreferenceUtils();
    }

    public void showControls() {
        view.showControls();
    }

    public void hideControls() {
        view.hideControls();
    }

    public void onRelease() {
        view.releaseControls();
    }

    public void onStateEnded() {
        view.showReplay();
    }

    public void onStateBuffering() {
        view.startBufferingAnimation();
    }

    public void onStateReady() {
        view.stopBufferingAnimation();
    }

    public void onStatePreparing() {
    }

    public void toggleControlsVisibility() {
        if (view.isShowingControls()) {
            view.hideControls();
        } else {
            view.showControls();
        }
    }

    public void onLikeButtonClicked(PostResponse postResponse) {
        // The direction comes from the post's current user_liked flag. A second tap before the
        // response returns is ignored.
        if (likeRequestInFlight) {
            return;
        }
        likeRequestInFlight = true;
        // Example: user_liked true with 10 likes sends an unlike, and its success lowers the count
        // to 9; user_liked false sends a like instead.
        if (postResponse.getUserLiked()) {
            interactor.unlikeVideo(postResponse.getId(), this);
        } else {
            interactor.likeVideo(postResponse.getId(), this);
        }
    }

    public void onShareButtonClicked() {
        view.goToDetailViewToShare();
    }

    public void onCommentButtonClicked() {
        view.goToDetailViewToComment();
    }

    public void setSocialControlsInfo(PostResponse postResponse) {
        this.postResponse = postResponse;
        double likes = postResponse.getLikeCount();
        double comments = postResponse.getCommentCount();
        double shares = postResponse.getShareCount();

        // Counts are widened to double for formatNumber2, and user_liked then picks the static
        // liked or not-liked icon.
        view.setSocialControlsCount(FormattingUtils.formatNumber2(likes), FormattingUtils.formatNumber2(comments), FormattingUtils.formatNumber2(shares));
        view.setUserLikeState(postResponse.getUserLiked());
    }

    public void videoLikedSuccessfully() {
        likeRequestInFlight = false;
        // Changes the local post instead of reading the server response: 10 likes become 11 and
        // user_liked becomes true. changeLikeState animates from whichever icon is showing before
        // the counters are refreshed.
        postResponse.like_count++;
        postResponse.user_liked = true;
        double likes = postResponse.getLikeCount();
        double comments = postResponse.getCommentCount();
        double shares = postResponse.getShareCount();
        view.changeLikeState();
        view.setSocialControlsCount(FormattingUtils.formatNumber2(likes), FormattingUtils.formatNumber2(comments), FormattingUtils.formatNumber2(shares));
        // Broadcasts the new like count and flag, with the other counts, keyed by the post id as a
        // string, to subscribers of the default bus.
        EventBus.getDefault().post(new UserInteractedWithLobEvent(
                String.valueOf(postResponse.getId())
                , postResponse.getLikeCount()
                , postResponse.getUserLiked()
                , postResponse.getCommentCount()
                , postResponse.getShareCount()));
    }

    public void videoUnlikedSuccessfully() {
        likeRequestInFlight = false;
        // Same steps as a like, but the count drops by one and user_liked is cleared, so 11
        // becomes 10.
        postResponse.like_count--;
        postResponse.user_liked = false;
        double likes = postResponse.getLikeCount();
        double comments = postResponse.getCommentCount();
        double shares = postResponse.getShareCount();
        view.changeLikeState();
        view.setSocialControlsCount(FormattingUtils.formatNumber2(likes), FormattingUtils.formatNumber2(comments), FormattingUtils.formatNumber2(shares));
        EventBus.getDefault().post(new UserInteractedWithLobEvent(
                String.valueOf(postResponse.getId())
                , postResponse.getLikeCount()
                , postResponse.getUserLiked()
                , postResponse.getCommentCount()
                , postResponse.getShareCount()));
    }

    public void showError(String error) {
        // Clearing the guard lets the user tap again; the post and the counters keep their earlier
        // values.
        likeRequestInFlight = false;
        view.showError(error);
    }

}

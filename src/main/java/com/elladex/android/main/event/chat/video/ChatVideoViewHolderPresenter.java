/*
 * Presents one video chat message: init() fills the bound view from the view model's message, and
 * later click and autoplay callbacks turn the same message data into view actions. Every step
 * reads the model through mModel.getMessage() and checks the parts it needs for null, so a message
 * with no video, author or content only leaves those parts of the view unset. Video duration comes
 * from two places: local videos are measured by the view from their URL, and all other videos use
 * the duration stored on the Video.
 */
package com.elladex.android.main.event.chat.video;

import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.models.lob.Thumbnail;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.models.video.Video;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.utils.PrettyDate;

public class ChatVideoViewHolderPresenter {

    /**
     * View this presenter drives; each show and set method writes straight to it.
     */
    ChatVideoViewHolderMvp.View mView;
    /**
     * Source of the message, item type and display flags; init() does nothing when it is null.
     */
    ChatActivityViewModel mModel;

    public ChatVideoViewHolderPresenter(ChatVideoViewHolderMvp.View view, ChatActivityViewModel model) {
        mView = view;
        mModel = model;
    }

    /**
     * Fills every part of the row in one pass; sender state is set first, ahead of the parts that
     * show the message.
     */
    public void init() {
        if (mModel != null) {
            setSender();
            showAuthorAvatar();
            showUsernameText();
            showTimeStamp();
            showMessageText();
            showThumbnail();
            showVideoLength();
            setupVideo();
            setRecipientBackground();
            showParentIndicator();
        }
    }

    private void setupVideo() {
        if (mModel.getMessage() != null
            && mModel.getMessage().getVideo() != null) {
            mView.setupVideo(mModel.getMessage().getVideo());
        }
    }

    /**
     * For an item whose type equals the LOCAL_VIDEO ordinal, the view measures the file at the
     * video URL; otherwise the stored duration is converted with Integer.valueOf.
     */
    private void showVideoLength() {
        if (mModel.getMessage() != null
                && mModel.getMessage().getVideo() != null) {
            int duration;
            if (mModel.getItemType() == ListItem.ViewType.LOCAL_VIDEO.ordinal()) {
                duration = mView.getLocalVideoDuration(mModel.getMessage().getVideo().getUrl());
            } else {
                duration = Integer.valueOf(mModel.getMessage().getVideo().getDuration());
            }
            mView.setVideoLengthIndicator(duration);
        }
    }

    /**
     * The indicator shows only when the model is displayed as OVERLAY and also reports that a
     * thread indicator should show; any other display mode hides it.
     */
    private void showParentIndicator() {
        mView.showParentIndicator(mModel.getDisplayAs() == ChatActivityViewModel.DisplayAs.OVERLAY
                                  && mModel.showThreadIndicator());
    }

    private void setSender() {
        mView.setSender(mModel.isSender());
    }

    /**
     * The timestamp is formatted by PrettyDate from the creation time; without a creation time the
     * view's timestamp is left as it was.
     */
    private void showTimeStamp() {
        if (mModel.getMessage() != null
                && mModel.getMessage().getCreatedAt() != null) {
            String timestamp = new PrettyDate(mModel.getMessage().getCreatedAt()).toString();
            if (timestamp != null) {
                mView.showTimestamp(timestamp);
            }
        }
    }

    /**
     * Picks the loader from the thumbnail's shape: 1280x720 gives width > height and loads as
     * landscape, while a square 500x500 thumbnail falls to the portrait branch.
     */
    protected void showThumbnail() {
        if (mModel.getMessage() != null
                && mModel.getMessage().getVideo() != null
                && mModel.getMessage().getVideo().getThumbnail() != null) {
            Thumbnail image = mModel.getMessage().getVideo().getThumbnail();
            int width = image.getWidth();
            int height = image.getHeight();
            String thumbnailUrl = image.getUrl();

            if (width > height) {
                mView.loadLandscapePicture(thumbnailUrl, width, height);
            } else {
                mView.loadPortraitPicture(thumbnailUrl, width, height);
            }
        }
    }

    protected void setRecipientBackground() {
        mView.setRecipientBackground(mModel.isSender);
    }

    /**
     * An absent author or username still calls the view, with an empty string, so a reused row
     * does not keep an earlier name.
     */
    protected void showUsernameText() {
        String authorUsername = "";

        if (mModel.getMessage() != null
                && mModel.getMessage().getAuthor() != null
                && mModel.getMessage().getAuthor().getUsername() != null) {

            authorUsername = mModel.getMessage().getAuthor().getUsername();
        }

        mView.setUsernameText(authorUsername);
    }

    /**
     * An empty content string hides the text view; otherwise the text, its size (chosen by the
     * highlighted-overlay flag) and its visibility are set together.
     */
    protected void showMessageText() {
        String messageContent = "";

        if (mModel.getMessage() != null
                && mModel.getMessage().getContent() != null) {
            messageContent = mModel.getMessage().getContent();
        }

        // If no content is present, hide the content text
        if (messageContent == null
                || messageContent.equals("")) {

            mView.hideMessageText();
        } else {
            mView.setMessageText(messageContent);
            mView.setMessageTextSize(mModel.isHighlightedOverlayMessage());
            mView.showMessageText();
        }
    }


    /**
     * Falls back to the default avatar if any link from message to avatar URL is null.
     */
    protected void showAuthorAvatar() {

        Message chatMessage = mModel.getMessage();

        if (chatMessage != null
                && chatMessage.getAuthor() != null
                && chatMessage.getAuthor().getAvatar() != null
                && chatMessage.author.getAvatar().getUrl() != null) {

            mView.showUserAvatar(chatMessage.getAuthor().getAvatar().getUrl());

            // Otherwise, show the default avatar
        } else {
            mView.showDefaultUserAvatar();
        }
    }

    /**
     * No null checks here, so this assumes the message and its author are present; the author id
     * is passed through Integer.valueOf to open the profile.
     */
    public void onAvatarClick() {
        mView.launchUserProfile(Integer.valueOf(mModel.getMessage().getAuthor().getId()));
    }

    /**
     * The playback position in milliseconds and the item type go to the fullscreen viewer so it
     * can continue from the same point.
     */
    public void onVideoClicked(long millisec){
        if (mModel.getMessage() != null
                && mModel.getMessage().getVideo() != null
                && mModel.getMessage().getVideo().getUrl() != null) {
            mView.goToFullscreenViewer(mModel.getMessage().getVideo().getUrl(), millisec, mModel.getItemType());
        }

    }

    /**
     * Builds a VideoInfo object with the video's duration and starts autoplay.
     */
    public void gotAutoplayFocus() {
        if (mModel.getMessage() != null
                && mModel.getMessage().getVideo() != null
                && mModel.getMessage().getVideo().getUrl() != null) {
            // The duration here is found the same way as in showVideoLength, and the same
            // LOCAL_VIDEO test also tells autoPlayVideo whether the source is local.
            Video video = mModel.getMessage().getVideo();
            int duration;
            if (mModel.getItemType() == ListItem.ViewType.LOCAL_VIDEO.ordinal()) {
                duration = mView.getLocalVideoDuration(video.getUrl());
            } else {
                duration = Integer.valueOf(video.getDuration());
            }
            VideoInfo videoInfo = new VideoInfo.Builder()
                    .duration(duration)
                    .contentType(video.getType())
                    .contentId(video.getVideoId())
                    .autoplay(true)
                    .build();
            mView.autoPlayVideo(mModel.getMessage().getVideo(), (mModel.getItemType() == ListItem.ViewType.LOCAL_VIDEO.ordinal()), videoInfo);
        }
    }
}

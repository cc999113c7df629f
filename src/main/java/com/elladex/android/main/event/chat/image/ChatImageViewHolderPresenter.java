/*
 * Turns one chat message model into calls on the image row's view. init reads the message's
 * author, timestamp, text and image and pushes each to the view in a fixed order. Missing optional
 * parts fall back to defaults: an empty username, the default avatar, or hidden text. A missing
 * photo or timestamp leaves that view untouched. onAvatarClick resolves the author's id and asks
 * the view to open that user's profile.
 */
package com.elladex.android.main.event.chat.image;

import com.elladex.android.model.models.images.Image;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.utils.PrettyDate;

public class ChatImageViewHolderPresenter {

    ChatActivityViewModel mModel;
    ChatImageViewHolderMvp.View mView;

    public ChatImageViewHolderPresenter(ChatImageViewHolderMvp.View view, ChatActivityViewModel model) {
        this.mView = view;
        this.mModel = model;
    }

    public void init() {
        // With a null model none of the steps run and the view keeps whatever it showed before.
        // After clearImageView, that means a blank photo.
        if (mModel != null) {
            setSender();
            showAuthorAvatar();
            showUsernameText();
            showTimeStamp();
            showMessageText();
            showPhoto();
            setRecipientBackground();
            showParentIndicator();
        }
    }

    private void showParentIndicator() {
        // The indicator is shown only when the model is displayed as an overlay and its
        // showThreadIndicator returns true.
        mView.showParentIndicator(
                mModel.getDisplayAs() == ChatActivityViewModel.DisplayAs.OVERLAY
                && mModel.showThreadIndicator()
        );
    }

    private void setSender() {
        mView.setSender(mModel.isSender());
    }

    private void showTimeStamp() {
        // When the message or its creation time is missing, showTimestamp is not called and the
        // timestamp text view keeps its previous text.
        if (mModel.getMessage() != null && mModel.getMessage().getCreatedAt() != null) {

            String timestamp = new PrettyDate(mModel.getMessage().getCreatedAt()).toString();
            if (timestamp != null) {
                mView.showTimestamp(timestamp);
            }
        }

    }

    protected void showPhoto() {
        // With no message, image or URL, no loader is called and the photo view stays as
        // clearImageView left it.
        if (mModel.getMessage() != null
                && mModel.getMessage().getImage() != null
                && mModel.getMessage().getImage().getUrl() != null) {

            Image image = mModel.getMessage().getImage();

            int width = image.getWidth();
            int height = image.getHeight();

            // Treats the image as a GIF when ".gif" appears anywhere in its URL.
            boolean isGif = image.getUrl().contains(".gif");

            // Only a strictly wider image counts as landscape. A square image, say 800×800, falls
            // to the portrait branch and renders as the same square box.
            if (width > height) {
                if (isGif) {
                    mView.loadLandscapeGif(image.getUrl(), width, height);
                } else {
                    mView.loadLandscapePicture(image.getUrl(), width, height);
                }
            } else {
                if (isGif) {
                    mView.loadPortraitGif(image.getUrl());
                } else {
                    mView.loadPortraitPicture(image.getUrl());
                }
            }
        }
    }

    protected void setRecipientBackground() {
        mView.setRecipientBackground(mModel.isSender);
    }

    protected void showUsernameText() {
        // Defaults to an empty string so the view never receives null when the message, author or
        // username is missing.
        String authorUsername = "";

        if (mModel.getMessage() != null
                && mModel.getMessage().getAuthor() != null
                && mModel.getMessage().getAuthor().getUsername() != null) {

            authorUsername = mModel.getMessage().getAuthor().getUsername();
        }

        mView.setUsernameText(authorUsername);
    }

    protected void showMessageText() {
        String messageContent = "";

        if (mModel.getMessage() != null && mModel.getMessage().getContent() != null) {
            messageContent = mModel.getMessage().getContent();
        }

        // Text is set, sized and shown only when the content is non-empty. Otherwise the text view
        // is hidden, so a stale message from a recycled row never stays visible. The size flag
        // comes from the model's isHighlightedOverlayMessage.
        if (messageContent != null && !messageContent.equals("")) {
            mView.setMessageText(messageContent);
            mView.setMessageTextSize(mModel.isHighlightedOverlayMessage());
            mView.showMessageText();
        } else {
            mView.hideMessageText();
        }
    }

    protected void showAuthorAvatar() {
        Message chatMessage = mModel.getMessage();
        // Any missing link in the chain from message to avatar URL falls back to the default
        // avatar. The last check reads the author through the message's author field rather than
        // through getAuthor.
        if (chatMessage == null
                || chatMessage.getAuthor() == null
                || chatMessage.getAuthor().getAvatar() == null
                || chatMessage.author.getAvatar().getUrl() == null) {

            mView.showDefaultUserAvatar();
        } else {
            mView.showUserAvatar(chatMessage.getAuthor().getAvatar().getUrl());
        }
    }

    public void onAvatarClick() {
        // Expects the message and its author to be present. The author's id is converted with
        // Integer.valueOf before it is handed to the view.
        mView.launchUserProfile(Integer.valueOf(mModel.getMessage().getAuthor().getId()));
    }
}

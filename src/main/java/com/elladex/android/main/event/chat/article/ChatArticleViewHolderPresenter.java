/*
 * Decides what an article chat item shows from its view model and pushes it to the View. init
 * checks that the model and its article exist and then runs the show methods. Each show method
 * falls back to an empty string or a hidden image when a field is null. The show methods read the
 * article without checking it, so they rely on init's check. The click handlers repeat the null
 * checks and convert ids to int before asking the view to navigate.
 */
package com.elladex.android.main.event.chat.article;

import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.utils.PrettyDate;

public class ChatArticleViewHolderPresenter {
    ChatArticleViewHolderMvp.View mView;
    ChatActivityViewModel mModel;

    public ChatArticleViewHolderPresenter(ChatArticleViewHolderMvp.View view, ChatActivityViewModel model) {
        mView = view;
        mModel = model;
    }

    public void init() {
        // No article means the views are cleared, so the recycled views do not keep the text they
        // last showed.
        if (mModel != null && mModel.article != null) {
            showTitleText();
            showPreviewText();
            showSourceAndTimestampText();
            showArticlePhoto();
        } else {
            mView.setArticleTitle("");
            mView.setArticlePreview("");
            mView.setArticleSourceAndTimeStamp("");
            mView.setArticleImageVisibility(false);
        }
    }

    protected void showArticlePhoto() {
        // When the article has a photo, its url is loaded and the image is shown. Otherwise the
        // image is hidden.
        if (mModel.getArticle().getPhoto() != null) {
            mView.setArticleImage(mModel.getArticle().getPhoto().getUrl());
            mView.setArticleImageVisibility(true);
        } else {
            mView.setArticleImageVisibility(false);
        }
    }

    protected void showSourceAndTimestampText() {
        String source = "";
        String timestamp = "";

        // The source stays empty if the author or the author's display name is missing.
        if (mModel.getArticle().getAuthor() != null && mModel.getArticle().getAuthor().getDisplayName() != null) {
            source = mModel.getArticle().getAuthor().getDisplayName();
        }

        // Empty source and timestamp clear the text. Both present gives "source ·
        // timestamp", for example "Author · 2h ago".
        if (mModel.getArticle() != null && mModel.getArticle().getCreatedAt() != null) {
            timestamp = new PrettyDate(mModel.getArticle().getCreatedAt()).toString();
        }

        // The empty-string checks matter because a display name can be empty as well as null.
        if (source != null && !source.equals("") && timestamp != null && !timestamp.equals("")) {
            mView.setArticleSourceAndTimeStamp(source + " · " + timestamp);
        } else if (source != null && !source.equals("")) {
            mView.setArticleSourceAndTimeStamp(source);
        } else if (timestamp != null && !timestamp.equals("")) {
            mView.setArticleSourceAndTimeStamp(timestamp);
        } else {
            mView.setArticleSourceAndTimeStamp("");
        }
    }

    protected void showPreviewText() {
        if (mModel.getArticle().getContentPreview() != null) {
            mView.setArticlePreview(mModel.getArticle().getContentPreview());
        } else {
            mView.setArticlePreview("");
        }
    }

    protected void showTitleText() {
        if (mModel.getArticle().getTitle() != null) {
            mView.setArticleTitle(mModel.getArticle().getTitle());
        } else {
            mView.setArticleTitle("");
        }
    }

    /**
     * Without an author the tap does nothing.
     */
    public void onSourceAvatarClicked() {
        if (mModel != null &&
                mModel.getArticle() != null &&
                mModel.getArticle().getAuthor() != null) {
            // Integer.valueOf turns the author id into the int profile id the view expects.
            mView.takeToSourceProfile(Integer.valueOf(mModel.getArticle().getAuthor().getId()));
        }
    }

    public void onArticleContainerClicked() {
        if (mModel != null &&
                mModel.getArticle() != null) {
            // The article id is converted the same way, and a tap with no model or no article is
            // ignored.
            mView.takeToArticleDetailedView(Integer.valueOf(mModel.getArticle().getId()));
        }
    }
}

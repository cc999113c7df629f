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
        // No article means no setter is called, so the recycled views keep whatever text they last
        // showed.
        if (mModel != null && mModel.article != null) {
            showTitleText();
            showPreviewText();
            showSourceAndTimestampText();
            showArticlePhoto();
        }
    }

    protected void showArticlePhoto() {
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

        if (mModel.getArticle().getAuthor() != null && mModel.getArticle().getAuthor().getDisplayName() != null) {
            source = mModel.getArticle().getAuthor().getDisplayName();
        }

        // Empty source and timestamp leave the text unchanged. Both present gives "source ·
        // timestamp", for example "Author · 2h ago".
        if (mModel.getArticle() != null && mModel.getArticle().getCreatedAt() != null) {
            timestamp = new PrettyDate(mModel.getArticle().getCreatedAt()).toString();
        }

        if (source != null && !source.equals("") && timestamp != null && !timestamp.equals("")) {
            mView.setArticleSourceAndTimeStamp(source + " · " + timestamp);
        } else if (source != null && !source.equals("")) {
            mView.setArticleSourceAndTimeStamp(source);
        } else if (timestamp != null && !timestamp.equals("")) {
            mView.setArticleSourceAndTimeStamp(timestamp);
        }
    }

    protected void showPreviewText() {
        if (mModel.getArticle().getContentPreview() != null) {
            mView.setArticlePreview(mModel.getArticle().getContentPreview());
        }
    }

    protected void showTitleText() {
        if (mModel.getArticle().getTitle() != null) {
            mView.setArticleTitle(mModel.getArticle().getTitle());
        }
    }

    public void onSourceAvatarClicked() {
        if (mModel != null &&
                mModel.getArticle() != null &&
                mModel.getArticle().getAuthor() != null) {
            // Integer.valueOf throws NumberFormatException if the id string is not a whole number.
            mView.takeToSourceProfile(Integer.valueOf(mModel.getArticle().getAuthor().getId()));
        }
    }

    public void onArticleContainerClicked() {
        if (mModel != null &&
                mModel.getArticle() != null) {
            // The article id string must also parse as an integer, or the click throws.
            mView.takeToArticleDetailedView(Integer.valueOf(mModel.getArticle().getId()));
        }
    }
}

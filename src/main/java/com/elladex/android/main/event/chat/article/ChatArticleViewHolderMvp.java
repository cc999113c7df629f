/*
 * Contract the article view holder implements, so its presenter can fill the views and request
 * navigation without using Android classes.
 */
package com.elladex.android.main.event.chat.article;

public interface ChatArticleViewHolderMvp {
    interface View{
        void setArticleTitle(String text);
        void setArticlePreview(String text);
        void setArticleSourceAndTimeStamp(String text);
        void setArticleImage(String url);
        void setArticleImageVisibility (boolean visible);

        void takeToSourceProfile(int profileId);
        void takeToArticleDetailedView(int articleId);
    }
}

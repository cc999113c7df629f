/*
 * Maps a feed title string to an ArticleType by comparing it, ignoring case, with the localized
 * blogs and news title resources; anything else becomes UNKNOWN.
 */
package com.elladex.android.main.navolution.seeall.news.base;

import android.content.Context;

import com.elladex.android.R;

public class ArticleUtils {

    public static ArticleType getArticleTypeFromString(String articleTypeString, Context context) {
        // Blogs is tested first, so it wins if both resources hold the same text; a null
        // articleTypeString throws here.
        if (articleTypeString.equalsIgnoreCase(context.getString(R.string.seel_all_blogs_title))) {
            return ArticleType.BLOGS;
        } else if (articleTypeString.equalsIgnoreCase(context.getString(R.string.see_all_news_title))) {
            return ArticleType.NEWS;
        } else {
            return ArticleType.UNKNOWN;
        }
    }

    public enum ArticleType {
        NEWS,
        BLOGS,
        UNKNOWN
    }
}

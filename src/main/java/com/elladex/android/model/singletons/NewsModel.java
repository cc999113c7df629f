/*
 * Shared holder for news items: a general list that pages are appended to, plus two feeds each
 * paired with a last-load stamp in milliseconds where 1 is the reset value. Fields are public and
 * read or written directly by callers.
 */
package com.elladex.android.model.singletons;

import com.elladex.android.services.news.NewsContentProvider;
import com.elladex.backend.models.responses.NewsResponse;

import java.util.ArrayList;

public class NewsModel {
    //region Singleton Implementation
    private static NewsModel instance;

    public static NewsModel getInstance() {
        if (instance == null) {
            instance = new NewsModel();
        }

        return instance;
    }
    //endregion

    // region Properties

    public ArrayList<NewsResponse> data = new ArrayList<>();

    public ArrayList<NewsResponse> allFanzonesFeed = new ArrayList<>();
    public long allFanzonesFeedLastDataCall = 1;

    public ArrayList<NewsResponse> trendingFeed = new ArrayList<>();
    public long trendingFeedLastDataCall = 1;

    //endregion

    //region Constructors
    private NewsModel() {

    }
    //endregion

    //region Public functions
    public void setModel(ArrayList<NewsResponse> newsResponses) {
        // Appends rather than replaces; a null argument is ignored.
        if (newsResponses != null) {
            data.addAll(newsResponses);
        }
    }

    public void clearList() {
        // Only the general list is reset; both feeds and their stamps are kept.
        data = new ArrayList<>();
    }

    public void clearData() {
        // Also resets the news content provider's shared stamp.
        NewsContentProvider.lastDataCall = 1;

        data = new ArrayList<>();

        this.allFanzonesFeed = new ArrayList<>();
        this.allFanzonesFeedLastDataCall = 1;

        this.trendingFeed = new ArrayList<>();
        this.trendingFeedLastDataCall = 1;
    }
    //endregion
}

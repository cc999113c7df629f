/*
 * Holds one shared set of blog news lists in memory: a general list plus all-fanzones and trending
 * feeds, each feed paired with a last-call timestamp. getInstance creates the object on first use,
 * and clearData puts every list and timestamp back to its starting state.
 */
package com.elladex.android.model.singletons;

import com.elladex.android.services.blogs.BlogsContentProvider;
import com.elladex.backend.models.responses.NewsResponse;

import java.util.ArrayList;

public class BlogsModel {

	private static BlogsModel instance;

    public ArrayList<NewsResponse> data;
    public ArrayList<NewsResponse> allFanzonesFeed;
    public long allFanzonesFeedLastDataCall;
    public ArrayList<NewsResponse> trendingFeed;
    public long trendingFeedLastDataCall;

    private BlogsModel()
    {
        data = new ArrayList<>();
        allFanzonesFeed = new ArrayList<>();
        allFanzonesFeedLastDataCall = 1;
        trendingFeed = new ArrayList<>();
        trendingFeedLastDataCall = 1;
    }

    public static BlogsModel getInstance()
    {
        if (instance == null)
        {
            instance = new BlogsModel();
        }
        return instance;
    }

    public void clearList()
    {
        data = new ArrayList<>();
    }

    public void clearData() {
        // Also resets the provider's static timestamp to 1, the same starting value the feed
        // timestamps here use.
        BlogsContentProvider.lastDataCall = 1;
        data = new ArrayList<>();
        allFanzonesFeed = new ArrayList<>();
        allFanzonesFeedLastDataCall = 1;
        trendingFeed = new ArrayList<>();
        trendingFeedLastDataCall = 1;
    }
}

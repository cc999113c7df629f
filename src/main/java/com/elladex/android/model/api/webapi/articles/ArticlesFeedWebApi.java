/*
 * Loads news lists for a user feed or a fanzone as Retrofit Calls, and later pages by URL. The
 * constructor creates a NewsFeedRequestsInterface proxy in a protected field that subclasses
 * inherit, and each interface method forwards to that proxy.
 */
package com.elladex.android.model.api.webapi.articles;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.articles.news.request.NewsFeedRequestsInterface;
import com.elladex.android.model.models.news.News;

import java.util.List;

import retrofit2.Call;

public class ArticlesFeedWebApi extends WebApiBase implements ArticlesWebApiInterface {

    protected NewsFeedRequestsInterface mRequestsService;

    public ArticlesFeedWebApi () {
        getRequestsService();
    }

    @Override
    public Call<List<News>> getUserNews(int userId, String sort, int limit) {
        return mRequestsService.getUserNews(userId, sort, limit);
    }

    @Override
    public Call<List<News>> getFanzoneNews(int fanzoneId, String sort, int limit) {
        return mRequestsService.getFanzoneNews(fanzoneId, sort, limit);
    }

    /**
     * The page URL is passed through whole, so no path or query is added to it.
     */
    @Override
    public Call<List<News>> getNewsPaginate(String url) {
        return mRequestsService.getNewsPaginate(url);
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(NewsFeedRequestsInterface.class);
    }
}

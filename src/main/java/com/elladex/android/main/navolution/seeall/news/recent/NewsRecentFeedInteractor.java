/*
 * Fetches recent news over the network for the recent feed. Unlike the popular variant, the
 * constructor implicitly calls the empty superclass no-argument constructor and then creates the
 * NewsFeedWebApi itself, so setWebApi stays empty. Each fetch method builds a Retrofit Call,
 * enqueues it, and hands the raw response or failure to the ArticlesCallback.
 */
package com.elladex.android.main.navolution.seeall.news.recent;

import com.elladex.android.main.navolution.seeall.news.base.ArticleBaseFeedInteractor;
import com.elladex.android.model.api.webapi.articles.news.NewsFeedWebApi;
import com.elladex.android.model.models.news.News;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsRecentFeedInteractor extends ArticleRecentFeedInteractor {

    public final static String TAG = NewsRecentFeedInteractor.class.getCanonicalName();

    /**
     * The superclass keeps its own private field of this name; this copy is the one the
     * constructor sets.
     */
    private TaxonomyBaseResponse mTaxonomy;

    private NewsFeedWebApi mNewsFeedWebApi;

    public NewsRecentFeedInteractor(TaxonomyBaseResponse taxonomy) {
        mTaxonomy = taxonomy;
        mNewsFeedWebApi = new NewsFeedWebApi();
    }

    @Override
    public void setWebApi() {
    }

    @Override
    public void getUserNews(int userId, String sort, int limit, final ArticlesCallback callback) {
        Call<List<News>> getUserNews = mNewsFeedWebApi.getUserNews(userId, sort, limit);
        // Runs asynchronously; on Android, Retrofit delivers the callbacks on the main thread by
        // default.
        getUserNews.enqueue(new Callback<List<News>>() {
            @Override
            public void onResponse(Call<List<News>> call, Response<List<News>> response) {
                // Forwarded for every HTTP status, including errors, so the callback must inspect
                // the response.
                callback.onGetNewsResponse(response);
            }

            @Override
            public void onFailure(Call<List<News>> call, Throwable t) {
                // Network, I/O or body-conversion errors arrive here.
                callback.onGetNewsFailure(t);
            }
        });
    }

    @Override
    public void getFanzoneNews(int taxonomyId, String sort, int limit, final ArticlesCallback callback) {
        Call<List<News>> getFanzoneNews = mNewsFeedWebApi.getFanzoneNews(taxonomyId, sort, limit);
        getFanzoneNews.enqueue(new Callback<List<News>>() {
            @Override
            public void onResponse(Call<List<News>> call, Response<List<News>> response) {
                callback.onGetNewsResponse(response);
            }

            @Override
            public void onFailure(Call<List<News>> call, Throwable t) {
                callback.onGetNewsFailure(t);
            }
        });
    }

    @Override
    public void getNewsPaginate(String url, final ArticlesCallback callback) {
        // url is used exactly as given, with no sort or limit attached.
        Call<List<News>> getNewsPaginate = mNewsFeedWebApi.getNewsPaginate(url);
        getNewsPaginate.enqueue(new Callback<List<News>>() {
            @Override
            public void onResponse(Call<List<News>> call, Response<List<News>> response) {
                callback.onGetNewsResponse(response);
            }

            @Override
            public void onFailure(Call<List<News>> call, Throwable t) {
                callback.onGetNewsFailure(t);
            }
        });
    }
}

/*
 * Loads popular news over the network for the popular feed. The superclass constructor calls the
 * overridden setWebApi, which creates the NewsFeedWebApi. Each of the three fetch methods turns
 * that API into a Retrofit Call, enqueues it, and relays the outcome to the ArticlesCallback
 * unchanged, with no filtering or caching.
 */
package com.elladex.android.main.navolution.seeall.news.popular;

import com.elladex.android.main.navolution.seeall.news.base.ArticleBaseFeedInteractor;
import com.elladex.android.model.api.webapi.articles.news.NewsFeedWebApi;
import com.elladex.android.model.models.news.News;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsPopularFeedInteractor extends ArticlePopularFeedInteractor {

    public final static String TAG = NewsPopularFeedInteractor.class.getCanonicalName();

    private TaxonomyBaseResponse mTaxonomy;

    /**
     * Filled by setWebApi while the superclass constructor runs; it has no initializer, so the
     * value stays, whereas adding one, even = null, would overwrite it once the superclass
     * constructor returns.
     */
    private NewsFeedWebApi mArticlesFeedWebApi;

    public NewsPopularFeedInteractor(TaxonomyBaseResponse taxonomy) {
        super(taxonomy);
    }

    @Override
    public void setWebApi() {
        mArticlesFeedWebApi = new NewsFeedWebApi();
    }

    @Override
    public void getUserNews(int userId, String sort, int limit, final ArticlesCallback callback) {
        Call<List<News>> getUserNews = mArticlesFeedWebApi.getUserNews(userId, sort, limit);
        // enqueue sends the request asynchronously; on Android, Retrofit delivers these callbacks
        // on the main thread by default.
        getUserNews.enqueue(new Callback<List<News>>() {
            @Override
            public void onResponse(Call<List<News>> call, Response<List<News>> response) {
                // onResponse also fires for HTTP error statuses, so the callback receives non-2xx
                // responses and must check them itself.
                callback.onGetNewsResponse(response);
            }

            @Override
            public void onFailure(Call<List<News>> call, Throwable t) {
                // Reached on network or I/O errors, or when the body cannot be converted.
                callback.onGetNewsFailure(t);
            }
        });
    }

    @Override
    public void getFanzoneNews(int taxonomyId, String sort, int limit, final ArticlesCallback callback) {
        Call<List<News>> getFanzoneNews = mArticlesFeedWebApi.getFanzoneNews(taxonomyId, sort, limit);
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
        // The url goes to the API as given; no sort or limit is added here.
        Call<List<News>> getNewsPaginate = mArticlesFeedWebApi.getNewsPaginate(url);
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

/*
 * Fetches article pages for the feed presenter: a first page either for the user or for a single
 * taxonomy, with a sort and a limit, or the next page by its link, each answering through
 * ArticlesCallback.
 */
package com.elladex.android.main.navolution.seeall.news.base;

import com.elladex.android.model.models.news.News;

import java.util.List;

import retrofit2.Response;

public interface ArticleBaseFeedInteractor {

    void setWebApi();

    void getNewsPaginate(String nextPage, ArticlesCallback callback);

    void getUserNews(int userId, String sort, int limit, ArticlesCallback callback);

    void getFanzoneNews(int taxonomyId, String sort, int limit, ArticlesCallback callback);

    interface ArticlesCallback {
        void onGetNewsResponse(Response<List<News>> response);

        void onGetNewsFailure(Throwable t);

    }
}

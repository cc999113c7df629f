/*
 * Fetches user-feed and fanzone news as RxJava Observables and records article views. It uses the
 * same article paths as the Call-based feed API, through a NewsRequestsInterface proxy that the
 * constructor creates once.
 */
package com.elladex.android.model.api.webapi.articles.news;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.articles.news.request.NewsRequestsInterface;
import com.elladex.android.model.models.news.News;

import java.util.List;

import rx.Observable;

public class NewsWidgetWebApi extends WebApiBase {

    private NewsRequestsInterface mRequestsService;

    public NewsWidgetWebApi () {
        getRequestsService();
    }

    public Observable<List<News>> getUserNews(int userId, String sort, int limit) {
        return mRequestsService.getUserNews(userId, sort, limit);
    }

    public Observable<List<News>> getFanzoneNews(int fanzoneId, String sort, int limit) {
        return mRequestsService.getFanzoneNews(fanzoneId, sort, limit);
    }

    /**
     * Sends an empty POST to articles/{id}/views; the Void result means only completion or error
     * carries information.
     */
    public Observable<Void> articleWasRead(int articleId) {
        return mRequestsService.articleWasRead(articleId);
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(NewsRequestsInterface.class);
    }
}

/*
 * Runs NewsWidgetWebApi news queries for the widget. Each method builds the observable for
 * user-wide or fanzone news and subscribes the caller's subscriber to it. The request runs on an
 * IO thread and results are delivered on the Android main thread, so subscriber callbacks may
 * update views directly.
 */
package com.elladex.android.components.widget.news;

import com.elladex.android.model.api.webapi.articles.news.NewsWidgetWebApi;
import com.elladex.android.model.models.news.News;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsWidgetInteractor {

    private NewsWidgetWebApi mNewsWebApi;
    private TaxonomyBaseResponse mtaxonomy;
    public static final String TAG = NewsWidgetInteractor.class.getCanonicalName();

    public NewsWidgetInteractor(TaxonomyBaseResponse taxonomy){
        mtaxonomy = taxonomy;
        mNewsWebApi = new NewsWidgetWebApi();
    }

    /**
     * sortBy and limit go to the web API unchanged; the presenter passes "popular" or "recent"
     * with a limit of 1 or 3.
     */
    public void getUserNews(Subscriber subscriber, int userId, String sortBy, int limit){

        Observable<List<News>> observable = mNewsWebApi.getUserNews(userId, sortBy, limit);

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    public void getFanzoneNews(Subscriber subscriber, int taxonomyId, String sortBy, int limit){
        Observable<List<News>> observable = mNewsWebApi.getFanzoneNews(taxonomyId, sortBy, limit);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
}

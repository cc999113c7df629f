/*
 * Observable-returning Retrofit endpoints that use the same news-list paths as
 * NewsFeedRequestsInterface, plus a POST that records an article view.
 */
package com.elladex.android.model.api.webapi.articles.news.request;

import com.elladex.android.model.models.news.News;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface NewsRequestsInterface {

    @GET("feeds/{id}/articles")
    Observable<List<News>> getUserNews(@Path("id") int userId, @Query("sort") String sort, @Query("limit") int limit);

    @GET("fanzones/{id}/articles")
    Observable<List<News>> getFanzoneNews(@Path("id") int fanzoneId, @Query("sort") String sort, @Query("limit") int limit);

    @POST("articles/{id}/views")
    Observable<Void> articleWasRead(@Path("id") int articleId);

}

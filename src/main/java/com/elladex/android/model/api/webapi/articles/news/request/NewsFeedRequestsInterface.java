/*
 * Retrofit GET endpoints that return news lists as Calls, with first pages by id and later pages
 * by full URL.
 */
package com.elladex.android.model.api.webapi.articles.news.request;

import com.elladex.android.model.models.news.News;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NewsFeedRequestsInterface {

    @GET
    Call<List<News>> getNewsPaginate(@Url String url);

    /**
     * For example, userId 3, limit 10 and a null sort request feeds/3/articles?limit=10, because
     * Retrofit omits null query values.
     */
    @GET("feeds/{id}/articles")
    Call<List<News>> getUserNews(@Path("id") int userId, @Query("sort") String sort, @Query("limit") int limit);

    @GET("fanzones/{id}/articles")
    Call<List<News>> getFanzoneNews(@Path("id") int fanzoneId, @Query("sort") String sort, @Query("limit") int limit);

}

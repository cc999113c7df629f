/*
 * Contract for fetching news lists as Retrofit Calls: first pages by user or fanzone id with sort
 * and limit, and further pages by URL.
 */
package com.elladex.android.model.api.webapi.articles;

import com.elladex.android.model.models.news.News;

import java.util.List;

import retrofit2.Call;

public interface ArticlesWebApiInterface {

    Call<List<News>> getUserNews(int userId, String sort, int limit);

    Call<List<News>> getFanzoneNews(int fanzoneId, String sort, int limit);

    Call<List<News>> getNewsPaginate(String url);

}

/*
 * Inherits every news-feed call and the request proxy from ArticlesFeedWebApi unchanged.
 */
package com.elladex.android.model.api.webapi.articles.news;

import com.elladex.android.model.api.webapi.articles.ArticlesFeedWebApi;

public class NewsFeedWebApi extends ArticlesFeedWebApi {

}

/*
 * Base interactor for the popular feed whose interface methods all do nothing, so a bare instance
 * never invokes its callbacks. The taxonomy constructor stores the taxonomy and then calls
 * setWebApi, a hook that subclasses override to create their web API.
 */
package com.elladex.android.main.navolution.seeall.news.popular;

import com.elladex.android.main.navolution.seeall.news.base.ArticleBaseFeedInteractor;
import com.elladex.android.model.api.webapi.articles.news.NewsFeedWebApi;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public class ArticlePopularFeedInteractor implements ArticleBaseFeedInteractor {

    public final static String TAG = ArticlePopularFeedInteractor.class.getCanonicalName();

    protected TaxonomyBaseResponse mTaxonomy;

    protected NewsFeedWebApi mArticlesFeedWebApi;

    public ArticlePopularFeedInteractor() {}

    public ArticlePopularFeedInteractor(TaxonomyBaseResponse taxonomy) {
        mTaxonomy = taxonomy;
        // Because setWebApi runs inside this constructor, an override executes before the
        // subclass's own constructor body and field initializers.
        setWebApi();
    }

    @Override
    public void setWebApi() {}

    @Override
    public void getUserNews(int userId, String sort, int limit, ArticlesCallback callback) {}

    @Override
    public void getFanzoneNews(int taxonomyId, String sort, int limit, ArticlesCallback callback) {}

    @Override
    public void getNewsPaginate(String url, ArticlesCallback callback) {}
}

/*
 * Base interactor for the recent feed; every interface method is an empty body, so a plain
 * instance fetches nothing and never calls back. The taxonomy constructor saves the taxonomy and
 * calls the overridable setWebApi hook.
 */
package com.elladex.android.main.navolution.seeall.news.recent;

import com.elladex.android.main.navolution.seeall.news.base.ArticleBaseFeedInteractor;
import com.elladex.android.model.api.webapi.articles.news.NewsFeedWebApi;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public class ArticleRecentFeedInteractor implements ArticleBaseFeedInteractor {

    public final static String TAG = ArticleRecentFeedInteractor.class.getCanonicalName();

    /**
     * Private, so NewsRecentFeedInteractor cannot read it and keeps its own copy.
     */
    private TaxonomyBaseResponse mTaxonomy;

    private NewsFeedWebApi mArticlesFeedWebApi;

    public ArticleRecentFeedInteractor() {
    }

    public ArticleRecentFeedInteractor(TaxonomyBaseResponse taxonomy) {
        mTaxonomy = taxonomy;
        // Runs any subclass override of setWebApi before that subclass's constructor body; only
        // this constructor calls it.
        setWebApi();
    }

    @Override
    public void setWebApi() {
    }

    @Override
    public void getUserNews(int userId, String sort, int limit, final ArticlesCallback callback) {
    }

    @Override
    public void getFanzoneNews(int taxonomyId, String sort, int limit, final ArticlesCallback callback) {
    }

    @Override
    public void getNewsPaginate(String url, final ArticlesCallback callback) {
    }

}

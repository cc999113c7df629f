/*
 * Chooses the interactor for the recent feed: a null interactorType yields null, and any other
 * value yields a new NewsRecentFeedInteractor for the taxonomy.
 */
package com.elladex.android.main.navolution.seeall.news.recent;

import android.content.Context;

import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public class ArticleRecentFeedInteractorFactory {

    public ArticleRecentFeedInteractor getInteractor(Context context, String interactorType, final TaxonomyBaseResponse taxonomy) {

        if (interactorType == null) {
            return null;
        }

        return new NewsRecentFeedInteractor(taxonomy);
    }
}

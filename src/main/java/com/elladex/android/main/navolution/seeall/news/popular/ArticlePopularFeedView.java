/*
 * Popular-feed view contract; adds nothing to ArticleBaseFeedView.
 */
package com.elladex.android.main.navolution.seeall.news.popular;

import com.elladex.android.main.navolution.seeall.news.base.ArticleBaseFeedView;

public interface ArticlePopularFeedView extends ArticleBaseFeedView {
}

/*
 * Recent-feed view contract; adds nothing to ArticleBaseFeedView.
 */
package com.elladex.android.main.navolution.seeall.news.recent;

import com.elladex.android.main.navolution.seeall.news.base.ArticleBaseFeedView;

public interface ArticleRecentFeedView extends ArticleBaseFeedView {
}

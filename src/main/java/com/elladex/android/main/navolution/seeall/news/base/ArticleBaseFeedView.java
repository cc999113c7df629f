/*
 * Calls the presenter makes on the feed fragment: appending a page, replacing the list on refresh,
 * removing the loading row, stopping the refresh spinner, showing errors, redrawing a row and
 * starting loads.
 */
package com.elladex.android.main.navolution.seeall.news.base;

import com.elladex.android.main.navolution.seeall.BaseFeedView;
import com.elladex.android.model.models.news.News;

import java.util.List;

public interface ArticleBaseFeedView extends BaseFeedView {

    void loadList(boolean fromPullToRefresh);

    void loadMoreItems();

    void stopRefreshingAnimation();

    void onPulledToRefresh();

    void showConnectionError(Throwable t);

    void updateList(List<News> newsList);

    void refreshList(List<News> newsList);

    void removeBottomLoader();

    void setLoaded();

    void notifyItemChanged(int pos);


}

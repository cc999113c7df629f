/*
 * Builds the widget's list from two chained requests. The first fetches one popular item, kept
 * only if pinned; the second fetches up to three recent items, with the pinned item merged to the
 * front. Requests go through NewsWidgetInteractor, by user id when the taxonomy is all fanzones
 * and by taxonomy id otherwise. mGettingNews marks a load in flight, and mNewsList caches the last
 * result for non-forced reloads. A failure in either request ends the load: IOException shows a
 * connection error and anything else shows the empty state.
 */
package com.elladex.android.components.widget.news;

import com.elladex.android.model.models.news.News;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.io.IOException;
import java.util.List;

import rx.Subscriber;

public class NewsWidgetPresenter {
    public static final int MAX_NUM_ITEMS = 3;

    private NewsWidgetInteractor mInteractor;
    private TaxonomyBaseResponse mTaxonomy;
    private NewsWidgetView mView;
    private Subscriber<List<News>> mPopularNewsSubscriber;
    private Subscriber<List<News>> mRecentNewsSubscriber;
    private boolean mGettingNews;
    private List<News> mNewsList;
    private List<News> mLoadedPopularNews;

    public NewsWidgetPresenter(NewsWidgetView view, TaxonomyBaseResponse taxonomy, NewsWidgetInteractor interactor){
        mView = view;
        mTaxonomy = taxonomy;
        mInteractor = interactor;
    }

    public void loadList(final int userId, boolean forceRefresh){

        // Without forceRefresh, a cached list is shown again if no load is running, and a running
        // load is left to finish. forceRefresh starts a new load even while one is in flight.
        if ((mNewsList != null || mGettingNews) && !forceRefresh) {

            if(mNewsList != null && !mGettingNews) {
                mView.updateList(mNewsList);
            }

            return;
        }

        mGettingNews = true;

        mPopularNewsSubscriber = new Subscriber<List<News>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // IOExceptions show a connection error; other errors show the empty state.
                mGettingNews = false;
                if (e instanceof IOException) {
                    mView.showConnectionError(e);
                } else {
                    mView.showEmptyState();
                }
            }

            @Override
            public void onNext(List<News> newsResults) {

                boolean hasNews =  newsResults != null && newsResults.size() >= 1;

                if (hasNews) {
                    News pinnedNews = newsResults.get(0);
                    if (pinnedNews.isPinned()) {
                        // Only the first item is checked. It is kept as a one-item sublist when
                        // pinned; otherwise nothing is merged later.
                        mLoadedPopularNews = newsResults.subList(0, 1);
                    }
                    else {
                        mLoadedPopularNews = null;
                    }
                }
                else {
                    mLoadedPopularNews = null;
                }

                if(mTaxonomy.isAllFanzones()){
                    // mRecentNewsSubscriber is assigned before the popular request is sent, so it
                    // is already set when this runs.
                    mInteractor.getUserNews(mRecentNewsSubscriber, userId, "recent", MAX_NUM_ITEMS);

                } else {
                    mInteractor.getFanzoneNews(mRecentNewsSubscriber, mTaxonomy.id, "recent",MAX_NUM_ITEMS);
                }
            }
        };

        mRecentNewsSubscriber = new Subscriber<List<News>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mGettingNews = false;
                if (e instanceof IOException) {
                    mView.showConnectionError(e);
                } else {
                    mView.showEmptyState();
                }
            }

            @Override
            public void onNext(List<News> newsResults)  {
                mGettingNews = false;
                mNewsList = newsResults;

                // Example with pinned P. Three recent items R1 R2 R3 without P give P R1 R2, and a
                // list already containing P (by equals) is left as is. Two recent items give P R1
                // R2, and none gives just P. The add and remove calls need the API's list to be
                // mutable.
                if (mLoadedPopularNews != null && mLoadedPopularNews.size() >= 1) {

                    if (newsResults == null || newsResults.size() <= 0) {
                        mNewsList = mLoadedPopularNews;
                    } else if (newsResults.size() >= MAX_NUM_ITEMS) {
                        // substitute the last recent news object for the pinned news item
                        News pinnedNews = mLoadedPopularNews.get(0);

                        if (!newsResults.contains(pinnedNews)) {
                            mNewsList.add(0, mLoadedPopularNews.get(0));
                            mNewsList.remove(mNewsList.size() - 1);
                        }

                    } else {
                        mNewsList.add(0, mLoadedPopularNews.get(0));
                    }
                }

                if(mNewsList == null || mNewsList.size() == 0){
                    mView.showEmptyState();
                }
                else {
                    mView.updateList(mNewsList);
                }
            }
        };

        if (mTaxonomy.isAllFanzones()) {
            // The popular request asks for one item; its onNext then sends the recent request.
            mInteractor.getUserNews(mPopularNewsSubscriber, userId, "popular",1);
        } else {
            mInteractor.getFanzoneNews(mPopularNewsSubscriber, mTaxonomy.id, "popular",1);
        }
    }
}

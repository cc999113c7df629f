/*
 * Loads article pages for a feed fragment and passes the results back through ArticleBaseFeedView.
 * mGettingNews marks a request in flight: loadList drops a load while it is set but keeps a pull
 * to refresh for later, and fetchMoreItems sets it before asking for the next page. Each answer
 * clears the flag and stores the page links used by the next fetchMoreItems. It then appends,
 * replaces or only tidies the list, depending on whether the request was a refresh, and finally
 * starts any refresh that was held back.
 */
package com.elladex.android.main.navolution.seeall.news.base;

import com.elladex.android.main.navolution.seeall.BaseFeedPresenter;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.api.webapi.PageLinks;
import com.elladex.android.model.events.UserInteractedWithNewsEvent;
import com.elladex.android.model.models.news.News;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class ArticleBaseFeedPresenter extends BaseFeedPresenter implements ArticleBaseFeedInteractor.ArticlesCallback {

    private ArticleBaseFeedInteractor mInteractor;
    private TaxonomyBaseResponse mTaxonomy;
    private List<News> mNewsList;
    private PageLinks mPageLinks;
    private boolean mGettingNews;
    /**
     * Records whether the request in flight is a pull to refresh; answers use it to choose
     * refreshList over updateList and clear it after a refresh.
     */
    private boolean updatingFromPullToRefresh;
    /**
     * Set by a pull to refresh that came while a request was in flight; the refresh is sent once
     * that request has answered, so that the two answers are not mixed up.
     */
    private boolean mRefreshAfterAnswer;

    public ArticleBaseFeedPresenter(ArticleBaseFeedView view, TaxonomyBaseResponse taxonomy, ArticleBaseFeedInteractor interactor) {
        super(view);

        mView = view;
        mTaxonomy = taxonomy;

        mInteractor = interactor;
    }

    public void loadList(int userId, String listSort, boolean fromPullToRefresh) {
        // A request already in flight blocks a new load; a pull to refresh then waits for its
        // answer and starts one after it.
        if (!mGettingNews) {
            // A fresh first-page load resets the scroll position field inherited from the base
            // presenter to 0.
            mLastItemScrolledPos = 0;

            updatingFromPullToRefresh = fromPullToRefresh;
            mGettingNews = true;

            // A taxonomy covering all fanzones loads the user's news by user id, and any other
            // taxonomy loads by taxonomy id; both ask for 10 items.
            if (mTaxonomy.isAllFanzones()) {
                mInteractor.getUserNews(userId, listSort, 10, this);
            } else if (mInteractor != null && mTaxonomy != null) {
                mInteractor.getFanzoneNews(mTaxonomy.getId(), listSort, 10, this);
            }
        } else if (fromPullToRefresh) {
            mRefreshAfterAnswer = true;
        }
    }

    @Override
    public void onGetNewsResponse(Response<List<News>> response) {
        mGettingNews = false;

        mNewsList = response.body();
        // The links taken from this response supply the next page link used by fetchMoreItems.
        mPageLinks = new PageLinks(response);

        if (!updatingFromPullToRefresh) {
            // An empty or missing page only removes the loading row, and any list already shown is
            // left as it is.
            if (mNewsList != null && mNewsList.size() != 0) {
                ((ArticleBaseFeedView) mView).updateList(mNewsList);
            } else {
                ((ArticleBaseFeedView) mView).removeBottomLoader();
            }

        } else {
            ((ArticleBaseFeedView) mView).stopRefreshingAnimation();
            // A refresh with no body leaves the old list shown, while an empty body clears it.
            if (mNewsList != null) {
                ((ArticleBaseFeedView) mView).refreshList(mNewsList);
            }

            updatingFromPullToRefresh = false;
        }
        // A refresh that arrived while this request was in flight is started now through the view,
        // which comes back to loadList with the flag already cleared.
        if (mRefreshAfterAnswer) {
            mRefreshAfterAnswer = false;
            ((ArticleBaseFeedView) mView).loadList(true);
        }
    }

    @Override
    public void onGetNewsFailure(Throwable throwable) {
        mGettingNews = false;

        // A failed refresh only stops the spinner; a failed normal load or page removes the
        // loading row and calls setLoaded on the view.
        if (updatingFromPullToRefresh) {
            ((ArticleBaseFeedView) mView).stopRefreshingAnimation();
            updatingFromPullToRefresh = false;
        } else {
            ((ArticleBaseFeedView) mView).removeBottomLoader();
            ((ArticleBaseFeedView) mView).setLoaded();
        }

        // Only IO failures are shown to the user; other failures just clear the in-flight and refresh state.
        if (throwable instanceof IOException) {
            ((ArticleBaseFeedView) mView).showConnectionError(throwable);
        }
        if (mRefreshAfterAnswer) {
            mRefreshAfterAnswer = false;
            ((ArticleBaseFeedView) mView).loadList(true);
        }
    }

    public void setGettingNews(boolean gettingNews) {
        mGettingNews = gettingNews;
    }

    public void fetchMoreItems() {
        // Marking the request as in flight makes a concurrent loadList wait, or hold back a
        // refresh. The next link comes from the last answer, so a first load must have answered
        // before this is called.
        mGettingNews = true;
        mInteractor.getNewsPaginate(mPageLinks.getNext(), this);
    }

    /**
     * Finds the first row whose id matches the event and copies over its like count, liked flag
     * and comment count, redrawing that row only if any of the three changed. Rows past the first
     * match are not checked.
     */
    public void onUserInteractedWithNews(UserInteractedWithNewsEvent newsEvent, List<ListItem> newsList) {
        // Update countLikes and comments
        for (int pos = 0; pos < newsList.size(); pos++) {
            News news = (News) newsList.get(pos);
            if (news.getId().equals(newsEvent.getLobId())) {

                int currentLikes = news.getLikeCount();
                int currentComments = news.getCommentCount();
                boolean currentIsLiked = news.userLiked();
                if (currentLikes != newsEvent.getLikeCount()
                        || currentComments != newsEvent.getCommentCount()
                        || currentIsLiked != newsEvent.userLiked()) {
                    news.setLikeCount(newsEvent.getLikeCount());
                    // The liked state is stored as "1" for liked and null for not liked.
                    news.setUserLiked(newsEvent.userLiked() ? String.valueOf("1") : null);
                    news.setCommentCount(newsEvent.getCommentCount());

                    ((ArticleBaseFeedView) mView).notifyItemChanged(pos);
                }
                break;
            }
        }
    }
}

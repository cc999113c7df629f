/*
 * Drives a lobs feed: it requests the first page by user or by taxonomy, follows page links
 * downward for more items and upward to poll for newer ones, and pushes each result or failure to
 * the view through LobsBaseFeedViewInterface. mGettingLobs and updatingFromPullToRefresh carry
 * request state from a call to its callback, and mFirstPage makes the first response seed both
 * link sets. It also patches like and comment counts on items in the view's list when an
 * interaction event arrives.
 */
package com.elladex.android.main.navolution.seeall.lobs.base;

import com.elladex.android.main.navolution.seeall.BaseFeedPresenter;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.api.webapi.PageLinks;
import com.elladex.android.model.events.UserInteractedWithLobEvent;
import com.elladex.android.model.models.lob.Lobs;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class LobsBaseFeedPresenter extends BaseFeedPresenter implements LobsBaseFeedInteractor.LobsCallback {

    public static final int PAGINATE_UP = 0; // Polling for Lobs
    public static final int PAGINATE_DOWN = 1;// Fetch more Lobs

    /**
     * Page size for the first-page requests.
     */
    public static final int COUNT_LIMIT = 10;
    private TaxonomyBaseResponse mTaxonomy;
    protected List<Lobs> mLobsList;
    private LobsBaseFeedInteractor mInteractor;
    protected boolean mGettingLobs;
    protected PageLinks mPageLinksDown;
    protected PageLinks mPageLinksUp;
    protected List<Lobs> mNewLobList;
    private boolean updatingFromPullToRefresh;

    private boolean mFirstPage = true;

    /**
     * Updated on every scroll; when true, polled items scroll the list to the top instead of
     * showing the pop-up.
     */
    private boolean mFirstItemCompletelyVisible;

    public LobsBaseFeedPresenter(LobsBaseFeedViewInterface view, LobsBaseFeedInteractor interactor, TaxonomyBaseResponse taxonomy) {
        super(view);
        mView = view;
        mInteractor = interactor;
        mTaxonomy = taxonomy;
    }

    public void loadList(int userId, String sort, boolean fromPullToRefresh) {
        // && binds tighter than ||, so a pull-to-refresh always requests, while a normal load
        // requests only when no list is held and no request is pending; e.g. a second normal load
        // after the first page arrived takes the else branch.
        if (mLobsList == null && !mGettingLobs || fromPullToRefresh) {
            mLastItemScrolledPos = 0;
            updatingFromPullToRefresh = fromPullToRefresh;
            mGettingLobs = true;

            // The all-fanzones taxonomy reads the user's lobs; any other taxonomy reads that
            // fanzone by its id.
            if (mTaxonomy.isAllFanzones())
                mInteractor.getUserLobs(userId, sort, COUNT_LIMIT, this);
            else {
                int id = mTaxonomy.getId();
                mInteractor.getFanzoneLobs(id, sort, COUNT_LIMIT, this);
            }
        } else if (mLobsList != null && !mGettingLobs) {
            ((LobsBaseFeedViewInterface) mView).updateList(mLobsList);
        }
    }

    @Override
    public void onGetLobsResponsePaginatingDown(Response<List<Lobs>> response) {
        mGettingLobs = false;
        // The body may be null; both paths below leave the list as it is then.
        mLobsList = response.body();
        mPageLinksDown = new PageLinks(response);

        // Copying the down links on the first page or on a refresh makes polling start from the
        // newest page's prev link.
        if (mFirstPage || updatingFromPullToRefresh) {
            mPageLinksUp = mPageLinksDown;
            mFirstPage = false;
        }

        if (!updatingFromPullToRefresh) {
            if (mLobsList != null && mLobsList.size() != 0) {
                ((LobsBaseFeedViewInterface) mView).updateList(mLobsList);
            } else {
                ((LobsBaseFeedViewInterface) mView).removeBottomLoader();
            }
        } else {
            ((LobsBaseFeedViewInterface) mView).stopRefreshingAnimation();
            if (mLobsList != null) {
                ((LobsBaseFeedViewInterface) mView).refreshList(mLobsList);
            }
            updatingFromPullToRefresh = false;
        }
    }

    @Override
    public void onGetLobsResponsePaginatingUp(Response<List<Lobs>> response) {
        mGettingLobs = false;

        // Newer items go ahead of any already collected; the list is cleared at the end, after the
        // view has received it.
        if (mNewLobList == null)
            mNewLobList = response.body();
        else
            mNewLobList.addAll(0, response.body());

        mPageLinksUp = new PageLinks(response);

        ((LobsBaseFeedViewInterface) mView).updatePolledList(mNewLobList);

        // If the first item is fully visible, the list scrolls to show the new items; otherwise a
        // pop-up announces them.
        if (!mFirstItemCompletelyVisible) {
            ((LobsBaseFeedViewInterface) mView).showNewFeedItemsPopUp(mNewLobList);
        } else {
            ((LobsBaseFeedViewInterface) mView).scrollToPosition(0);
        }

        resetNewLobList();
    }

    @Override
    public void onGetLobsFailure(Throwable t) {
        mGettingLobs = false;
        if (updatingFromPullToRefresh) {
            ((LobsBaseFeedViewInterface) mView).stopRefreshingAnimation();
            updatingFromPullToRefresh = false;
        } else {
            ((LobsBaseFeedViewInterface) mView).removeBottomLoader();
            ((LobsBaseFeedViewInterface) mView).setLoaded();
        }
        // Only an IOException, a network failure, shows an error; other failures just end the
        // loading state.
        if (t instanceof IOException) {
            ((LobsBaseFeedViewInterface) mView).showConnectionError(t);
        }
    }

    public void fetchMoreItems() {
        if (mPageLinksDown.getNext() != null)
            mInteractor.getLobsPaginate(mPageLinksDown.getNext(), this, PAGINATE_DOWN);
    }

    public void pollForLobs() {
        // No request is made until a first page has set the up links and they hold a prev link.
        if (mPageLinksUp == null || mPageLinksUp.getPrev() == null) {
            return;
        }
        mInteractor.getLobsPaginate(mPageLinksUp.getPrev(), this, PAGINATE_UP);
    }

    public void resetNewLobList() {
        mNewLobList = null;
    }

    public void onShouldLoadMore() {
        // Asks the view to add the loader row only when another page exists.
        if (mPageLinksDown.getNext() != null) {
            ((LobsBaseFeedViewInterface) mView).loadMoreItems();
        }
    }

    public void onUserInteractedWithLob(UserInteractedWithLobEvent lobEvent, List<ListItem> lobList) {
        for (int i = 0; i < lobList.size(); i++) {
            Lobs lob = (Lobs) lobList.get(i);
            // Stops at the first item with the event's id, and updates and notifies it only if
            // likes, comments or the liked flag differ, so an unchanged event causes no redraw.
            if (lob.getId().equals(lobEvent.getLobId())) {
                int currentLikes = lob.getLikeCount();
                int currentComments = lob.getCommentCount();
                boolean currentIsLiked = lob.userLiked();
                if (currentLikes != lobEvent.getLikeCount()
                        || currentComments != lobEvent.getCommentCount()
                        || currentIsLiked != lobEvent.userLiked()) {
                    lob.setLikeCount(lobEvent.getLikeCount());
                    // The liked flag is stored as "1" for liked and null otherwise.
                    lob.setUserLiked(lobEvent.userLiked() ? String.valueOf("1") : null);
                    lob.setCommentCount(lobEvent.getCommentCount());
                    ((LobsBaseFeedViewInterface) mView).notifyItemChanged(i);
                }
                break;
            }
        }
    }

    public void setFirstVisibleItemPosition(int firstCompletelyVisibleItemPosition) {
        // Set if first item is completely visible.
        mFirstItemCompletelyVisible = (firstCompletelyVisibleItemPosition == 0);
        // If the first item is completely visible, hide pop up.
        if (mFirstItemCompletelyVisible) {
            ((LobsBaseFeedViewInterface) mView).hideNewFeedItemsPopUp();
        }
    }
}

/*
 * Lists what the presenter can ask of the feed screen: append, replace or prepend lobs, show
 * loading, error and empty states, add or remove the bottom loader row, re-arm endless scrolling,
 * and show, hide or scroll to newly polled items.
 */
package com.elladex.android.main.navolution.seeall.lobs.base;

import com.elladex.android.main.navolution.seeall.BaseFeedView;
import com.elladex.android.model.models.lob.Lobs;

import java.util.List;

public interface LobsBaseFeedViewInterface extends BaseFeedView {
    void updateList(List<Lobs> lobsList);
    void refreshList(List<Lobs> lobsList);
    void showConnectionError(Throwable e);
    void notifyItemChanged(int pos);
    void loadList(boolean fromPullToRefresh);
    void loadMoreItems();
    void stopRefreshingAnimation();
    void removeBottomLoader();
    void setLoaded();
    void showNewItems(List<Lobs> newLobsList);
    void showEmptyState();
    void hideNewFeedItemsPopUp();
    void onPulledToRefresh();
    void scrollToPosition(int position);
    void showNewFeedItemsPopUp(List<Lobs> newLobsList);
    void updatePolledList(List<Lobs> newLobsList);
}

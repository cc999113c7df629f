/*
 * Loads a fanzone's lobs in two chained requests and hands the merged list to the view. A fetch
 * first asks the interactor for one popular lob and keeps it in mLoadedPopularLobs only if it is
 * pinned. Whether that request succeeds or fails, it then requests up to MAX_NUM_ITEMS recent
 * lobs. The recent result is stored in mLobsList with the pinned lob merged in, mGettingLobs is
 * cleared, and the view shows the list or its empty state. Clicking the lob action opens the post
 * screen for this fanzone.
 */
package com.elladex.android.components.widget.lobs.singleFanzone;

import android.util.Log;

import com.elladex.android.components.widget.lobs.LobsWidgetInteractor;
import com.elladex.android.components.widget.lobs.LobsWidgetPresenter;
import com.elladex.android.components.widget.lobs.LobsWidgetView;
import com.elladex.android.model.models.lob.Lobs;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.io.IOException;
import java.util.List;

import rx.Subscriber;

public class SingleFanzoneLobsWidgetPresenter extends LobsWidgetPresenter {

    /**
     * Both subscribers are rebuilt on every fetch. The popular callbacks read
     * mRecentLobsSubscriber, which is assigned before the popular request is issued.
     */
    private Subscriber<List<Lobs>> mRecentLobsSubscriber;
    private Subscriber<List<Lobs>> mPopularLobsSubscriber;
    /**
     * Holds the first popular lob when it is pinned, as a one-element list, or null otherwise. It
     * is set by the popular callbacks before the recent request starts.
     */
    protected List<Lobs> mLoadedPopularLobs;

    public SingleFanzoneLobsWidgetPresenter(LobsWidgetView view, LobsWidgetInteractor interactor, TaxonomyBaseResponse taxonomy) {
        super(view, interactor, taxonomy);
    }


    @Override
    public void loadList(int userId, boolean forceReload) {
        // mGettingLobs stays true across both chained requests until the recent request answers,
        // so a non-forced call in between neither refetches nor shows the cache.
        if ((mLobsList == null && !mGettingLobs) || forceReload) {
            mGettingLobs = true;

            // First stage. Both of its callbacks go on to the recent request, so a popular failure
            // never stops the chain.
            mPopularLobsSubscriber = new Subscriber<List<Lobs>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Without a popular result there is no pinned lob; the recent fetch still runs.
                    Log.d("Error", e.getMessage());
                    mLoadedPopularLobs = null;
                    mInteractor.getFanzoneLobs(mRecentLobsSubscriber, mTaxonomy.id, "recent", MAX_NUM_ITEMS);
                }

                @Override
                public void onNext(List<Lobs> lobs) {
                    if (lobs != null && lobs.size() >= 1) {
                        if (lobs.get(0).isPinned()) {
                            // subList gives a view of the interactor's list holding just its first
                            // element.
                            mLoadedPopularLobs = lobs.subList(0, 1);
                        } else {
                            mLoadedPopularLobs = null;
                        }
                    } else {
                        mLoadedPopularLobs = null;
                    }
                    mInteractor.getFanzoneLobs(mRecentLobsSubscriber, mTaxonomy.id, "recent", MAX_NUM_ITEMS);
                }
            };


            // Second stage. Only this subscriber clears mGettingLobs and updates the view.
            mRecentLobsSubscriber = new Subscriber<List<Lobs>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // mGettingLobs is cleared so a later reload can retry.
                    mGettingLobs = false;
                    Log.d("Error", e.getMessage());
                    if (e instanceof IOException) {
                        mView.showConnectionError(e);
                    } else {
                        mView.showEmptyState();
                    }
                }

                @Override
                public void onNext(List<Lobs> lobs) {
                    mGettingLobs = false;
                    mLobsList = lobs;

                    // Merge keeps at most three items: with three or more recent lobs, the pinned
                    // one replaces the last unless already present (by equals); with fewer it is
                    // prepended unless already present.
                    if (mLoadedPopularLobs != null && mLoadedPopularLobs.size() >= 1) {
                        if (lobs != null && lobs.size() > 0) {
                            // For a recent list [A,B,C] that has reached MAX_NUM_ITEMS and lacks
                            // pinned P, the result is [P,A,B]. A shorter [A,B] becomes [P,A,B],
                            // and [A,P] stays as it is.
                            if (lobs.size() >= MAX_NUM_ITEMS) {
                                Lobs pinnedLobToAd = mLoadedPopularLobs.get(0);
                                if (!lobs.contains(pinnedLobToAd)) {
                                    // mLobsList is the same object as lobs here, so the insert and
                                    // the removal change the interactor's list in place, and that
                                    // list must accept changes.
                                    mLobsList.add(0, mLoadedPopularLobs.get(0));
                                    // Dropping the last element after the insert keeps the list at
                                    // its original size.
                                    mLobsList.remove(mLobsList.size() - 1);
                                }
                            } else if (!lobs.contains(mLoadedPopularLobs.get(0))) {
                                mLobsList.add(0, mLoadedPopularLobs.get(0));
                            }
                        } else {
                            // When the recent result is null or empty, the pinned lob alone
                            // becomes the list.
                            mLobsList = mLoadedPopularLobs;
                        }
                    }

                    // The empty state covers the case of no recent lobs and no pinned lob.
                    if (mLobsList != null && mLobsList.size() != 0) {
                        mView.updateList(mLobsList);
                    } else {
                        mView.showEmptyState();
                    }
                }
            };

            // Issued only after both subscribers exist. The count is 1 because only the first
            // popular lob is checked for pinning.
            mInteractor.getFanzoneLobs(mPopularLobsSubscriber, mTaxonomy.id, "popular", 1);

        } else if (mLobsList != null && !mGettingLobs) {
            // Reuses the cached list without a network call. If a fetch is still pending, neither
            // branch runs, and the pending callbacks update the view later.
            mView.updateList(mLobsList);
        }
    }


    @Override
    public void lobSomethingClicked() {
        // Passes this widget's fanzone id and name, so the post screen targets that fanzone.
        mView.openPostLobScreen(mTaxonomy.id, mTaxonomy.name);
    }
}

package com.elladex.android.components.widget.lobs.allFanzones;

import android.util.Log;

import com.elladex.android.components.widget.lobs.LobsWidgetInteractor;
import com.elladex.android.components.widget.lobs.LobsWidgetPresenter;
import com.elladex.android.components.widget.lobs.LobsWidgetView;
import com.elladex.android.model.models.lob.Lobs;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.io.IOException;
import java.util.List;

import rx.Subscriber;

public class AllFanzonesLobsWidgetPresenter extends LobsWidgetPresenter {

    public AllFanzonesLobsWidgetPresenter(LobsWidgetView view, LobsWidgetInteractor interactor, TaxonomyBaseResponse taxonomy) {
        super(view, interactor, taxonomy);
    }

    @Override
    public void loadList(int userId, boolean forceReload) {
        // Fetches when nothing is cached and no request is in flight, or when forced; forceReload
        // can start a second request while one is pending.
        if ((mLobsList == null && !mGettingLobs) || forceReload) {
            mGettingLobs = true;
            final Subscriber<List<Lobs>> lobsSubscriber = new Subscriber<List<Lobs>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // mGettingLobs is cleared after an error, so a later non-forced call can
                    // refetch.
                    mGettingLobs = false;
                    Log.d("Error", String.valueOf(e.getMessage()));
                    if (e instanceof IOException) {
                        mView.showConnectionError(e);
                    } else {
                        mView.showEmptyState();
                    }
                }

                @Override
                public void onNext(List<Lobs> lobs) {
                    // Cleared on a result, which is what lets the cached-list branch below
                    // run again.
                    mGettingLobs = false;
                    mLobsList = lobs;
                    if (mLobsList != null && mLobsList.size() != 0) {
                        mView.updateList(mLobsList);
                    } else {
                        mView.showEmptyState();
                    }
                }
            };
            // Asks for the user's three most popular lobs.
            mInteractor.getUserLobs(lobsSubscriber, userId, "popular", MAX_NUM_ITEMS);
        } else if (mLobsList != null && !mGettingLobs) {
            // Cached result is replayed without a network call.
            mView.updateList(mLobsList);
        }
    }

    @Override
    public void lobSomethingClicked() {
        mView.openSelectFanzoneScreen();
    }

}

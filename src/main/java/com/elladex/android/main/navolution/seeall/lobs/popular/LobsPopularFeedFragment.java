/*
 * Shows the lobs feed sorted by popularity, built on the shared base feed fragment. init creates a
 * LobsPopularFeedInteractor and a LobsBaseFeedPresenter around it and the inherited taxonomy, then
 * starts the first load. fetchMoreItems and lob interaction events from the default EventBus are
 * passed on to that presenter. The fragment is registered on the bus from onCreate to onDestroy,
 * so events arrive only in that span. The polling, pop-up, scroll and empty-state callbacks have
 * empty bodies, so presenter calls to them do nothing here.
 */
package com.elladex.android.main.navolution.seeall.lobs.popular;

import android.os.Bundle;

import com.elladex.android.R;
import com.elladex.android.main.navolution.seeall.lobs.base.LobsBaseFeedFragment;
import com.elladex.android.main.navolution.seeall.lobs.base.LobsBaseFeedPresenter;
import com.elladex.android.model.events.UserInteractedWithLobEvent;
import com.elladex.android.model.models.lob.Lobs;
import com.elladex.android.utils.StringUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LobsPopularFeedFragment extends LobsBaseFeedFragment {

    protected LobsPopularFeedInteractor mInteractor;

    /**
     * Put the taxonomy in the arguments bundle under the key "taxonomy" rather than in a field,
     * because fragment arguments survive the fragment being recreated.
     */
    public static LobsPopularFeedFragment newInstance(TaxonomyBaseResponse taxonomy) {
        LobsPopularFeedFragment lobPopularFragment = new LobsPopularFeedFragment();
        Bundle bundle =  new Bundle();
        bundle.putParcelable("taxonomy", taxonomy);
        lobPopularFragment.setArguments(bundle);
        return lobPopularFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without this registration
        // onUserInteractedWithLob is never called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void fetchMoreItems() {
        mPresenter.fetchMoreItems();
    }

    @Override
    public String getFeedOptionString() {
        return StringUtils.capitalizeFirstLetter(getString(R.string.popular_cap));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void init() {
        super.init();
        // A new interactor and presenter are built on every init, and they replace any earlier
        // pair.
        mInteractor = new LobsPopularFeedInteractor();
        mPresenter = new LobsBaseFeedPresenter(this, mInteractor, mTaxonomy);
        // false marks this as the initial load, not a pull-to-refresh.
        loadList(false);
    }

    @Override
    public String getListSort() {
        // Sort key this feed reports; the recent feed returns "recent" in the same place.
        return "popular";
    }

    @Override
    public void showNewFeedItemsPopUp(List<Lobs> lobList) {
        /* Not Implemented. Popular doesn't show pop-up */
    }

    @Override
    public void updatePolledList(List<Lobs> lobList) {
        /* Not Implemented. */
    }

    @Override
    public void scrollToPosition(int position) {
        /* Not Implemented. */
    }

    @Override
    public void hideNewFeedItemsPopUp() {
        /* Not Implemented. Popular doesn't show pop-up */
    }

    @Override
    public void updateList(List<Lobs> lobsList) {
        super.updateList(lobsList);
    }

    @Override
    public void showEmptyState() {
        /* Not Implemented. Popular doesn't show empty states. */
    }

    @Subscribe
    public void onUserInteractedWithLob(UserInteractedWithLobEvent lobEvent) {
        // The presenter gets the inherited mLobsList together with the event, so it can act on the
        // list this fragment is showing.
        mPresenter.onUserInteractedWithLob(lobEvent, mLobsList);
    }
}

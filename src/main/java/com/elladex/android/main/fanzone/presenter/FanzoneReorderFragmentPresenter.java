/*
 * Shows a given list of taxonomies and saves their order. submitNewOrder sends the ids in the
 * list's current order; on success the same list becomes the cached profile's taxonomies, the
 * profile is synced and the view closes, while on error only the progress bar is hidden.
 */
package com.elladex.android.main.fanzone.presenter;

import com.android.volley.VolleyError;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.fanzone.interactor.FanzoneReorderFragmentInteractor;
import com.elladex.android.main.fanzone.interfaces.FanzoneReorderFragmentInterface;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.ServicesUtils;

import java.util.ArrayList;
import java.util.Collection;

public class FanzoneReorderFragmentPresenter implements FanzoneReorderFragmentInteractor.Callback {

    private static final String TAG = "FanzoneReorderFragmentPresenter";
    private final FanzoneReorderFragmentInterface view;
    private final FanzoneReorderFragmentInteractor interactor;
    private final ArrayList<TaxonomyBaseResponse> cards;

    public FanzoneReorderFragmentPresenter(FanzoneReorderFragmentInterface view, FanzoneReorderFragmentInteractor interactor, ArrayList<TaxonomyBaseResponse> cards) {
        this.view = view;
        this.interactor = interactor;
        this.cards = cards;
    }

    public void onCreate(){
        view.showCards(cards);
    }

    public void onViewCreated(){
        view.showProgressBar(false);
    }

    public void submitNewOrder(){
        Log.d("submitNewOrder");
        view.showProgressBar(true);
        // Reads the list at call time, so the ids follow whatever order the list holds then.
        Collection<Long> ids = generateCardIds(cards);
        interactor.submitTaxonomiesOrder(ids, TAG, this);
    }

    private Collection<Long> generateCardIds(final ArrayList<TaxonomyBaseResponse> cards){
        ArrayList<Long> ids = new ArrayList<>();
        for (TaxonomyBaseResponse card:cards){
            ids.add(new Long(card.id.intValue()));
        }
        return ids;
    }

    @Override
    public void setTaxonomiesSuccess() {
        for (TaxonomyBaseResponse card : cards){
            // Each analytics call gets the full list, unlike the chooser, which passes a growing
            // one.
            MixpanelAnalyticsProvider.joinedFanzone(null, card.name, card.id.intValue(), cards);
        }

        // The cached profile now holds this same list object, so later changes to it show there
        // too.
        UserProfileModel.getInstance().taxonomies = cards;
        SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
        view.close(true);
    }

    @Override
    public void setTaxonomiesError(VolleyError error) {
        // error setting the new order
        view.showProgressBar(false);
    }

}

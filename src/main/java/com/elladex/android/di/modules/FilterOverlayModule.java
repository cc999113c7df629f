/*
 * Supplies the filter overlay's view, taxonomy list and current taxonomy from the values fixed in
 * the constructor. On each request it builds a new presenter from the view and a new adapter from
 * the two taxonomy values. The generated factories throw if any of these methods returns null, so
 * all three constructor arguments must be non-null for injection to succeed.
 */
package com.elladex.android.di.modules;

import com.elladex.android.main.home.filteroverlay.FilterOverlayAdapter;
import com.elladex.android.main.home.filteroverlay.FilterOverlayMvp;
import com.elladex.android.main.home.filteroverlay.FilterOverlayPresenter;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import dagger.Provides;

import java.util.List;

@dagger.Module
public class FilterOverlayModule {
    private FilterOverlayMvp.View mView;
    private List<TaxonomyBaseResponse> mTaxonomies;
    private TaxonomyBaseResponse mCurrentTaxonomy;

    public FilterOverlayModule(FilterOverlayMvp.View view, TaxonomyBaseResponse currentTaxonomy, List<TaxonomyBaseResponse> taxonomies) {
        this.mView = view;
        this.mTaxonomies = taxonomies;
        this.mCurrentTaxonomy = currentTaxonomy;
    }

    @Provides
    public FilterOverlayMvp.View provideView(){
        return mView;
    }

    @Provides
    public List<TaxonomyBaseResponse> providesTaxonomies(){return mTaxonomies;}

    @Provides
    public TaxonomyBaseResponse providesCurrentTaxonomy(){return mCurrentTaxonomy;}

    /**
     * Provides the presenter bound to the given view
     */
    @Provides
    public FilterOverlayPresenter providePresenter(final FilterOverlayMvp.View view){
        return new FilterOverlayPresenter(view);
    }

    @Provides
    public FilterOverlayAdapter provideAdapter(List<TaxonomyBaseResponse> taxonomies, TaxonomyBaseResponse currentTaxonomy){
        // The adapter constructor takes the current taxonomy first and the list second, the
        // reverse of this method's parameter order.
        return new FilterOverlayAdapter(currentTaxonomy, taxonomies);
    }
}

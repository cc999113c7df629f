/*
 * Carries the numeric id of a clicked taxonomy, readable only through getTaxonomyId.
 */
package com.elladex.android.model.events;

public class TaxonomyClickedEvent {


    private int mTaxonomyId;

    public TaxonomyClickedEvent(int id) {
        this.mTaxonomyId = id;

    }

    public int getTaxonomyId() {
        return mTaxonomyId;
    }
}

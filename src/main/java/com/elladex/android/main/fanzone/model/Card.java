/*
 * Wraps a taxonomy built from the given one and exposes its name, id and user_selected flag as a
 * selectable card. Equality and hashing both defer to the wrapped taxonomy.
 */
package com.elladex.android.main.fanzone.model;

import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public class Card {
    TaxonomyBaseResponse taxonomy;

    public Card(TaxonomyBaseResponse t) {
        this.taxonomy = new TaxonomyBaseResponse(t);
    }

    public String getName() {
        return taxonomy.name;
    }

    public TaxonomyBaseResponse getTaxonomy() {
        return taxonomy;
    }

    public boolean isSelected() {
        return taxonomy.user_selected;
    }

    /**
     * Flips the flag and returns the new state; for example, false becomes true and true is
     * returned.
     */
    public synchronized boolean setSelection() {
        taxonomy.user_selected = !taxonomy.user_selected;
        return taxonomy.user_selected;
    }

    public synchronized boolean setSelection(boolean selected) {
        taxonomy.user_selected = selected;
        return taxonomy.user_selected;
    }

    /**
     * The id passes through intValue, so the result always lies in the int range; a null id throws
     * NullPointerException.
     */
    public long getId() {
        return taxonomy.id.intValue();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Card card = (Card) o;

        // Equal when both taxonomies are null or equal by TaxonomyBaseResponse.equals; hashCode
        // below follows the same rule.
        return taxonomy != null ? taxonomy.equals(card.taxonomy) : card.taxonomy == null;

    }

    @Override
    public int hashCode() {
        return taxonomy != null ? taxonomy.hashCode() : 0;
    }
}

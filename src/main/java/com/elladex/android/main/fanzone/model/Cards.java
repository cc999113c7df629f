/*
 * Holds the chooser's visible card list and a map of selected cards keyed by id, kept in insertion
 * order. Construction starts empty, seeds the selection from the user profile's taxonomies, or
 * wraps a server response as cards. addAll merges a response page into the list. Outside search,
 * selected cards lead the first page and response duplicates of them are dropped; in search,
 * matching cards are marked selected. setSelection toggles one card and keeps the map and the
 * count in step.
 */
package com.elladex.android.main.fanzone.model;

import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Cards {
    /**
     * True only when the selection was seeded from the profile; getLoadFavourites reads it back.
     */
    private final boolean favourites;
    /**
     * Insertion order decides the order selected cards take at the head of the first page.
     */
    private LinkedHashMap<Long, Card> selectedCards;
    /**
     * Tracked apart from selectedCards.size(); if favourites hold duplicate ids, the map keeps one
     * card per id while this counts each one.
     */
    private int selectedCount;
    private List<Card> cards;



    private void init() {
        selectedCards = new LinkedHashMap<Long, Card>();
        selectedCount = 0;
        this.cards = new ArrayList<Card>();
    }

    /**
     * If favourites is null, the lists start empty with nothing selected.
     */
    private void init(List<TaxonomyBaseResponse> favourites) {
        init();
        // add favourites as selected cards
        if (favourites != null) {
            selectedCount = favourites.size();
            selectedCards = new LinkedHashMap<Long, Card>();

            cards = new ArrayList<Card>();
            for (TaxonomyBaseResponse fav : favourites) {
                // Seeded cards go only into the map, not the visible list; they reach the list
                // through a first-page addAll.
                Card card = new Card(fav);
                // A later favourite with the same id replaces the card but keeps the earlier
                // position in the map.
                selectedCards.put(card.getId(), card);
            }
        }
    }


    public Cards(boolean loadFavourites) {
        this.favourites = loadFavourites;

        // A null profile list is treated as empty by init(List).
        if (!loadFavourites)
            init();
        else
            init(UserProfileModel.getInstance().taxonomies);
    }

    public Cards(TaxonomyResponse[] response) {
        this.favourites = false;
        init();

        // Selection state comes from each response item as wrapped; nothing is added to the
        // selected map here.
        for(TaxonomyResponse t : response)
            cards.add(new Card(t));

    }

    public List<Card> getCards() {
        return cards;
    }

    public int getCount() {
        return cards.size();
    }

    public void addAll(Cards cardResponse, boolean paginated, boolean isInSearchMode) {

        if(!isInSearchMode){
            // Only the first page, where paginated is false, puts the selected cards ahead of the
            // response cards, so later pages do not repeat them.
            if(!paginated)
                // add all selected cards on the first page
                cards.addAll(selectedCards.values());

            for(Card c : cardResponse.getCards()){

                // Response cards with an already-selected id are skipped, so each selected card
                // appears once, as the instance held in the map.
                if(!selectedCards.containsKey(c.getId())){
                    cards.add(c);}
            }
        } else {


            // Search keeps every result, including selected ones, so the list holds the response's
            // Card instances, not those in selectedCards.
            for(Card c : cardResponse.getCards()){
                if(selectedCards.containsKey(c.getId())){
                    // Marks the card checked without touching selectedCount or the map, which
                    // already hold this id.
                    c.setSelection(true);
                }
                cards.add(c);
            }
        }
    }

    /**
     * Returns the card's new state, or false with an error log when position is past the end; a
     * negative position reaches cards.get and throws. For example, toggling an unselected card
     * with id 7 adds 7 to the map and raises the count by one, and toggling it again undoes both.
     */
    public boolean setSelection(int position) {
        boolean selection = false;
        if (position < cards.size()) {

            Card card = cards.get(position);
            selection = card.setSelection();
            if (selection) {
                selectedCount += 1;
                selectedCards.put(card.getId(), card);
            } else {
                selectedCount -= 1;
                // Removal goes by id, so it works even when the list holds a different Card
                // instance than the map, as it does after a search.
                selectedCards.remove(card.getId());
            }

        }
        else
            Log.e("card position error");

        return selection;

    }

    /**
     * Returns the live map, so changes a caller makes alter this selection.
     */
    public Map<Long, Card> getSelectedCards() {
        return selectedCards;
    }
    public int getTotalSelected() {
        return selectedCount;
    }
    /**
     * Ids come in selection order, as a live view of the map.
     */
    public Collection<Long> getSelectedIds() {
        return selectedCards.keySet();
    }
    /**
     * Clears only the visible list; the selection and count remain, so the next first-page addAll
     * lists the selected cards again.
     */
    public void reset() { cards.clear(); }
    public boolean getLoadFavourites() { return favourites; }
}

package com.elladex.backend.models.interfaces;

/**
 * Exposes a taxonomy entry's id, root id, league id, slug and top-level flag, plus checks for five
 * specific sports.
 */
public interface ITaxonomyInfo {
    int getId();
    int getRootId();
    int getLeagueId();
    boolean isFootball();
    boolean isRugby();
    boolean isTennis();
    boolean isGolf();
    boolean isFormula1();
    boolean isTopLevel();
    String getSlug();
}

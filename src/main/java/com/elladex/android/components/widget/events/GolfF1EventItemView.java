package com.elladex.android.components.widget.events;

/**
 * View contract for golf and motorsport items, which have one row and an optional leader or winner
 * line.
 */
public interface GolfF1EventItemView extends EventItemView {
    // get F1 title string
    String getF1Title();

    // get golf title string
    String getGolfTitle();

    // hide row with away team
    void hideAwayRow();

    // get leader string
    String getStringLeader();

    // get winner string
    String getStringWinner();

    // set row with leading team info
    void setLeadingRowInfo(String leading, String name);
}

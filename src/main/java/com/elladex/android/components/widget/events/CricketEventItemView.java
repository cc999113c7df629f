/*
 * Cricket additions to the event row view: innings score strings per side and the match day.
 */
package com.elladex.android.components.widget.events;

public interface CricketEventItemView extends EventItemView {

    void setAwayParticipantInnings(String awayParticipantInnings);
    void setHomeParticipantInnings(String homeParticipantInnings);
    void showDays(int days);
}

/*
 * View contract for head-to-head rows: the presenter pushes home and away scores and red-card
 * markers, plus a count above one.
 */
package com.elladex.android.components.widget.events;

public interface FaceToFaceSportEventView extends EventItemView {
    // home
    void setHomeParticipantScore(int score);

    // away
    void setAwayParticipantScore(int score);

    // home
    void showHomeRedCard();

    // home
    void showHomeRedCardNumber(int nrRedCards);

    // away
    void showAwayRedCard();

    // away
    void showAwayRedCardNumber(int nrRedCards);
}

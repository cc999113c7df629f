/*
 * Pairs an id with a list of leaderboard image strings; the list reference is stored and returned
 * as given, so changes made by either side are shared.
 */
package com.elladex.android.model.events;

import java.util.ArrayList;

public class ReceivedLeaderBoardImagesEvent {
    private final int id;
    private final ArrayList<String> leaderBoardImages;

    public ReceivedLeaderBoardImagesEvent(int id, ArrayList<String> leaderBoardImages) {
        this.id = id;
        this.leaderBoardImages = leaderBoardImages;
    }

    public int getId() {
        return id;
    }

    public ArrayList<String> getLeaderBoardImages() {
        return leaderBoardImages;
    }
}

package com.elladex.android.model.sports.rugby;

import java.util.List;

/**
 * One row of the rugby scoring summary: a scoring type (try, conversion, penalty, drop goal) with
 * the home and away scorers. A row with no type keeps "unknown" and is not shown.
 */
public class RugbyScoringDetail {

    /**
     * The scoring types, in the order their rows are shown.
     */
    public static final String[] eventTypes = {"try", "conversion", "penalty", "drop_goal"};

    private String type = "unknown";
    /**
     * Both lists stay null until set, so the getters can return null rather than an empty list.
     */
    private List<String> homePlayers;
    private List<String> awayPlayers;

    public RugbyScoringDetail() {
    }

    /**
     * Passing null here replaces "unknown" with null.
     */
    public RugbyScoringDetail(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Passing null here replaces "unknown" with null.
     */
    public void setType(String type) {
        this.type = type;
    }

    public List<String> getHomePlayers() {
        return homePlayers;
    }

    public void setHomePlayers(List<String> homePlayers) {
        this.homePlayers = homePlayers;
    }

    public List<String> getAwayPlayers() {
        return awayPlayers;
    }

    public void setAwayPlayers(List<String> awayPlayers) {
        this.awayPlayers = awayPlayers;
    }
}

package com.elladex.android.model.models.events;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Tennis set score; tiebreakScore is null when no tiebreak was reported.
 */
public class Set {

    @JsonProperty("score")
    public Integer score;

    @JsonProperty("tiebreakScore")
    public Integer tiebreakScore;

    public Integer getScore() {
        return score;
    }

    public Integer getTiebreakScore() {
        return tiebreakScore;
    }
}

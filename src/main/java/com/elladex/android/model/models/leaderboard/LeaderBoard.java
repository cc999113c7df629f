package com.elladex.android.model.models.leaderboard;

import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * A prediction league as the leaderboards API returns it; none of its fields is read yet.
 */
public class LeaderBoard extends BaseModel {

    /**
     * Jackson builds a league through this no-argument constructor.
     */
    public LeaderBoard() {
    }
}

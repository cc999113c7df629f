package com.elladex.android.components.event.standings.viewmodel;

import com.elladex.android.R;
import com.elladex.backend.models.interfaces.ILeagueTable;

/**
 * One row of a competition standings table, grouped under its group name. It is shown through the
 * league table rows, so columns it has no value for report zero.
 */
public class ParticipantViewModel implements ILeagueTable {

    private int groupId;
    private String groupName;
    private String name;
    private String outcome;
    private int played;
    private int points;
    private int won;
    private int lost;

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setWon(int won) {
        this.won = won;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    /**
     * 0, so the table counts the position within the group.
     */
    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCountry() {
        // Empty rather than null, so rows show no country.
        return "";
    }

    @Override
    public int getPlayed() {
        return played;
    }

    @Override
    public int getWins() {
        return won;
    }

    @Override
    public int getDraws() {
        // No draws, goal difference or position in this model, so they read as zero.
        return 0;
    }

    @Override
    public int getLosses() {
        return lost;
    }

    @Override
    public int getGoalDifference() {
        return 0;
    }

    @Override
    public String getPoints() {
        // Points as text, e.g. 12 gives "12".
        return String.valueOf(points);
    }

    /**
     * Rows are grouped under their group's name.
     */
    @Override
    public String getLeagueName() {
        return groupName;
    }

    @Override
    public int getPositionTitle() {
        // 0 names no string resource, unlike the name, wins and points titles below.
        return 0;
    }

    @Override
    public int getNameTitle() {
        return R.string.league_table_team;
    }

    @Override
    public int getWinsTitle() {
        return R.string.league_table_w;
    }

    @Override
    public int getPointsTitle() {
        return R.string.league_table_points;
    }
}

package com.elladex.backend.models.interfaces;

/**
 * Supplies the fields of one league table row: position, name, country, league, wins, draws,
 * losses, played and goal difference. Points are a String, while each Title getter returns an int.
 */
public interface ILeagueTable {
    int getPosition();
    int getNameTitle();
    String getName();
    String getCountry();
    int getDraws();
    int getWins();
    String getLeagueName();
    int getLosses();
    int getPlayed();
    String getPoints();
    int getPointsTitle();
    int getPositionTitle();
    int getWinsTitle();
    int getGoalDifference();
}

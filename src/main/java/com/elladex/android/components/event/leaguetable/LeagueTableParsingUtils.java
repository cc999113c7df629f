/*
 * Turns the nested groups of a league table reply into one flat list of LeagueTeamResponse rows,
 * each carrying the league name its header is grouped by. parseDivisions calls parseTeams for each
 * division, and parsePlayers builds rows from detail entries that are players.
 */
package com.elladex.android.components.event.leaguetable;

import com.elladex.backend.models.responses.LeagueTableResponse;
import com.elladex.backend.models.responses.LeagueTeamResponse;

import java.util.ArrayList;

public class LeagueTableParsingUtils {

  public static ArrayList<LeagueTeamResponse> parseDivisions(ArrayList<LeagueTableResponse.LeagueDetails> division, String parentName) {
    ArrayList<LeagueTeamResponse> list = new ArrayList<LeagueTeamResponse>();

    int divisionSize = division.size();
    for(int x = 0; x < divisionSize; x++) {
      if(division.get(x).teams != null) {
        list.addAll(parseTeams(division.get(x).teams, parentName, division.get(x).name));
      }
    }

    return list;
  }

  public static ArrayList<LeagueTeamResponse> parseTeams(ArrayList<LeagueTeamResponse> teams, String parentName, String name) {
    // The text "null" counts as no name. For example, "Premier" with name "North" becomes "Premier
    // - North".
    if(name != null && !name.equals("null") && !name.isEmpty()) {
      parentName += " - " + name;
    }

    ArrayList<LeagueTeamResponse> list = new ArrayList<LeagueTeamResponse>();

    int teamsSize = teams.size();
    for(int x = 0; x < teamsSize; x++) {
      // The given team objects are changed in place and returned in a new list, not copied.
      teams.get(x).setLeagueName(parentName);
      list.add(teams.get(x));
    }

    return list;
  }

  public static ArrayList<LeagueTeamResponse> parsePlayers(ArrayList<LeagueTableResponse.LeagueDetails> players, String parentName) {
    ArrayList<LeagueTeamResponse> list = new ArrayList<LeagueTeamResponse>();

    int size = players.size();
    for(int x = 0; x < size; x++) {
      // Each row is a new object built from the entry's points, display_name and rank, with
      // parentName as its league name.
      list.add(new LeagueTeamResponse(players.get(x).points, players.get(x).display_name, players.get(x).rank, parentName));
    }

    return list;
  }
}

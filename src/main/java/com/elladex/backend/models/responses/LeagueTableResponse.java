/*
 * Maps a league table reply from JSON: a name and a list of details. Each detail can nest further
 * details as groups, rounds or divisions and can carry LeagueTeamResponse rows in teams. Unknown
 * properties are ignored at both levels.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeagueTableResponse {
    public String name;
    public ArrayList<LeagueDetails> detail;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LeagueDetails {
        public int id;
        public String name;
        public String first_name;
        public String last_name;
        public int rank;
        public int points;
        public String nationality;
        public String initials;
        public String display_name;

        public ArrayList<LeagueTeamResponse> teams;
        public ArrayList<LeagueDetails> groups;
        public ArrayList<LeagueDetails> rounds;
        public ArrayList<LeagueDetails> divisions;
    }
}

package com.elladex.android.main.euro2016bracket.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.main.euro2016bracket.Constants;
import com.elladex.android.main.euro2016bracket.model.models.MatchEuro2016;
import com.elladex.android.main.euro2016bracket.model.models.TeamEuro2016;
import com.elladex.android.main.euro2016bracket.model.models.prediction.RoundMatches;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.competition.Group;
import com.elladex.android.model.models.competition.Participant;
import com.elladex.android.utils.LinkifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamsUtils {


    /**
     * Create a list of Teams from a Competition's data
     * @param mCompetition The created competition
     * @return A TeamEuro2016 array
     */
    public static TeamEuro2016[] getEuro2016TeamsList(Competition mCompetition) {
        TeamEuro2016[] mTeamsList = null;
        if (mCompetition != null) {
            List<TeamEuro2016> teamsList = new ArrayList<>();
            // Only round 0 is read, and it is read without a check, so a competition whose rounds
            // list is null or empty throws here.
            List<Group> groups = mCompetition.rounds.get(0).groups;
            int position = 0;
            if (groups != null && groups.size() > 0) {
                for (Group groupItem : groups) {
                    if (groupItem != null) {
                        // Each group adds a header entry ahead of its teams, so the flat list
                        // reads: header A, A's teams, header B, B's teams, and so on.
                        TeamEuro2016 mGroupTeam = new TeamEuro2016();
                        mGroupTeam.name = groupItem.name;
                        // Only uppercase the group name
                        if(mGroupTeam.name != null && mGroupTeam.name.contains("Group ")){
                            mGroupTeam.name = mGroupTeam.name.toUpperCase();
                        }
                        teamsList.add(mGroupTeam);
                        // The position also counts the header rows. With four teams per group, the
                        // first team of group B gets position 6: header A is 0, A's teams are 1 to
                        // 4, and header B is 5.
                        position ++;
                        List<Participant> positions = groupItem.positions;
                        if (positions != null && positions.size() > 0) {
                            for (Participant positionItem : positions) {
                                TeamEuro2016 mTeam = new TeamEuro2016();
                                mTeam.id = positionItem.id;
                                mTeam.name = positionItem.team.name;
                                // Special shortcuts because of the name's length for the name "Northern Ireland" and "Czech Republic"
                                if(mTeam.name != null && mTeam.name.equals("Northern Ireland")){
                                    mTeam.nameShort = "N. Ireland";
                                } else if(mTeam.name != null && mTeam.name.equals("Czech Republic")){
                                    mTeam.nameShort = "Czech Rep.";
                                } else if(mTeam.name != null && mTeam.name.equals("Republic of Ireland")){
                                    mTeam.nameShort = "R. of Ireland";
                                }
                                mTeam.positionInTeamsList = position;
                                // The participant id is parsed as the rank within the group, so an
                                // id that is not numeric throws NumberFormatException.
                                mTeam.positionInGroup = Integer.valueOf(positionItem.id);
                                // This strips the "Group " prefix from the original name. "Group
                                // C" becomes "C", and that letter is what getKnockout16Teams adds
                                // after grouprank, as in "1C".
                                mTeam.group = groupItem.name.replace("Group ","");
                                teamsList.add(mTeam);
                                position ++;
                            }
                        }
                    }
                }
            }
            // If the competition is non-null but has no groups, the result is an empty array. Only
            // a null competition returns null.
            mTeamsList = new TeamEuro2016[teamsList.size()];
            for(int i = 0 ; i < teamsList.size() ; i++){
                mTeamsList[i] = teamsList.get(i);
            }
        }
        return mTeamsList;
    }


    /**
     * From a list of "Third Teams" comming from Group Stage, return the entire Knockout Stage fixtures
     * @param groups3rdRank The Third teams list
     * @param teamEuro2016List The teams list already uptaded from the user group stage prediction
     * @return Returns a round array fixtures
     */
    public static TeamEuro2016[][] getKnockoutRounds(List<String> groups3rdRank, TeamEuro2016[] teamEuro2016List) {
        // There are always eight last-16 slots. A slot stays null when no fixture map or matching
        // combination is found.
        TeamEuro2016[][] knockoutStageFixtures = new TeamEuro2016[8][];
        Map<String, TeamEuro2016[]> knockoutFixtures = null;
        if(groups3rdRank != null && teamEuro2016List != null) {
            // Initiate the getThirdTeams list
            HashMap<String, String[]> allThirdTeamsOptions = new HashMap<>();
            // Each key is a sorted set of four group letters whose third-placed teams qualify. The
            // value is one comma-joined string that pairs each group winner of A to D with a
            // third-placed team.
            allThirdTeamsOptions.put("ABCD", new String[]{"1A/3C,1B/3D,1C/3A,1D/3B"});
            allThirdTeamsOptions.put("ABCE", new String[]{"1A/3C,1B/3A,1C/3B,1D/3E"});
            allThirdTeamsOptions.put("ABCF", new String[]{"1A/3C,1B/3A,1C/3B,1D/3F"});
            allThirdTeamsOptions.put("ABDE", new String[]{"1A/3D,1B/3A,1C/3B,1D/3E"});
            allThirdTeamsOptions.put("ABDF", new String[]{"1A/3D,1B/3A,1C/3B,1D/3F"});
            allThirdTeamsOptions.put("ABEF", new String[]{"1A/3E,1B/3A,1C/3B,1D/3F"});
            allThirdTeamsOptions.put("ACDE", new String[]{"1A/3C,1B/3D,1C/3A,1D/3E"});
            allThirdTeamsOptions.put("ACDF", new String[]{"1A/3C,1B/3D,1C/3A,1D/3F"});
            allThirdTeamsOptions.put("ACEF", new String[]{"1A/3C,1B/3A,1C/3F,1D/3E"});
            allThirdTeamsOptions.put("ADEF", new String[]{"1A/3D,1B/3A,1C/3F,1D/3E"});
            allThirdTeamsOptions.put("BCDE", new String[]{"1A/3C,1B/3D,1C/3B,1D/3E"});
            allThirdTeamsOptions.put("BCDF", new String[]{"1A/3C,1B/3D,1C/3B,1D/3F"});
            allThirdTeamsOptions.put("BCEF", new String[]{"1A/3E,1B/3C,1C/3B,1D/3F"});
            allThirdTeamsOptions.put("BDEF", new String[]{"1A/3E,1B/3D,1C/3B,1D/3F"});
            allThirdTeamsOptions.put("CDEF", new String[]{"1A/3C,1B/3D,1C/3F,1D/3E"});

            String thirdTeams = "";
            for (String groups3rdRankItems : groups3rdRank) {
                // The letters are joined in the order given, so they must arrive sorted to match a
                // key. For example, ["A","C","D","E"] becomes "ACDE", but "CADE" matches no key.
                thirdTeams += groups3rdRankItems;
            }
            // Always get the later Knockout Stage on!
            if(groups3rdRank.size() >= Constants.MAX_TEAMS_RANKED_3RD) {
                String[] thirdTeamsFixtures = null;
                // Set the Knockout Stage from the combination of 3rd teams found
                Iterator it = allThirdTeamsOptions.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry)it.next();
                    if(pair.getKey().equals(thirdTeams)) {
                        thirdTeamsFixtures = (String[]) pair.getValue();
                        break;
                    }
                }
                // Map the fixtures with the pair's teams
                if(thirdTeamsFixtures != null) {
                    // Insertion order here is the bracket order, and the array that is returned
                    // follows it. It has to be a LinkedHashMap, because a HashMap would shuffle
                    // the slots.
                    knockoutFixtures = new LinkedHashMap<>();
                    knockoutFixtures.put("2A/2C", null);
                    // With "ACDE", this resolves to "1D/3E".
                    knockoutFixtures.put(getThirdTeamsFixture(thirdTeamsFixtures, "1D"), null);
                    knockoutFixtures.put(getThirdTeamsFixture(thirdTeamsFixtures, "1B"), null);
                    knockoutFixtures.put("1F/2E", null);
                    knockoutFixtures.put(getThirdTeamsFixture(thirdTeamsFixtures, "1C"), null);
                    knockoutFixtures.put("1E/2D", null);
                    knockoutFixtures.put(getThirdTeamsFixture(thirdTeamsFixtures, "1A"), null);
                    knockoutFixtures.put("2B/2F", null);
                }
            } else {
                // Set the first Knockout Stage fixtures on(ie. Best 3rd ranked teams are not necessary here)
                knockoutFixtures = new LinkedHashMap<>();
                knockoutFixtures.put("2A/2C", null);
                // The "_" side has a length of 1, so getKnockout16Teams leaves the opponent slot
                // null.
                knockoutFixtures.put("1D/_", null);
                knockoutFixtures.put("1B/_", null);
                knockoutFixtures.put("1F/2E", null);
                knockoutFixtures.put("1C/_", null);
                knockoutFixtures.put("1E/2D", null);
                knockoutFixtures.put("1A/_", null);
                knockoutFixtures.put("2B/2F", null);
            }

            Map<String, TeamEuro2016[]> knockoutRounds = null;
            if(knockoutFixtures != null) {
                knockoutRounds = getKnockout16Teams(knockoutFixtures, teamEuro2016List);
            }

            // Parse the map and convert it to matching fixtures
            if(knockoutRounds != null) {
                Iterator it = knockoutRounds.entrySet().iterator();
                int index = 0;
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry)it.next();
                    // getKnockout16Teams puts a MatchEuro2016 into each value, even though the map
                    // is declared with array values. The cast depends on that.
                    knockoutStageFixtures[index] = ((MatchEuro2016) pair.getValue()).teams;
                    index++;
                }
            }
        }
        return knockoutStageFixtures;
    }



    /**
     * Gets the winning 3rd team for a specified fixture qualified
     * @param thirdTeamsFixtures The arrays qualified fixtures
     * @param firstTeam THe first fixtures team to find the 3rd in the qualified array
     * @return The fixture pairing the first team with its third team
     */
    private static String getThirdTeamsFixture(String[] thirdTeamsFixtures, String firstTeam) {
        String mThirdTeamFixture = null;
        for (String thirdTeamsFixturesItem : thirdTeamsFixtures) {
            // The whole table entry is a single string, so this first match picks the only
            // element. The split then isolates the pair that holds the given winner.
            if (thirdTeamsFixturesItem.contains(firstTeam)) {
                String[] mThirdTeamFixtureTemp = thirdTeamsFixturesItem.split(",");
                for (String thirdTeamsFixtureTempItem : mThirdTeamFixtureTemp) {
                    // The search goes by substring, so "1D" matches the pair "1D/3E". No
                    // third-place code contains a "1x" token, so each winner matches exactly one
                    // pair.
                    if (thirdTeamsFixtureTempItem.contains(firstTeam)) {
                        mThirdTeamFixture = thirdTeamsFixtureTempItem;
                    }
                }
                break;
            }
        }
        return mThirdTeamFixture;
    }

    /**
     * Map all Last 16 specified fixtures
     * @param knockoutFixtures The received fixtures
     * @param teamEuro2016List The updated user related team group stage list
     * @return A Knockout matches list
     */
    private static Map<String, TeamEuro2016[]> getKnockout16Teams(Map<String, TeamEuro2016[]> knockoutFixtures, TeamEuro2016[] teamEuro2016List) {
        // Init all the qualified teams in the user related TeamsList
        for(TeamEuro2016 teamEuro2016 : teamEuro2016List){
            // This clears the earlier knockout positions of every team before the slots are
            // rebuilt, so stale bracket placements from the last prediction are dropped.
            teamEuro2016.reInitLastFixturesPositions();
        }
        Iterator it = knockoutFixtures.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            // Split the pair key by the "/" char to give the related fixtures
            String[] last16TeamsFixturesIndexesArray = pair.getKey().toString().split("/");
            MatchEuro2016 teamsFixtures = new MatchEuro2016();
            // For all fixtures, find the related user team from the group prediction
            for (int i = 0; i < last16TeamsFixturesIndexesArray.length; i++) {
                // Placeholders such as "_" are not 2 chars long and leave the slot empty
                if (last16TeamsFixturesIndexesArray[i].length() == 2) {
                    for (TeamEuro2016 teamEuro2016 : teamEuro2016List) {
                        // A slot code is the rank followed by the group letter, such as "2C". It
                        // matches only if grouprank joined with group gives exactly that code. If
                        // no team matches, the slot stays at the default of MatchEuro2016.
                        if ((teamEuro2016.grouprank + teamEuro2016.group).equals(last16TeamsFixturesIndexesArray[i])) {
                            teamsFixtures.teams[i] = teamEuro2016;
                            break;
                        }
                    }
                } else {
                    teamsFixtures.teams[i] = null;
                }
            }
            // The value is replaced in place on the caller's map. setValue during iteration does
            // not change the keys, so it is allowed.
            pair.setValue(teamsFixtures);
        }
        return knockoutFixtures;
    }



    /**
     * When a bracket fixture has been entered, the winner must be put in the next stage, and also removed from that stage if the
     * user change the guess
     * @param roundTeams The round teams to check-in with its team
     * @param winnerTeam The team to be checked in and added to the fixturestages
     * @return The round fixtures
     */
    public static TeamEuro2016[][] getKnockoutRoundTeams(TeamEuro2016[][] roundTeams, TeamEuro2016 winnerTeam){
        // The stage number is the team count of the round being filled: 8 for quarter finals, 4
        // for semis, 2 for the final. It selects which fixture-position field is read and written.
        int knockoutStage = 0;
        if(roundTeams != null && winnerTeam != null) {
            // Final Stage
            if (roundTeams.length == 1) {
                knockoutStage = Constants.KNOCKOUT_ROUND_2_TEAMS;
                for (int i=0;i<roundTeams.length ;i++) {
                    for (int j = 0; j < 2; j++) {
                        // In the final, a team goes to side j+1 only if its semi-final position
                        // equals that side.
                        if(winnerTeam.groupLast4FixturePosition == j+1){
                            roundTeams[i][j] = addRemoveKnockoutTeam(j+1, roundTeams[i][j], winnerTeam, knockoutStage);
                        }
                    }
                }
            } else if (roundTeams.length == 2) { // Semi Final Stage
                knockoutStage = Constants.KNOCKOUT_ROUND_4_TEAMS;
                roundTeams = updateKnockoutTeamRound(roundTeams, winnerTeam, knockoutStage);
            } else if (roundTeams.length == 4) { // Quarter Final Stage
                knockoutStage = Constants.KNOCKOUT_ROUND_8_TEAMS;
                roundTeams = updateKnockoutTeamRound(roundTeams, winnerTeam, knockoutStage);
            }
            // to be sure that the winner team has not already been updated an as been removed from the last round teams lists
            updateTeamsOnGroupStageChanged(roundTeams, winnerTeam, knockoutStage);
        }
        return roundTeams;
    }

    /**
     *  Update the knockout from a given round
     * @param roundTeams The round teams to check-in with its team
     * @param winnerTeam The team to be checked in and added to the fixturestages
     * @param knockoutStageLast The last stage round(ie. Quarter Final 8 Stage or Semi Final 4 Stage)
     * @return Returns a updated knockout roundMatches
     */
    private static TeamEuro2016[][] updateKnockoutTeamRound(TeamEuro2016[][] roundTeams, TeamEuro2016 winnerTeam, int knockoutStageLast){
        int fixturePosition = 0;
        int groupLast16FixturePosition = 1;
        int groupLast8FixturePosition = 1;
        for (int i=0;i<roundTeams.length ;i++) {
            for (int j = 0; j < 2; j++) {
                // j+1 is never 0, so fixturePosition is always the side within the pairing, 1 or
                // 2.
                if(j+1 == 0){
                    fixturePosition++;
                } else {
                    fixturePosition = j+1;
                }
                if(Constants.KNOCKOUT_ROUND_8_TEAMS == knockoutStageLast) {
                    // The counter runs 1 to 8 across every slot of the round in row order. A team
                    // placed in the round of 16 at flat slot n fills the quarter-final slot n.
                    if(winnerTeam.groupLast16FixturePosition == groupLast16FixturePosition){
                        roundTeams[i][j] = addRemoveKnockoutTeam(fixturePosition, roundTeams[i][j], winnerTeam, knockoutStageLast);
                    }
                    groupLast16FixturePosition++;
                } else if(Constants.KNOCKOUT_ROUND_4_TEAMS == knockoutStageLast){
                    if(winnerTeam.groupLast8FixturePosition == groupLast8FixturePosition){
                        roundTeams[i][j] = addRemoveKnockoutTeam(fixturePosition, roundTeams[i][j], winnerTeam, knockoutStageLast);
                    }
                    groupLast8FixturePosition++;
                }
            }
        }
        return roundTeams;
    }

    // to be sure that the winner team has not already been updated an as been removed from the last round teams lists
    private static void updateTeamsOnGroupStageChanged(TeamEuro2016[][] roundTeams, TeamEuro2016 winnerTeam, int checkRound){
        for (int i=0;i<roundTeams.length ;i++) {
            for(int j=0;j<2;j++){
                if(roundTeams[i][j] != null){
                    // Names are compared rather than object identity. A null name in a stored team
                    // throws here.
                    if(roundTeams[i][j].name.equals(winnerTeam.name) && (
                        (Constants.KNOCKOUT_ROUND_2_TEAMS == checkRound && roundTeams[i][j].groupLast4FixturePosition == -1) ||
                        (Constants.KNOCKOUT_ROUND_4_TEAMS == checkRound && roundTeams[i][j].groupLast8FixturePosition == -1) ||
                        (Constants.KNOCKOUT_ROUND_8_TEAMS == checkRound && roundTeams[i][j].groupLast16FixturePosition == -1)
                    )) {
                        roundTeams[i][j] = null;
                    }
                }
            }
        }
    }

    /**
     * Based on the team group stage fixtures, add or remove the Teams to be qualified into the next knockout stage
     * For all fixtures, find the related user team from the group prediction
     * @param fixture The stage current Fixture position
     * @param currentKnockoutTeam The current actual stored team
     * @param knockoutTeamToAddRemove The team to be added
     * @param knockoutStage The stage to be filled
     * @return a team qualified to be in the next Knockout Stage or null
     */
    private static TeamEuro2016 addRemoveKnockoutTeam(int fixture, TeamEuro2016 currentKnockoutTeam, TeamEuro2016 knockoutTeamToAddRemove, int knockoutStage){
        // Choosing a winner acts as a toggle. It fills an empty slot, replaces a different team,
        // or clears the slot when the same team is chosen again.
        if (currentKnockoutTeam == null) {
            currentKnockoutTeam = knockoutTeamToAddRemove;
            // Add the position basis on the round
            if(Constants.KNOCKOUT_ROUND_8_TEAMS == knockoutStage){
                knockoutTeamToAddRemove.groupLast16FixturePosition = fixture;
            } else if(Constants.KNOCKOUT_ROUND_4_TEAMS == knockoutStage){
                knockoutTeamToAddRemove.groupLast8FixturePosition = fixture;
            } else if(Constants.KNOCKOUT_ROUND_2_TEAMS == knockoutStage){
                knockoutTeamToAddRemove.groupLast4FixturePosition = fixture;
            }
        } else if (!currentKnockoutTeam.name.equals(knockoutTeamToAddRemove.name)) {
            currentKnockoutTeam = knockoutTeamToAddRemove;
            if(Constants.KNOCKOUT_ROUND_8_TEAMS == knockoutStage){
                knockoutTeamToAddRemove.groupLast16FixturePosition = fixture;
            } else if(Constants.KNOCKOUT_ROUND_4_TEAMS == knockoutStage){
                knockoutTeamToAddRemove.groupLast8FixturePosition = fixture;
            } else if(Constants.KNOCKOUT_ROUND_2_TEAMS == knockoutStage){
                knockoutTeamToAddRemove.groupLast4FixturePosition = fixture;
            }
        } else {
            // A cleared team keeps its fixture-position field. Only reInitLastFixturesPositions
            // resets it, and that runs when the bracket is rebuilt.
            currentKnockoutTeam = null;
        }
        return currentKnockoutTeam;
    }


    /**
     * Init the received stages teams to null
     * @param stages The number of stages of the round. ie 4,8 or 16for Semi Finals, Quarter Finals or Last 16 to couple the teams in the next stage
     * @return An init teams array
     */
    public static TeamEuro2016[][] initRoundTeams(int stages) {
        // Each of the stages rows holds two slots. Both are created null, so every pairing starts
        // empty.
        TeamEuro2016[][] stageTeams = new TeamEuro2016[stages][2];
        for (int i = 0; i < stages; i++) {
            TeamEuro2016[] roundFixture = new TeamEuro2016[2];
            stageTeams[i] = roundFixture;
        }
        return stageTeams;
    }

    /**
     * Set all the received teams to null
     * @param teams The teams array to re-init
     * @return A re-init stages array
     */
    public static TeamEuro2016[][] reInitRoundTeams(TeamEuro2016[][] teams) {
        for (int i = 0; i < teams.length; i++) {
            for (int j = 0; j < 2; j++) {
                teams[i][j] = null;
            }
        }
        return teams;
    }


    /**
     * When changing in a curretn stage a team fixture, try to find the Teams to be removed in their respoective brackets.
     * Should be ethe rsubstracted array of the two specified arrays
     * @param teamsToCheckIn The received team array
     * @param teamsToCheck The received team array to be checked in the torsubstract
     * @return The difference team
     */
    public static TeamEuro2016 findRemovedTeam(TeamEuro2016[][] teamsToCheckIn, TeamEuro2016[][] teamsToCheck) {
        TeamEuro2016 teamToRemove = null;
        if(teamsToCheckIn != null && teamsToCheck != null) {
            List<TeamEuro2016> last16teamsList = new ArrayList<>();
            List<TeamEuro2016> last8teamsList = new ArrayList<>();

            // First get the array in a list
            for (TeamEuro2016[] last16teamsItem : teamsToCheckIn) {
                for (TeamEuro2016 teamEuro2016 : last16teamsItem) {
                    if (teamEuro2016 != null) {
                        last16teamsList.add(teamEuro2016);
                    }
                }
            }

            for (TeamEuro2016[] last8teamsItem : teamsToCheck) {
                for (TeamEuro2016 teamEuro2016 : last8teamsItem) {
                    if (teamEuro2016 != null) {
                        last8teamsList.add(teamEuro2016);
                    }
                }
            }

            for (TeamEuro2016 last8teamsItem : last8teamsList) {
                // contains uses TeamEuro2016.equals, which is object identity unless that method
                // is overridden. Only the first missing team is returned.
                if (!last16teamsList.contains(last8teamsItem)) {
                    teamToRemove = last8teamsItem;
                    break;
                }
            }
        }
        return teamToRemove;
    }

    /**
     * When changing in a curretn stage a team fixture, try to find the Teams to be removed in their respoective brackets.
     * Should be ethe rsubstracted array of the two specified arrays
     * @param teamsToCheckIn The received team array
     * @param teamsToCheck The received team array to be checked in the torsubstract
     * @return The difference teams
     */
    public static List<TeamEuro2016> findRemovedTeams(TeamEuro2016[][] teamsToCheckIn, TeamEuro2016[][] teamsToCheck) {
        List<TeamEuro2016> teamsToRemove = new ArrayList<>();
        if(teamsToCheckIn != null && teamsToCheck != null) {
            List<TeamEuro2016> last16teamsList = new ArrayList<>();
            List<TeamEuro2016> last8teamsList = new ArrayList<>();

            // First get the array in a list
            for (TeamEuro2016[] last16teamsItem : teamsToCheckIn) {
                for (TeamEuro2016 teamEuro2016 : last16teamsItem) {
                    if (teamEuro2016 != null) {
                        last16teamsList.add(teamEuro2016);
                    }
                }
            }

            for (TeamEuro2016[] last8teamsItem : teamsToCheck) {
                for (TeamEuro2016 teamEuro2016 : last8teamsItem) {
                    if (teamEuro2016 != null) {
                        last8teamsList.add(teamEuro2016);
                    }
                }
            }

            // This returns every team in teamsToCheck that is absent from teamsToCheckIn, in its
            // slot order. Both null inputs give an empty list, never null.
            for (TeamEuro2016 last8teamsItem : last8teamsList) {
                if (!last16teamsList.contains(last8teamsItem)) {
                    teamsToRemove.add(last8teamsItem);
                }
            }
        }
        return teamsToRemove;
    }

    /**
     * Gets the round title in regards of their stage size: ie. if round == 16 it is "Last 16", if round == 8 it is "Quarter Finals", if round == 4, it is "Semi Finals" and "Final" if round == 2; any other round gives null
     * @param context Thw activity context
     * @param round The round size to get the title
     * @return The round title to display
     */
    public static String getKnockoutRoundTitle(Context context, int round) {
        String roundTitle = null;
        if(context != null){
            Resources roundTitleResources = context.getResources();
            if(round == Constants.KNOCKOUT_ROUND_2_TEAMS){
                roundTitle = roundTitleResources.getString(R.string.competition_final);
            } else if(round == Constants.KNOCKOUT_ROUND_4_TEAMS){
                roundTitle = roundTitleResources.getString(R.string.semi_finals);
            } else if(round == Constants.KNOCKOUT_ROUND_8_TEAMS){
                roundTitle = roundTitleResources.getString(R.string.quarter_finals);
            } else if(round == Constants.KNOCKOUT_ROUND_16_TEAMS){
                roundTitle = roundTitleResources.getString(R.string.last_16);
            }
        }
        return roundTitle;
    }

    /**
     * Gets a winningTeam inner url link basis
     * @param winnerTeamName The team name to retrieve the url from
     * @return A displayable winningTeam url
     */
    public static String getWinnerUrl(String winnerTeamName) {
        String winnerUrl = null;
        if (winnerTeamName != null) {
            Log.e("WINNER", winnerTeamName);
            String[] competitionWinnerUrls = EllaDexApplication.getInstance().getResources().getStringArray(R.array.teamsEuro2016_sharing);
            for (String competitionWinnerUrlItem : competitionWinnerUrls) {
                // This maps the shortened and full display names to the key used in the sharing
                // URLs. It is recomputed on each pass, but after the first pass it leaves the name
                // as it is.
                if(winnerTeamName.equals("N. Ireland") || winnerTeamName.equals("Northern Ireland")){
                    winnerTeamName = "northern_ireland";
                } else if(winnerTeamName.equals("Czech Rep.") || winnerTeamName.equals("Czech Republic")){
                    winnerTeamName = "czech_republic";
                } else if(winnerTeamName.equals("R. of Ireland") || winnerTeamName.equals("Republic of Ireland")){
                    winnerTeamName = "republic_of_ireland";
                }
                // The match is a lowercase substring, so the first URL whose text holds the name
                // is chosen. A name that is part of another name can hit the wrong entry.
                if (competitionWinnerUrlItem.contains(winnerTeamName.toLowerCase())) {
                    winnerUrl = competitionWinnerUrlItem;
                    break;
                }
            }
            if (winnerUrl != null && !winnerUrl.isEmpty()) {
                winnerUrl = LinkifyUtils.addHostnameToRelativeUrl(winnerUrl);
            }
        }
        return winnerUrl;
    }

    /**
     * From a browser the maded competition, get its rounds and copy each Round Match fixture inside a RoundMatch instance
     * @param competition The received competiiton to be mapped
     * @return A filled in map instance RoundMatch matc hes from a competition
     */
    public static RoundMatches getCompetitionRoundsPositions(Competition competition){
        RoundMatches roundMatches = null;
        // At least two rounds are needed, because round 0 is the group stage and the knockout
        // rounds start at index 1.
        if (competition != null && competition.rounds != null && competition.rounds.size() > 1) {
            roundMatches = new RoundMatches();
            roundMatches.competitionId = competition.id;
            List<List<Participant>> roundMatchesPositions = new ArrayList<>();
            if (competition.rounds.get(1).groups != null) {
                // The first knockout round's group count is taken as the number of knockout
                // fixtures, for example 8 in the round of 16.
                roundMatches.maxKnockoutFixtures = competition.rounds.get(1).groups.size();
            }
            // Start at 1 coz 0 are the groups rounds
            for (int i = 1; i < competition.rounds.size(); i++) {
                if (competition.rounds.get(i) != null && competition.rounds.get(i).groups != null && competition.rounds.get(i).groups.size() > 0) {
                    for (Group group : competition.rounds.get(i).groups) {
                        if (group != null && group.positions != null) {
                            // The positions of every knockout group are flattened in round order.
                            // Skipped null groups shift the later indexes.
                            roundMatchesPositions.add(group.positions);
                        }
                    }
                }
            }
            roundMatches.roundMatchesPositions = roundMatchesPositions;
        }
        return roundMatches;
    }


}

/*
 * Supplies hard-coded sample data for the bracket screens. getPredictionmatchesTeams builds 15
 * two-participant slots laid out as 8, then 4, then 2, then 1. The later slots reuse the
 * first-named team of earlier slots or hold teams with empty names.
 * getCompetitionGroupsTeamsResults writes a fixed outcome string onto a participant it is given,
 * chosen by team name. Both methods are static and share no state, so they can be called in any
 * order.
 */
package com.elladex.android.main.euro2016bracket.model.models.mockdata;

import com.elladex.android.model.models.competition.Participant;
import com.elladex.android.model.models.competition.Team;

import java.util.ArrayList;
import java.util.List;

public class MockData {

    /**
     * Returns a fresh nested list on each call. The outer index is the slot number, 0 to 14, and
     * each inner list holds exactly two participants, first then second. Every participant gets
     * its own new Team, so France appears in three separate Team objects.
     */
    public static List<List<Participant>> getPredictionmatchesTeams() {
        List<List<Participant>> competitionPositions = new ArrayList<>();

        // Slots 0 to 7 list sixteen different teams, two per slot.
        List<Participant> positions1 = new ArrayList<>();
        Participant position1a = new Participant();
        // Only team.name is set; every other Participant and Team field stays as the no-argument
        // constructors leave it.
        Team team1a = new Team(); team1a.name = "France";
        position1a.team = team1a;
        positions1.add(position1a);
        Participant position1b = new Participant();
        Team team1b = new Team(); team1b.name = "Poland";
        position1b.team = team1b;
        positions1.add(position1b);
        // Each pair list is appended right after it is filled, so the order of these adds fixes
        // each slot's index.
        competitionPositions.add(positions1);

        List<Participant> positions2 = new ArrayList<>();
        Participant position2a = new Participant();
        Team team2a = new Team(); team2a.name = "Czech Republic";
        position2a.team = team2a;
        positions2.add(position2a);
        Participant position2b = new Participant();
        Team team2b = new Team(); team2b.name = "Wales";
        position2b.team= team2b;
        positions2.add(position2b);
        competitionPositions.add(positions2);

        List<Participant> positions3 = new ArrayList<>();
        Participant position3a = new Participant();
        Team team3a = new Team(); team3a.name = "Russia";
        position3a.team = team3a;
        positions3.add(position3a);
        Participant position3b = new Participant();
        Team team3b = new Team();team3b.name = "Turkey";
        position3b.team = team3b;
        positions3.add(position3b);
        competitionPositions.add(positions3);

        List<Participant> positions4 = new ArrayList<>();
        Participant position4a = new Participant();
        Team team4a = new Team();team4a.name = "Iceland";
        position4a.team = team4a;
        positions4.add(position4a);
        Participant position4b = new Participant();
        Team team4b = new Team();team4b.name = "Republic of Ireland";
        position4b.team = team4b;
        positions4.add(position4b);
        competitionPositions.add(positions4);

        List<Participant> positions5 = new ArrayList<>();
        Participant position5a = new Participant();
        Team team5a = new Team();team5a.name = "Ukraine";
        position5a.team = team5a;
        positions5.add(position5a);
        Participant position5b = new Participant();
        Team team5b = new Team();team5b.name = "Romania";
        position5b.team = team5b;
        positions5.add(position5b);
        competitionPositions.add(positions5);

        List<Participant> positions6 = new ArrayList<>();
        Participant position6a = new Participant();
        Team team6a = new Team();team6a.name = "Sweden";
        position6a.team = team6a;
        positions6.add(position6a);
        Participant position6b = new Participant();
        Team team6b = new Team();team6b.name = "Spain";
        position6b.team = team6b;
        positions6.add(position6b);
        competitionPositions.add(positions6);

        List<Participant> positions7 = new ArrayList<>();
        Participant position7a = new Participant();
        Team team7a = new Team();team7a.name = "Albania";
        position7a.team = team7a;
        positions7.add(position7a);
        Participant position7b = new Participant();
        Team team7b = new Team();team7b.name = "Northern Ireland";
        position7b.team = team7b;
        positions7.add(position7b);
        competitionPositions.add(positions7);

        List<Participant> positions8 = new ArrayList<>();
        Participant position8a = new Participant();
        Team team8a = new Team();team8a.name = "Slovakia";
        position8a.team = team8a;
        positions8.add(position8a);
        Participant position8b = new Participant();
        Team team8b = new Team(); team8b.name = "Portugal";
        position8b.team = team8b;
        positions8.add(position8b);
        competitionPositions.add(positions8);

        // Slots 8 to 11 each pair the first-named teams of two consecutive earlier slots. Slot 8
        // takes France from slot 0 and Czech Republic from slot 1, slot 9 takes Russia and Iceland
        // from slots 2 and 3, and so on up to Albania and Slovakia from slots 6 and 7.
        List<Participant> positions9 = new ArrayList<>();
        Participant position9a = new Participant();
        Team team9a = new Team();team9a.name = "France";
        position9a.team = team9a;
        positions9.add(position9a);
        Participant position9b = new Participant();
        Team team9b = new Team();team9b.name = "Czech Republic";
        position9b.team = team9b;
        positions9.add(position9b);
        competitionPositions.add(positions9);

        List<Participant> positions10 = new ArrayList<>();
        Participant position10a = new Participant();
        Team team10a = new Team();team10a.name = "Russia";
        position10a.team = team10a;
        positions10.add(position10a);
        Participant position10b = new Participant();
        Team team10b = new Team();team10b.name = "Iceland";
        position10b.team = team10b;
        positions10.add(position10b);
        competitionPositions.add(positions10);

        List<Participant> positions11 = new ArrayList<>();
        Participant position11a = new Participant();
        Team team11a = new Team();team11a.name = "Ukraine";
        position11a.team = team11a;
        positions11.add(position11a);
        Participant position11b = new Participant();
        Team team11b = new Team();team11b.name = "Sweden";
        position11b.team = team11b;
        positions11.add(position11b);
        competitionPositions.add(positions11);

        List<Participant> positions12 = new ArrayList<>();
        Participant position12a = new Participant();
        Team team12a = new Team(); team12a.name = "Albania";
        position12a.team = team12a;
        positions12.add(position12a);
        Participant position12b = new Participant();
        Team team12b = new Team();team12b.name = "Slovakia";
        position12b.team = team12b;
        positions12.add(position12b);
        competitionPositions.add(positions12);

        // Slot 12 keeps France, the first team of slot 8, while its second team has an empty name.
        List<Participant> positions13 = new ArrayList<>();
        Participant position13a = new Participant();
        Team team13a = new Team();team13a.name = "France";
        position13a.team = team13a;
        positions13.add(position13a);
        Participant position13b = new Participant();
        Team team13b = new Team();team13b.name = "";
        position13b.team = team13b;
        positions13.add(position13b);
        competitionPositions.add(positions13);

        // Slots 13 and 14 hold only empty-named teams, completing the 8, 4, 2, 1 layout of 15
        // slots.
        List<Participant> positions14 = new ArrayList<>();
        Participant position14a = new Participant();
        Team team14a = new Team();team14a.name = "";
        position14a.team = team14a;
        positions14.add(position14a);
        Participant position14b = new Participant();
        Team team14b = new Team();team14b.name = "";
        position14b.team = team14b;
        positions14.add(position14b);
        competitionPositions.add(positions14);

        List<Participant> positions15 = new ArrayList<>();
        Participant position15a = new Participant();
        Team team15a = new Team();team15a.name = "";
        position15a.team = team15a;
        positions15.add(position15a);
        Participant position15b = new Participant();
        Team team15b = new Team();team15b.name = "";
        position15b.team = team15b;
        positions15.add(position15b);
        competitionPositions.add(positions15);

        // The caller gets mutable ArrayLists and can change them freely, because each call
        // rebuilds everything from scratch.
        return competitionPositions;
    }

    /**
     * Returns nothing and works by mutation, setting outcome on the participant passed in
     * according to its exact team name. Names not listed, including the empty names from
     * getPredictionmatchesTeams, leave outcome unchanged. participant.team and its name must be
     * non-null, because equals is called on the name.
     */
    public static void getCompetitionGroupsTeamsResults(Participant participant) {
        // The six names pair up on three values: Albania and Russia get 1, France and Slovakia get
        // 2, and Romania and England get 3.
        if (participant.team.name.equals("Albania")) {
            participant.outcome = "1";
        } else if (participant.team.name.equals("France")) {
            participant.outcome = "2";
        }  else if (participant.team.name.equals("Romania")) {
            participant.outcome = "3";
        } else if (participant.team.name.equals("England")) {
            participant.outcome = "3";
        } else if (participant.team.name.equals("Russia")) {
            participant.outcome = "1";
        } else if (participant.team.name.equals("Slovakia")) {
            participant.outcome = "2";
        }
    }
}

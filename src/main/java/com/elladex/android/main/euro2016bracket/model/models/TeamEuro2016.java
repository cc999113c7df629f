/*
 * Describes one team: its identity, its group standing, an index into a team list, and fixture
 * positions for the last 16, 8, 4 and 2 stages, where -1 means no position yet.
 * reInitLastFixturesPositions puts the four stage positions back to -1 and leaves grouprank alone.
 * equals treats two teams as the same when their names match. getBadgeName derives a badge
 * resource name from the team name.
 */
package com.elladex.android.main.euro2016bracket.model.models;

public class TeamEuro2016 extends BaseModel {

    public String id;
    public String name, nameShort;
    public int outcome;
    public int positionInGroup;
    public String group;
    public int positionInTeamsList;
    /**
     * Starts at -1, the same unset marker the stage positions use, but reInitLastFixturesPositions
     * does not reset it.
     */
    public int grouprank = -1;
    public int groupLast16FixturePosition = -1;
    public int groupLast8FixturePosition = -1;
    public int groupLast4FixturePosition = -1;
    public int groupLast2FixturePosition = -1;

    public void reInitLastFixturesPositions () {
        groupLast16FixturePosition = -1;
        groupLast8FixturePosition = -1;
        groupLast4FixturePosition = -1;
        groupLast2FixturePosition = -1;
    }

    /**
     * Compares name only, so two instances with different groups, outcomes or positions are still
     * equal; name must be non-null on this side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TeamEuro2016 that = (TeamEuro2016) o;

        return name.equals(that.name);

    }

    /**
     * Exact, case-sensitive match on the 24 listed names: Northern Ireland gives n_ireland_badge
     * and Republic of Ireland gives ireland_badge. Any other name falls through to the empty
     * string.
     */
    public String getBadgeName () {
        switch (name) {
            case "Albania" :
                return "albania_badge";
            case "France" :
                return "france_badge";
            case "Romania" :
                return "romania_badge";
            case "Switzerland" :
                return "switzerland_badge";
            case "England" :
                return "england_badge";
            case "Russia" :
                return "russia_badge";
            case "Slovakia":
                return "slovakia_badge";
            case "Wales":
                return "wales_badge";
            case "Germany" :
                return "germany_badge";
            case "Northern Ireland" :
                return "n_ireland_badge";
            case "Poland" :
                return "poland_badge";
            case "Ukraine" :
                return "ukraine_badge";
            case "Croatia" :
                return "croatia_badge";
            case "Czech Republic" :
                return "czech_republic_badge";
            case "Spain" :
                return "spain_badge";
            case "Turkey" :
                return "turkey_badge";
            case "Belgium" :
                return "belgium_badge";
            case "Italy" :
                return "italy_badge";
            case "Republic of Ireland" :
                return "ireland_badge";
            case "Sweden":
                return "sweden_badge";
            case "Austria" :
                return "austria_badge";
            case "Hungary" :
                return "hungary_badge";
            case "Iceland" :
                return "iceland_badge";
            case "Portugal" :
                return "portugal_badge";
        }

        return "";

    }

}

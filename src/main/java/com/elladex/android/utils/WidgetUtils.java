/*
 * Sorts sport codes into standings-table layouts and sets up the four text cells of a table row
 * for that layout. getTablesType maps a sport to a table type string, and getLayoutType turns that
 * string into a layout number from 0 to 3. updateUIForTypeLayout uses the number to choose the
 * header labels and which stat columns stay visible. getTeamOrNameTitle picks the heading for the
 * entrant column.
 */
package com.elladex.android.utils;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class WidgetUtils {



    public static final String AUSTRALIAN_FOOTBALL = "AUSTRALIAN_FOOTBALL";
    public static final String CRICKET = "CRICKET";

    /**
     * Table types: POSITIONPOINTS shows played and points, WONLOST shows won and lost, POINTS
     * shows only points, and GENERIC shows no stat columns.
     */
    public static final String TYPE_1 = "POSITIONPOINTS";
    public static final String TYPE_2 = "WONLOST";
    public static final String TYPE_3 = "POINTS";
    public static final String TYPE_DEFAULT = "GENERIC";
    /**
     * Sport codes are matched exactly and case-sensitively against these lists. TEAMS holds the
     * sports whose entrants are teams and leaves out golf, motorsport and tennis.
     */
    public static final List<String> TYPE_1_ARRAY = Arrays.asList("FOOTBALL", "ICE_HOCKEY", "CRICKET", "GOLF", "RUGBY", "AUSTRALIAN_FOOTBALL");
    public static final List<String> TYPE_2_ARRAY = Arrays.asList("BASKETBALL", "AMERICAN_FOOTBALL");
    public static final List<String> TYPE_3_ARRAY = Arrays.asList("MOTORSPORT", "TENNIS");
    public static final List<String> TEAMS = Arrays.asList("FOOTBALL", "ICE_HOCKEY", "CRICKET", "RUGBY", "AUSTRALIAN_FOOTBALL", "BASKETBALL", "AMERICAN_FOOTBALL");


    public static final String POSITION = "Pos";
    public static final String TEAM = "Team";
    public static final String NAME = "Name";
    public static final String PLAYED = "P";
    public static final String POINTS = "Pts";
    public static final String WON = "Won";
    public static final String LOST = "Lost";

    public static int getLayoutType(String type) {

        int layoutType = 0;

        if (type != null) {

            // Example: TENNIS gives POINTS and layout 3, while an unlisted sport gives GENERIC and
            // layout 0. A null type also gives layout 0.
            String widgetLayoutType = getTablesType(type);

            if (widgetLayoutType != null) {

                switch (widgetLayoutType) {
                    case TYPE_1:
                        layoutType = 1;
                        break;
                    case TYPE_2:
                        layoutType = 2;
                        break;
                    case TYPE_3:
                        layoutType = 3;
                        break;
                    default:
                        layoutType = 0;
                        break;
                }
            }
        }


        return layoutType;

    }

    public static void updateUIForTypeLayout(boolean header, int type, TextView positionFixture, TextView fixtureName, TextView teamOrNamePoints1, TextView teamOrNamePoints2) {


        // Header rows get the medium Roboto typeface on all four cells, while data rows keep their
        // current typeface.
        if (header) {
            positionFixture.setTypeface(FontUtils.getRobotoMediumFont());
            fixtureName.setTypeface(FontUtils.getRobotoMediumFont());
            teamOrNamePoints1.setTypeface(FontUtils.getRobotoMediumFont());
            teamOrNamePoints2.setTypeface(FontUtils.getRobotoMediumFont());

        }

        // Labels are written only for header rows, but the hiding in type 3 and in the default
        // case applies to header and data rows alike.
        switch (type) {
            case 1:
                if (header) {


                    positionFixture.setText(POSITION);
                    fixtureName.setText(TEAM);
                    teamOrNamePoints1.setText(PLAYED);
                    teamOrNamePoints2.setText(POINTS);
                }
                break;
            case 2:
                if (header) {

                    positionFixture.setText(POSITION);
                    fixtureName.setText(TEAM);
                    teamOrNamePoints1.setText(WON);
                    teamOrNamePoints2.setText(LOST);
                }
                break;
            case 3:
                if (header) {
                    positionFixture.setText(POSITION);
                    fixtureName.setText(TEAM);
                    // Points uses the same last cell as in layout 1, with the cell before it
                    // hidden.
                    teamOrNamePoints2.setText(POINTS);

                }
                teamOrNamePoints1.setVisibility(View.INVISIBLE);
                break;

            default:
                if (header) {

                    positionFixture.setText(POSITION);
                    fixtureName.setText(TEAM);
                }
                teamOrNamePoints1.setVisibility(View.INVISIBLE);
                teamOrNamePoints2.setVisibility(View.INVISIBLE);


        }


    }


    // returns GENERIC instead of null for unsupported sports
    public static String getTablesType(String sport) {
        // The lists are checked in the order TYPE_1, TYPE_2, TYPE_3, and the first list that holds
        // the sport decides the type.
        String tablesType = TYPE_DEFAULT;
        if (sport != null) {
            if (TYPE_1_ARRAY.contains(sport)) {
                tablesType = TYPE_1;
            } else {
                if (TYPE_2_ARRAY.contains(sport)) {
                    tablesType = TYPE_2;
                } else {
                    if (TYPE_3_ARRAY.contains(sport)) {
                        tablesType = TYPE_3;
                    }
                }
            }
        }
        return tablesType;
    }

    public static String getTeamOrNameTitle(String sport) {
        // Example: FOOTBALL or a null sport gives Team, while GOLF, TENNIS or any unlisted code
        // gives Name.
        String title = "Team";
        if (sport != null) {
            if (!TEAMS.contains(sport)) {
                title = NAME;
            }
        }
        return title;


    }


}

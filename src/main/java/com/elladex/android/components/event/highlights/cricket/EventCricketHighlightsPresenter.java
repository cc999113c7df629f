/*
 * Turns a cricket event response into inning tabs for the view. Callers must call loadEvent, then
 * mapInningResponse, then loadInningsTabs. Without loadEvent, the first use of eventResponse
 * throws a NullPointerException. Without mapInningResponse, inningList stays empty and no tabs are
 * set. getTabInning later supplies the Inning behind each tab.
 */
package com.elladex.android.components.event.highlights.cricket;

import com.elladex.android.model.sports.cricket.Inning;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.backend.models.responses.EventCricketResponse;

import java.util.ArrayList;
import java.util.List;

public class EventCricketHighlightsPresenter {
    EventCricketHighlightsFragmentInterface view;
    EventCricketResponse eventResponse;
    /**
     * Only mapInningResponse fills this list, and it appends without clearing.
     */
    List<Inning> inningList = new ArrayList<>();

    public EventCricketHighlightsPresenter(EventCricketHighlightsFragmentInterface view) {
        this.view = view;
    }

    public void loadEvent(EventCricketResponse response) {
        eventResponse = response;
    }

    public void loadInningsTabs() {
        boolean isODIOrT20 = eventResponse.isOneDayMatch();

        // An empty list skips the view call entirely.
        if (inningList.size() > 0) {
            String[] tabNames;
            int viewPagerSelectInning;
            // Several innings give one tab each and select the last. A single inning gives two
            // tabs, one for the batting team and one for the bowling team, both labelled with
            // index 0, and selects the first. That second tab has no Inning behind it, so
            // getTabInning(1) returns an empty one.
            if (inningList.size() > 1) {
                tabNames = new String[inningList.size()];

                for (int i = 0; i < tabNames.length; i++) {
                    tabNames[i] = getInningNameText(inningList.get(i).getBattingTeam(), i, isODIOrT20);
                }

                viewPagerSelectInning = inningList.size() - 1;
            } else {
                tabNames = new String[2];
                tabNames[0] = getInningNameText(inningList.get(0).getBattingTeam(), 0, isODIOrT20);
                tabNames[1] = getInningNameText(inningList.get(0).getBowlingTeam(), 0, isODIOrT20);
                viewPagerSelectInning = 0;
            }
            view.setViewPagerAndTabLayout(tabNames, viewPagerSelectInning);
        }
    }

    /**
     * Takes the team's first three characters, so a shorter name throws
     * StringIndexOutOfBoundsException. Matches that are not one-day add the inning number, e.g.
     * index 2 is passed to formatInningNumber as 3.
     */
    protected String getInningNameText(String team, int inning, boolean isODIOrT20) {
        String result = team.substring(0, 3);

        if (!isODIOrT20) {
            result += " " + formatInningNumber(inning+1);
        }

        return result;
    }

    /**
     * Converts an overall innings position to that side's inning: 1 stays 1, and from 2 on the
     * result is ceil(n/2), so 2 gives 1, 3 gives 2 and 4 gives 2. The suffix from
     * numberToOrdinalString follows the number.
     */
    protected String formatInningNumber(int inningPosition) {
        int inning = inningPosition;
        if (inningPosition > 1) {
            inning = (int) Math.ceil(inningPosition/2.0);
        }

        String ending = FormattingUtils.numberToOrdinalString(inning);
        return String.valueOf(inning) + ending;
    }

    public void mapInningResponse() {
        // A null innings list adds nothing.
        if (eventResponse.results.details.innings != null) {
            for (int i = 0; i < eventResponse.results.details.innings.size(); i++) {
                Inning inning = new Inning(eventResponse.results.details.innings.get(i));
                inningList.add(inning);
            }
        }
    }

    /**
     * An index past the end of the list returns a new empty Inning instead of throwing.
     */
    public Inning getTabInning(int tabIndex) {
        return (tabIndex < inningList.size()) ? inningList.get(tabIndex) : new Inning();
    }
}

/*
 * Robolectric tests of TaxonomyListActivity, opened while logged in with the intent that
 * LaunchActivityUtils.getTaxonomy builds with both flags false and its other arguments null. One
 * test checks that the list shows a fanzone and a live event. The other calls
 * EventUtils.getTaxonomiesFromLiveEvent directly with two live events built by liveEvent and one
 * fanzone whose id plays in both, and checks the merged names and their order.
 */
package com.elladex.android.fanzone;

import android.content.Intent;

import com.elladex.android.AppTestBase;
import com.elladex.android.R;
import com.elladex.android.components.taxonomyList.TaxonomyListActivity;
import com.elladex.android.model.models.events.Competitor;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The list of fanzones to lob to: the user's fanzones and live events. */
@RunWith(RobolectricTestRunner.class)
public class TaxonomyListTest extends AppTestBase {

    /**
     * Set by openList before each test and read through shown().
     */
    TaxonomyListActivity list;

    @Before
    public void openList() {
        logIn("demo", "demo1234");
        // As the lob box of the home opens it.
        Intent intent = LaunchActivityUtils.getTaxonomy(RuntimeEnvironment.getApplication(), false, false, null, null, null);
        list = open(TaxonomyListActivity.class, intent);
    }

    /**
     * Only the text inside the list view, so titles elsewhere on the screen cannot match.
     */
    String shown() {
        return texts(list.findViewById(R.id.list));
    }

    /** The search of this list is tested from a share (ShareTest), where it also opens. */
    @Test
    public void showsTheUsersFanzonesAndLiveEvents() {
        assertTrue(shown(), shown().contains("Red Lions"));
        assertTrue(shown(), shown().contains("Red Lions v Blue Harbour"));
    }

    /**
     * Builds an Event with status LIVE and one participant per id, in the order given, each
     * holding one competitor with that id.
     */
    static Event liveEvent(String id, String name, String... competitorIds) {
        Event event = new Event();
        event.id = id;
        event.name = name;
        event.status = "LIVE";
        for (String competitorId : competitorIds) {
            Competitor competitor = new Competitor();
            competitor.id = competitorId;
            Participant participant = new Participant();
            participant.competitors.add(competitor);
            event.participants.add(participant);
        }
        return event;
    }

    /** A fanzone whose side plays in two of the live events is left out once, and both events are listed. */
    @Test
    public void aSideInTwoLiveEventsIsLeftOutOfTheFanzones() {
        TaxonomyBaseResponse redLions = new TaxonomyBaseResponse();
        redLions.id = 101;
        redLions.name = "Red Lions";
        Event.EventList live = new Event.EventList();
        live.add(liveEvent("501", "Red Lions v Blue Harbour", "101", "102"));
        live.add(liveEvent("513", "North City v Red Lions", "104", "101"));
        // Fanzone 101 plays in both events, so the result must name just the two events, in the
        // order they were added, and not the fanzone.
        List<TaxonomyBaseResponse> merged = EventUtils.getTaxonomiesFromLiveEvent(false, live, new ArrayList<>(Arrays.asList(redLions)));
        List<String> names = new ArrayList<>();
        for (TaxonomyBaseResponse taxonomy : merged) {
            names.add(taxonomy.name);
        }
        assertEquals("[Red Lions v Blue Harbour, North City v Red Lions]", names.toString());
    }
}

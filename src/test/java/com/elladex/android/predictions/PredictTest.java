package com.elladex.android.predictions;

import android.view.ViewGroup;
import android.widget.ListView;

import android.app.Activity;

import com.elladex.android.R;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.predict.PredictListActivity;
import com.elladex.android.main.scores.ScoresActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Predict and scores, from the home screen's bottom bar: the day's events with their options in scores, an event
 * opened from its row; a prediction made shows in the user's predictions (PredictListActivity), opened from the profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PredictTest extends PredictionsTestBase {

    /** The user's predictions, as the profile's "my predictions" opens them. */
    static PredictListActivity myPredictions(MainActivity home) {
        Activity profile = tab(home, R.id.bottomBarMeButton);
        profile.findViewById(R.id.userProfileMyPredictions).performClick();
        return open(next());
    }

    @Test
    public void predictionMadeInScoresIsKeptAndListedInMyPredictions() {
        MainActivity home = home("demo", "demo1234");
        assertFalse(texts(myPredictions(home)).contains("Green Rovers v North City"));

        ScoresActivity scores = tab(home, R.id.bottomBarEventsButton);
        ListView sports = (ListView) scores.findViewById(android.R.id.list);
        assertEquals("Football", texts(sports.getChildAt(0)).trim());
        sports.performItemClick(sports.getChildAt(0), 0, 0);
        settle();
        assertTrue(texts(scores).contains("PREMIER CUP\n"));
        assertTrue(texts(scores).contains("Green Rovers\nNorth City\n"));
        ViewGroup options = (ViewGroup) scores.findViewById(R.id.eventsListEventRowBottomContainer);
        assertEquals("GRE\n50%\nDRAW\n25%\nNOR\n25%\n", texts(options));
        options.getChildAt(0).performClick();
        settle();
        scores.findViewById(R.id.eventsListEventRowTopContainer).performClick();
        assertEquals(502, next().getIntExtra("EVENT_ID", 0));

        assertTrue(texts(myPredictions(home)).contains("Green Rovers v North City"));
    }
}

package com.elladex.android.predictions;

import android.view.ViewGroup;
import android.widget.ListView;

import com.elladex.android.R;
import com.elladex.android.main.scores.ScoresActivity;
import com.elladex.android.utils.LaunchActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Predict: the day's events with their options in scores; a prediction made shows in the user's predictions. */
@RunWith(RobolectricTestRunner.class)
public class PredictTest extends PredictionsTestBase {

    @Test
    public void predictionMadeInScoresIsKeptAndListedInMyPredictions() {
        logIn("demo", "demo1234");
        LaunchActivityUtils.launchUserPredictionList(app(), 7, true, null, false);
        assertFalse(texts(open(next())).contains("Green Rovers v North City"));

        ScoresActivity scores = open(ScoresActivity.getScoresActivityIntent(app()));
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

        LaunchActivityUtils.launchUserPredictionList(app(), 7, true, null, false);
        assertTrue(texts(open(next())).contains("Green Rovers v North City"));
    }
}

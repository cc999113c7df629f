/*
 * Logs in as kim, opens the notifications tab from the home bottom bar and switches its pager to
 * the second page. It first checks that a prediction worth no points hides its share button. Then,
 * for each CARDS entry, it finds the notification row by the start of its text, taps that row's
 * share button and opens the share screen that the tap starts. On that screen it checks the
 * description text, the exact class of the score view in the card's bottom frame, and the score
 * lines that view shows. The tall h1600dp screen gives the RecyclerView room to lay out many rows
 * at once, and rowStarting only finds rows that exist as views and are shown.
 */
package com.elladex.android.predictions;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.main.shareprediction.SharePredictionActivity;
import com.elladex.android.main.shareprediction.scoreviews.cricketform.CricketScoreView;
import com.elladex.android.main.shareprediction.scoreviews.formulaoneform.FormulaOneScoreView;
import com.elladex.android.main.shareprediction.scoreviews.golfform.GolfScoreView;
import com.elladex.android.main.shareprediction.scoreviews.simpleform.SimpleFormScoreView;
import com.elladex.android.main.shareprediction.scoreviews.tennisform.TennisScoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Share a won prediction: the card for each score form, opened by the share button of a prediction notification
 * in the notifications screen of the home screen's bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SharePredictionTest extends PredictionsTestBase {

    /**
     * Each entry holds, in order: the start of the notification row's text; the score view class
     * expected as the first child of the bottom frame; the exact description; and a
     * newline-separated run of texts that must appear inside that frame, in that order.
     */
    static final Object[][] CARDS = {
            {"Red Lions won", SimpleFormScoreView.class, "My prediction of Red Lions to beat Blue Harbour was correct", "Red Lions\nBlue Harbour\n2\n1\n"},
            {"Green Rovers won", SimpleFormScoreView.class, "My prediction of Green Rovers to beat Red Lions was correct", "Green Rovers\nRed Lions\n3\n1\n"},
            {"A. Moreau won", TennisScoreView.class, "My prediction of A. Moreau to beat L. Berg was correct", "6\n4\n6\n"},
            {"R. Okafor won", GolfScoreView.class, "My prediction of R. Okafor to win was correct", "Harbour Bay Open\nR. Okafor\n"},
            {"North City won", CricketScoreView.class, "My prediction of North City to beat Harbour XI was correct", "North City vs Harbour XI\nNorth City won by 24 runs\n"},
            {"D. Vance won", FormulaOneScoreView.class, "My prediction of D. Vance to win was correct", "Coastline Grand Prix\n"},
    };

    /** The list row under the root whose text starts so. */
    static View rowStarting(View view, String start) {
        // The search is depth-first, and a match must be a TextView that is shown, so text on
        // pager pages or views that are hidden is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(start)) {
            // Climbs to the direct child of the RecyclerView, which is the whole row, so the share
            // button is looked up within the same row as the matched text.
            while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        // The instanceof test in the loop condition makes a leaf view end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowStarting(((ViewGroup) view).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void cardShowsThePredictionWithItsScoreForm() {
        Activity notifications = tab(home("kim", "kim12345"), R.id.bottomBarNotificationsButton);
        ((ViewPager) notifications.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Lets the page switch take effect before any rows are searched.
        settle();
        // A prediction that scored no points offers no sharing.
        assertEquals(View.GONE, rowStarting(notifications.findViewById(R.id.viewPager), "Green Rovers did not win").findViewById(R.id.shareButton).getVisibility());
        for (Object[] card : CARDS) {
            rowStarting(notifications.findViewById(R.id.viewPager), (String) card[0]).findViewById(R.id.shareButton).performClick();
            SharePredictionActivity share = open(next());

            assertEquals(card[2], texts(share.findViewById(R.id.description_prediction_text_view)).trim());
            ViewGroup form = (ViewGroup) share.findViewById(R.id.bottom_card_frame_layout);
            // Compares classes exactly, so a subclass of the expected score view would fail this
            // check.
            assertEquals(card[1], form.getChildAt(0).getClass());
            // The first argument is the failure message, so a failed check prints the form's whole
            // text.
            assertTrue(texts(form), texts(form).contains((String) card[3]));
        }
    }
}

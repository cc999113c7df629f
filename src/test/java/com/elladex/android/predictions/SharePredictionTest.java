package com.elladex.android.predictions;

import android.view.ViewGroup;

import com.elladex.android.R;
import com.elladex.android.main.shareprediction.SharePredictionActivity;
import com.elladex.android.main.shareprediction.scoreviews.cricketform.CricketScoreView;
import com.elladex.android.main.shareprediction.scoreviews.formulaoneform.FormulaOneScoreView;
import com.elladex.android.main.shareprediction.scoreviews.golfform.GolfScoreView;
import com.elladex.android.main.shareprediction.scoreviews.simpleform.SimpleFormScoreView;
import com.elladex.android.main.shareprediction.scoreviews.tennisform.TennisScoreView;
import com.elladex.android.model.api.webapi.notifications.NotificationsWebApi;
import com.elladex.android.model.models.notifications.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Share a won prediction: the card for each score form, opened as a prediction notification's share button opens it. */
@RunWith(RobolectricTestRunner.class)
public class SharePredictionTest extends PredictionsTestBase {

    static final Object[][] CARDS = {
            {61, SimpleFormScoreView.class, "My prediction of Green Rovers to beat Red Lions was correct", "Green Rovers\nRed Lions\n3\n1\n"},
            {62, TennisScoreView.class, "My prediction of A. Moreau to beat L. Berg was correct", "6\n4\n6\n"},
            {63, GolfScoreView.class, "My prediction of R. Okafor to win was correct", "Harbour Bay Open\nR. Okafor\n"},
            {64, CricketScoreView.class, "My prediction of North City to beat Harbour XI was correct", "North City vs Harbour XI\nNorth City won by 24 runs\n"},
            {65, FormulaOneScoreView.class, "My prediction of D. Vance to win was correct", "Coastline Grand Prix\n"},
    };

    @Test
    public void cardShowsThePredictionWithItsScoreForm() {
        logIn("kim", "kim12345");
        for (Object[] card : CARDS) {
            Notification notification = new NotificationsWebApi().getPredictionData((Integer) card[0]).toBlocking().first();
            SharePredictionActivity share = open(SharePredictionActivity.getSharePredictionActivityIntent(app())
                    .putExtra(SharePredictionActivity.PREDICTION_OPTION_EXTRA, notification.getPredictionOption()));

            assertEquals(card[2], texts(share.findViewById(R.id.description_prediction_text_view)).trim());
            ViewGroup form = (ViewGroup) share.findViewById(R.id.bottom_card_frame_layout);
            assertEquals(card[1], form.getChildAt(0).getClass());
            assertTrue(texts(form), texts(form).contains((String) card[3]));
        }
    }
}

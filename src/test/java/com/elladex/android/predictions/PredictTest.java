/*
 * Robolectric tests of predictions and scores: picks made on tomorrow's football in scores stay
 * shown as picked when the rows are rebuilt, and they appear under Upcoming in the user's
 * predictions; the scores screen keeps its league title when recreated; and CarouselModel ads can
 * be removed without losing cards. The helpers chain together: myPredictions reaches the list from
 * the profile tab, page reads one of its tabs, tomorrowsOptions moves the calendar one day on and
 * collects each event's button row through withId, and background tells which drawable a button
 * shows. The h1600dp qualifier gives a tall screen, so list views lay out more rows as child views
 * for the text walks.
 */
package com.elladex.android.predictions;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.support.v7.widget.Toolbar;

import android.app.Activity;

import com.elladex.android.R;
import com.elladex.android.components.calendar.CalendarBar;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.predict.PredictListActivity;
import com.elladex.android.main.scores.ScoresActivity;
import com.elladex.android.model.singletons.CarouselModel;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.backend.models.enums.CarouselCardTypeEnum;
import com.elladex.backend.models.responses.leaderboards.carousel.BaseCarouselCardResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.GenericCarouselCardResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Predict and scores, from the home screen's bottom bar: the day's events with their options in scores, an event
 * opened from its row; predictions made show as picked in scores and under Upcoming of the user's predictions
 * (PredictListActivity), opened from the profile.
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

    /** What a tab of my predictions lists: History, or else Upcoming. */
    static String page(PredictListActivity myPredictions, boolean history) {
        // The first support fragment holds the tab pages as child fragments; each page's
        // PREDICTION_TYPE_HISTORY argument tells History (true) from Upcoming (false).
        Fragment predict = myPredictions.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : predict.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getBoolean("PREDICTION_TYPE_HISTORY") == history) {
                return texts(page.getView());
            }
        }
        // A missing page fails the test rather than returning null.
        throw new AssertionError("no such tab");
    }

    /** The next day's football in scores, each event's row of prediction buttons in turn. */
    static List<ViewGroup> tomorrowsOptions(ScoresActivity scores) {
        CalendarBar bar = (CalendarBar) scores.findViewById(R.id.mainEventsCalendarBar);
        // One step right on the calendar bar is the next day, so the caller must start on today.
        bar.setSelection(bar.getSelectedItemPosition() + 1);
        settle();
        ListView sports = (ListView) scores.findViewById(android.R.id.list);
        // The first sport listed must be Football before its row is tapped to show the leagues.
        assertEquals("Football", texts(sports.getChildAt(0)).trim());
        sports.performItemClick(sports.getChildAt(0), 0, 0);
        settle();
        String shown = texts(scores);
        // The whole screen's text is the failure message, so a miss shows what was listed.
        assertTrue(shown, shown.contains("PREMIER CUP\n") && shown.contains("Green Rovers\nNorth City\n") && shown.contains("Blue Harbour\nRed Lions\n"));
        List<ViewGroup> rows = new ArrayList<>();
        // Rows are collected in view-tree order: index 0 is Green Rovers v North City and index 1
        // is Blue Harbour v Red Lions, in the order texts lists them.
        withId(scores.getWindow().getDecorView(), R.id.eventsListEventRowBottomContainer, rows);
        return rows;
    }

    static void withId(View view, int id, List<ViewGroup> found) {
        // Pre-order walk: each view with the id is added before its children, and it must be a
        // ViewGroup or the cast fails.
        if (view.getId() == id) {
            found.add((ViewGroup) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            withId(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    static int background(View button) {
        // Robolectric's shadow records the resource id each drawable was created from, which tells
        // the predicted background from the plain one.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void predictionsMadeInScoresAreKeptShownAsPickedAndListedUnderUpcoming() {
        MainActivity home = home("demo", "demo1234");
        // Before any pick, the Green Rovers event is not among the user's predictions.
        assertFalse(texts(myPredictions(home)).contains("Green Rovers v North City"));

        ScoresActivity scores = tab(home, R.id.bottomBarEventsButton);
        List<ViewGroup> options = tomorrowsOptions(scores);
        // Each row's children are home, draw and away, each showing a label and its share.
        assertEquals("GRE\n50%\nDRAW\n25%\nNOR\n25%\n", texts(options.get(0)));
        assertEquals("BLU\n30%\nDRAW\n20%\nRED\n50%\n", texts(options.get(1)));
        // Child 0 picks the home side of the first event and child 2 the away side of the second;
        // each pick is settled before the next one.
        options.get(0).getChildAt(0).performClick();
        settle();
        options.get(1).getChildAt(2).performClick();
        settle();
        options.get(0).getRootView().findViewById(R.id.eventsListEventRowTopContainer).performClick();
        // The top part of the first event's row opens that event, passing 502 as EVENT_ID.
        assertEquals(502, next().getIntExtra("EVENT_ID", 0));

        // Back to the sports, today and tomorrow again: the rows come anew from the stand-in, each
        // with its pick shown.
        scores.onBackPressed();
        CalendarBar bar = (CalendarBar) scores.findViewById(R.id.mainEventsCalendarBar);
        // Stepping back to today first means the one step right in tomorrowsOptions lands on
        // tomorrow again, with rows built anew.
        bar.setSelection(bar.getSelectedItemPosition() - 1);
        settle();
        options = tomorrowsOptions(scores);
        // Only the picked buttons show the predicted background; an unpicked neighbour in each row
        // keeps the plain one.
        assertEquals(R.drawable.main_events_prediction_button_bg_predicted, background(options.get(0).getChildAt(0)));
        assertEquals(R.drawable.main_events_prediction_button_bg, background(options.get(0).getChildAt(1)));
        assertEquals(R.drawable.main_events_prediction_button_bg_predicted, background(options.get(1).getChildAt(2)));
        assertEquals(R.drawable.main_events_prediction_button_bg, background(options.get(1).getChildAt(0)));

        PredictListActivity mine = myPredictions(home);
        String upcoming = page(mine, false);
        assertTrue(upcoming, upcoming.contains("Green Rovers v North City") && upcoming.contains("Blue Harbour v Red Lions"));
        String history = page(mine, true);
        // Neither predicted event may appear under History.
        assertFalse(history, history.contains("Green Rovers v North City") || history.contains("Blue Harbour v Red Lions"));
    }

    @Test
    public void leaguesShownWhenScoresIsRecreatedKeepTheirTitleAndBackReturnsToTheSports() {
        logIn("demo", "demo1234");
        ActivityController<ScoresActivity> controller = Robolectric.buildActivity(ScoresActivity.class,
                ScoresActivity.getScoresActivityIntent(RuntimeEnvironment.getApplication())).setup();
        settle();
        tomorrowsOptions(controller.get());
        // The screen is recreated while the leagues are shown; its toolbar title must still begin
        // with Football and a comma.
        controller.recreate();
        settle();
        ScoresActivity scores = controller.get();
        Toolbar toolbar = (Toolbar) scores.findViewById(R.id.toolBar);
        assertTrue(toolbar.getTitle().toString(), toolbar.getTitle().toString().startsWith("Football, "));
        // Back first leaves the leagues and not the screen: the activity is not finishing, and the
        // title returns to the scores title.
        scores.onBackPressed();
        settle();
        assertFalse(scores.isFinishing());
        assertEquals(scores.getString(R.string.title_activity_scores), toolbar.getTitle().toString());
        // Torn down so the activity does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void removingTheCarouselAdsKeepsEveryCard() {
        // Ads are enabled, so setCarouselAds inserts ad cards.
        PreferencesHelper.setAdUnitsEnabled(true);
        // CarouselModel is a singleton shared across tests, so it is cleared before use here and
        // again at the end.
        CarouselModel.getInstance().clearData();
        CarouselModel carousel = CarouselModel.getInstance();
        List<BaseCarouselCardResponse> cards = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            GenericCarouselCardResponse card = new GenericCarouselCardResponse();
            card.cardType = CarouselCardTypeEnum.GENERIC.name();
            card.key = String.valueOf(i);
            cards.add(card);
        }
        carousel.addAll(cards, CarouselModel.ALL_PREDICTIONS);
        carousel.setCarouselAds(CarouselModel.ALL_PREDICTIONS);
        // With ads on, setCarouselAds turns 13 cards into 15, so it adds two ads.
        assertEquals(15, carousel.getEventsSize(CarouselModel.ALL_PREDICTIONS));

        carousel.removeCarouselAds(CarouselModel.ALL_PREDICTIONS);
        assertEquals(13, carousel.getEventsSize(CarouselModel.ALL_PREDICTIONS));
        for (int i = 0; i < 13; i++) {
            // Keys 0 to 12 in order show that removing the ads kept every card in its place.
            assertEquals(String.valueOf(i), carousel.getCard(i, CarouselModel.ALL_PREDICTIONS).key);
        }
        carousel.clearData();
    }
}

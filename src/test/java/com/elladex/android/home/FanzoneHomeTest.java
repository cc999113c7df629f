/*
 * Robolectric tests of the fanzone home FanzonesActivity and of the lobs, news and results screens
 * that its widgets open through their See all footers. openRedLions opens the fanzone page for id
 * 101, and tapSeeAll scrolls that page's RecyclerView until a footer's text appears, then clicks
 * the footer text's parent. seeAll goes on to open the screen that was started. recentList and
 * scrollRecentToEnd switch a feed to its Recent tab and scroll it so that the next page loads.
 * logInDemo logs in before each test, and two tests set the screen size with qualifiers.
 */
package com.elladex.android.home;

import com.elladex.android.AppTestBase;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.components.taxonomyList.TaxonomyListActivity;
import com.elladex.android.main.fanzone.FanzoneStandAloneActivity;
import com.elladex.android.components.share.ShareOnElladexActivity;
import com.elladex.android.main.navolution.FanzonesActivity;
import com.elladex.android.main.navolution.seeall.lobs.LobsFeedActivity;
import com.elladex.android.main.navolution.seeall.news.ArticlesFeedActivity;
import com.elladex.android.main.navolution.seeall.news.recent.ArticleRecentFeedFragment;
import com.elladex.android.main.navolution.seeall.resultsupcoming.ResultsUpcomingActivity;
import com.elladex.android.main.navolution.seeall.resultsupcoming.previous.PreviousResultsFragment;
import com.elladex.android.main.navolution.seeall.resultsupcoming.today.TodayResultsFragment;
import com.elladex.android.main.navolution.seeall.resultsupcoming.upcoming.UpcomingResultsFragment;
import com.elladex.android.utils.LaunchActivityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fanzone home with its widgets, and the see-all screens its widgets open. */
@RunWith(RobolectricTestRunner.class)
public class FanzoneHomeTest extends AppTestBase {

    @Before
    public void logInDemo() {
        logIn("demo", "demo1234");
    }

    /** The Red Lions fanzone page, as a tap on its name opens it. */
    static FanzoneStandAloneActivity openRedLions() {
        // 101 is the fanzone id used for Red Lions, and 102 for Blue Harbour, throughout these
        // tests.
        return open(FanzoneStandAloneActivity.class,
                LaunchActivityUtils.getLaunchFanzoneStandAloneIntent(RuntimeEnvironment.getApplication(), 101));
    }

    /** Taps a widget's footer ("See all ...") and opens the screen it starts. */
    static <T extends Activity> T seeAll(Activity fanzone, int footer, Class<T> screen) {
        tapSeeAll(fanzone, footer);
        return next(screen);
    }

    static void tapSeeAll(Activity fanzone, int footer) {
        View root = fanzone.getWindow().getDecorView();
        // Scrolls the page's list 600 pixels at a time, settling after each step, until a view
        // with the footer's text exists.
        while (withText(root, fanzone.getString(footer)) == null) {
            ((RecyclerView) fanzone.findViewById(R.id.recyclerView)).scrollBy(0, 600);
            settle();
        }
        ((View) withText(root, fanzone.getString(footer)).getParent()).performClick();
    }

    /** Goes to the Recent tab and gives its list. */
    static RecyclerView recentList(FragmentActivity feed) {
        ((ViewPager) feed.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the feed's pager is the Recent tab; its fragment is then found by a simple
        // class name containing Recent, not by position, and a feed without one fails with
        // AssertionError.
        settle();
        for (Fragment tab : feed.getSupportFragmentManager().getFragments()) {
            if (tab.getClass().getSimpleName().contains("Recent")) {
                return (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no Recent tab");
    }

    /** Scrolls the Recent list to the end, and again once the next page came. */
    static void scrollRecentToEnd(FragmentActivity feed) {
        RecyclerView list = recentList(feed);
        // Each scroll is 10000 pixels, far past one page's height, with settle() after it so the
        // next page's rows arrive before the second scroll.
        for (int i = 0; i < 2; i++) {
            list.scrollBy(0, 10000);
            settle();
        }
    }

    /**
     * A screen 3000dp tall lets the home lay out widgets far down the page, so texts() finds them
     * without scrolling.
     */
    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void fanzoneHomeShowsTheWidgetsOfEachFanzone() {
        FanzonesActivity home = open(FanzonesActivity.class, FanzonesActivity.getClassIntent(RuntimeEnvironment.getApplication()));

        String shown = texts(home);
        assertTrue(shown, shown.contains("Red Lions v Blue Harbour"));
        assertTrue(shown, shown.contains("Cole's second goal"));
        assertTrue(shown, shown.contains("Cole signs new deal"));

        // Swiped to the Red Lions page: its league table is there too.
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        // The table widget is recognised by its see-full-tables string rather than by its rows.
        assertTrue(texts(home), texts(home).contains(home.getString(R.string.see_full_tables_cap)));
    }

    /** A view of the lob box on the fanzone page shown. */
    static View lobBox(FanzonesActivity home, int id) {
        // A ViewPager keeps pages next to the shown one alive too, so the view is looked up only
        // in a fragment whose user-visible hint is set; the first such fragment with the id wins.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null && page.getView().findViewById(id) != null) {
                return page.getView().findViewById(id);
            }
        }
        throw new AssertionError("no lob box shown");
    }

    @Test
    public void theLobBoxAsksForAFanzoneOnAllFanzonesAndSharesToTheFanzoneShown() {
        FanzonesActivity home = open(FanzonesActivity.class, FanzonesActivity.getClassIntent(RuntimeEnvironment.getApplication()));
        // On page 0, all fanzones, the lob box is tied to no single fanzone and opens the fanzone
        // picker.
        lobBox(home, R.id.lobBoxText).performClick();
        assertEquals(TaxonomyListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        // On the Red Lions page the same box starts the share screen with that fanzone's name as
        // TAXONOMY_NAME.
        lobBox(home, R.id.lobBoxText).performClick();
        settle();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareOnElladexActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Red Lions", share.getStringExtra("TAXONOMY_NAME"));

        // Red Lions are playing: the lob box leads to the live match.
        assertEquals(View.VISIBLE, lobBox(home, R.id.lobBoxLiveEventLayout).getVisibility());
        // Its click starts the event screen with 501 as the int extra EVENT_ID.
        lobBox(home, R.id.lobBoxLiveEventLayout).performClick();
        settle();
        assertEquals(501, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("EVENT_ID", 0));
    }

    @Test
    public void seeAllLobsShowsTheFanzonesLobsAndLoadsTheNextPage() {
        // At first only the first page is loaded: the older lob appears only after
        // scrollRecentToEnd.
        LobsFeedActivity lobs = seeAll(openRedLions(), R.string.see_all_lobs, LobsFeedActivity.class);
        assertTrue(texts(lobs), texts(lobs).contains("The view from the stand"));
        assertFalse(texts(lobs).contains("Throwback to the cup final"));

        scrollRecentToEnd(lobs);
        assertTrue(texts(lobs), texts(lobs).contains("Throwback to the cup final"));
    }

    /**
     * Android hands the opened screen a parcelled copy of its intent; the fanzone in it has photos
     * without a created_at.
     */
    @Test
    public void seeAllLobsOpensFromTheIntentAsAndroidDeliversIt() {
        tapSeeAll(openRedLions(), R.string.see_all_lobs);
        // The started intent goes through a Parcel and is read back with Intent.CREATOR, so the
        // screen gets extras rebuilt from parcel form rather than the objects put in.
        Parcel parcel = Parcel.obtain();
        next().writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads the intent just written.
        parcel.setDataPosition(0);
        LobsFeedActivity lobs = open(LobsFeedActivity.class, Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        assertTrue(texts(lobs), texts(lobs).contains("The view from the stand"));
    }

    @Test
    public void newLobsShowInThePopUpOfTheRecentLobs() {
        LobsFeedActivity lobs = seeAll(openRedLions(), R.string.see_all_lobs, LobsFeedActivity.class);
        RecyclerView list = recentList(lobs);
        // Scrolled a little so the list is off its top; the pop-up starts hidden.
        list.scrollBy(0, 200);
        View popUp = ((View) list.getParent().getParent()).findViewById(R.id.newFeedItemsPopUp);
        assertEquals(View.GONE, popUp.getVisibility());

        // The Recent tab asks for newer lobs every 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // idleFor advances the main looper's clock by 10 seconds and runs the delayed request;
        // settle() then lets its answer reach the pop-up.
        settle();
        assertEquals(View.VISIBLE, popUp.getVisibility());
        // A count of 1 picks the singular form of the plural, as one new lob is expected.
        assertTrue(texts(popUp), texts(popUp).contains(lobs.getResources().getQuantityString(R.plurals.new_lobs_available, 1)));

        // Tapping the pop-up must hide it and put the new lob into the list.
        popUp.performClick();
        settle();
        assertEquals(View.GONE, popUp.getVisibility());
        assertTrue(texts(lobs), texts(lobs).contains("Fresh from the stands"));
    }

    @Test
    public void seeAllNewsShowsTheFanzonesArticlesAndLoadsTheNextPage() {
        ArticlesFeedActivity news = seeAll(openRedLions(), R.string.see_all_news, ArticlesFeedActivity.class);
        assertTrue(texts(news), texts(news).contains("Harbour eye top four"));
        assertFalse(texts(news).contains("Lions unveil new kit"));

        scrollRecentToEnd(news);
        assertTrue(texts(news), texts(news).contains("Lions unveil new kit"));
    }

    /** Pulled while the first load is on its way: the articles are shown once. */
    @Test
    public void seeAllNewsPulledWhileLoadingShowsEachArticleOnce() throws Exception {
        // tapSeeAll is used rather than seeAll, so the screen can be built below inside the
        // synchronized block.
        tapSeeAll(openRedLions(), R.string.see_all_news);
        Intent intent = next();
        FragmentActivity news;
        // The stand-in answers nothing until the pull is done.
        synchronized (server()) {
            // The first load and the pull to refresh are both requested while server()'s monitor
            // is held, so both are pending together once it is released.
            news = Robolectric.buildActivity(ArticlesFeedActivity.class, intent).setup().get();
            pull((SwipeRefreshLayout) fragment(news, ArticleRecentFeedFragment.class).getView().findViewById(R.id.swipeRefreshLayout));
        }
        settle();
        RecyclerView list = recentList(news);
        // Two items, not four: a refresh answered together with the first load must not append the
        // same articles again.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list), texts(list).contains("Cole signs new deal"));
        // Once both answers are in, the refresh indicator must be off.
        assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
    }

    static String shownIn(FragmentActivity screen, Class<? extends Fragment> tab) {
        // Text of one tab's fragment view only, so matches shown in the screen's other tabs are
        // not counted.
        return texts(fragment(screen, tab).getView());
    }

    /**
     * A screen 240dp tall keeps the lists short, so the previous results load their next page only
     * through the scrolls below.
     */
    @Test
    @Config(qualifiers = "w360dp-h240dp")
    public void seeAllEventsShowsPreviousTodayAndUpcomingAndLoadsTheNextPage() {
        FanzoneStandAloneActivity blueHarbour = open(FanzoneStandAloneActivity.class,
                LaunchActivityUtils.getLaunchFanzoneStandAloneIntent(RuntimeEnvironment.getApplication(), 102));
        ResultsUpcomingActivity results = seeAll(blueHarbour, R.string.see_all_events, ResultsUpcomingActivity.class);
        // Today's tab must hold the match of today and not the one from three days ago.
        String today = shownIn(results, TodayResultsFragment.class);
        assertTrue(today, today.contains("Red Lions v Blue Harbour"));
        assertFalse(today, today.contains("Blue Harbour v Green Rovers"));
        String upcoming = shownIn(results, UpcomingResultsFragment.class);
        assertTrue(upcoming, upcoming.contains("Green Rovers v North City"));
        assertFalse(upcoming, upcoming.contains("Red Lions v Blue Harbour"));

        // The previous results: three days ago, then an older match from the next page.
        ((ViewPager) results.findViewById(R.id.viewPager)).setCurrentItem(0);
        settle();
        String previous = shownIn(results, PreviousResultsFragment.class);
        assertTrue(previous, previous.contains("Blue Harbour v Green Rovers"));
        assertFalse(previous, previous.contains("North City v Blue Harbour"));
        // Same two 10000-pixel scrolls as scrollRecentToEnd, but on the previous-results list,
        // which recentList would not find.
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) fragment(results, PreviousResultsFragment.class).getView().findViewById(R.id.recyclerView)).scrollBy(0, 10000);
            settle();
        }
        previous = shownIn(results, PreviousResultsFragment.class);
        assertTrue(previous, previous.contains("North City v Blue Harbour"));
        // After paging, the previous results must still leave out today's match.
        assertFalse(previous, previous.contains("Red Lions v Blue Harbour"));
    }
}

/*
 * Shows one sports event, loaded from whichever intent extra is present: a full event parcel, an
 * event id, a prediction id or a user prediction id. Prediction lookups resolve to an event id,
 * the legacy event request fills `event`, and then the header request fills `eventNewModel` before
 * `onEventReceived` runs. On first load `onEventReceived` does one of four things, depending on
 * sport and state: it hands off to another event launch, builds a tabbed pager, shows a
 * single-page fallback layout, or asks the user to update the app. Once the pager has an adapter,
 * later loads only broadcast the refreshed event on the bus. Live events are refetched on a timer
 * that `onStop` cancels and `onRestart` restarts.
 */
package com.elladex.android.components.event;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.event.rugby.RugbyTeamsFragment;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.main.event.EventFragmentsFactory;
import com.elladex.android.main.event.headers.EventHeaderInteractor;
import com.elladex.android.model.events.ActivityResultEvent;
import com.elladex.android.model.events.RefreshEventDetailsEvent;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.GooglePlayStoreUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.NotificationsUtils;
import com.elladex.android.utils.SnackBarUtils;
import com.elladex.backend.builders.get.GetEventRequestBuilder;
import com.elladex.backend.builders.get.PredictionRequestBuilder;
import com.elladex.backend.builders.get.UserPredictionRequestBuilder;
import com.elladex.backend.models.interfaces.IReturnableNavigation;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.UserPredictionDetailsResponse;
import com.elladex.backend.network.VolleySingleton;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

/**
 * Event detail screen; it also reports the loaded event's id (0 before load) as its navigation id.
 */
public class EventActivity extends AppCompatBaseActivity implements IReturnableNavigation {
    /**
     * Intent extra keys. `startLoadingEvent` checks `EVENT`, then `EVENT_ID`, then
     * `PREDICTION_ID`, then `USER_PREDICTION_ID`, and the first one present decides how the event
     * is loaded.
     */
    public static final String USER_PREDICTION_ID = "USER_PREDICTION_ID";
    public static final String PREDICTION_ID = "PREDICTION_ID";
    public static final String EVENT_ID = "EVENT_ID";
    public static final String EVENT = "EVENT";
    public static final String FOOTBALL_EVENT = "football_event";
    public static final String COMMENT_ID = "COMMENT_ID";
    /**
     * Holds a pager index to select once tabs are built. -1, also the default, means no
     * preselection.
     */
    public static final String OPEN_TAB_INDEX = "openTabIndex";


    /**
     * Refetch period in milliseconds for live events: 30000 ms is 30 s. The first run is scheduled
     * with no delay.
     */
    public static final int UPDATE_DATA_FREQUENCY = 30000;

    public static final int PREDICTION_TAB = 1;

    /**
     * Tags every Volley request sent here so `onStop` can cancel them all at once.
     */
    public static String TAG = "'EventActivity";

    private LinearLayout progressBar;
    /**
     * Legacy event response. `getNewEndpointEventById`, `onEventReceived` and the tab listeners
     * dereference it, so it must be set before they run.
     */
    private EventBaseResponse event;
    /**
     * Header model from the second request. `launchNewEventActivity` reads its id, name and sport.
     */
    private Event eventNewModel;
    private ViewPager pager;

    private TabLayout tabLayout;
    private Toolbar toolBar;

    /**
     * Non-null only while polling is scheduled. `onRestart` checks it for null so it never
     * schedules a second poll.
     */
    private TimerTask updateDataTimerTask;
    public final int TAB_SUMMARY = 0;

    public final int TAB_NORMAL_PREDICTIONS = 0;

    public final int TAB_LIVE_FINISHED_PREDICTIONS = 1;

    public final int TAB_NORMAL_CHAT = 1;

    public final int TAB_LIVE_FINISHED_CHAT = 2;

    public final int TAB_NORMAL_TEAMS = 2;

    public final int TAB_LIVE_FINISHED_TEAMS = 3;

    public final int TAB_LIVE = 0;
    public final int TAB_HIGHLIGHT = 0;
    /**
     * When true, the pager jumps to the chat tab after building. That step runs after the
     * `openTabIndex` jump, so it wins.
     */
    private Boolean openComments = false;
    /**
     * Posts the delayed hiding of the progress bar. `onDestroy` clears it so the runnable never
     * touches views after teardown.
     */
    private Handler headerHandler = new Handler();

    private int openTabIndex = -1;
    /**
     * Legacy event callback. A null response is ignored and leaves the progress bar showing.
     * Otherwise it stores the event, clears that event's notifications and chains the header
     * request.
     */
    private Response.Listener<EventBaseResponse> listener = new Response.Listener<EventBaseResponse>() {
        @Override
        public void onResponse(EventBaseResponse response) {
            if (response != null) {
                event = response;

                // event has been reloaded clear any notifications
                NotificationsUtils.clearNotifications(EventActivity.this, event.id);
                getNewEndpointEventById();
            }
        }
    };

    /**
     * Used by both prediction lookups: it takes the event id from the response and issues a second
     * request, by event id. Responses without an event do nothing.
     */
    private Response.Listener<UserPredictionDetailsResponse> predictionListner = new Response.Listener<UserPredictionDetailsResponse>() {
        @Override
        public void onResponse(UserPredictionDetailsResponse userPredictionDetailsVO) {
            if ((userPredictionDetailsVO != null)
                    && (userPredictionDetailsVO.event != null)) {
                loadEventFromID(userPredictionDetailsVO.event.id);
            }
        }
    };

    /**
     * Error path for the prediction lookups only, handed to `ErrorUtils`. `loadEventFromID` uses
     * its own snackbar listener instead.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ErrorUtils.dispatchError(volleyError);
        }
    };

    /**
     * With no event, or a golf event, it simply leaves. Otherwise it returns the current event as
     * an `RESULT_OK` result and plays the reverse of `onCreate`'s slide animation. When this is
     * the task root, the parent stack is started first so back does not drop out of the app.
     */
    @Override
    public void onBackPressed() {
        // animate to left
        if ((event == null) || event.isGolf()) {
            if (isTaskRoot()) {
                navigateUpToParent();
            } else {
                finish();
            }
        } else {
            Intent i = new Intent();
            i.putExtra(EVENT, event);
            setResult(RESULT_OK, i);
            if (isTaskRoot()) {
                navigateUpToParent();
            }
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
        }
    }

    /**
     * Second stage of every load; it reads `event.getId()`, so `event` must already be set. A
     * failure shows an indefinite snackbar whose Retry shows the progress bar and calls this
     * method again.
     */
    private void getNewEndpointEventById() {
        EventHeaderInteractor interactor = new EventHeaderInteractor();
        interactor.getHeaderData(new Subscriber<com.elladex.android.model.models.events.Event>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Indefinite, so the error stays until Retry or a connectivity change dismisses
                // it.
                baseSnackBar = Snackbar.make(findViewById(android.R.id.content), getResources().getText(R.string.oops_something_went_wrong), Snackbar.LENGTH_INDEFINITE);
                baseSnackBar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        progressBar.setVisibility(View.VISIBLE);
                        getNewEndpointEventById();
                    }
                });
                baseSnackBar.setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.snack_bar_action));
                SnackBarUtils.setBackgroundColor(baseSnackBar, ContextCompat.getColor(getApplicationContext(), R.color.snack_bar_background));
                baseSnackBar.show();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onNext(com.elladex.android.model.models.events.Event event) {

                eventNewModel = event;
                // A null header model passes false, so `onEventReceived` never hands off and
                // builds the legacy tabs instead.
                onEventReceived(event != null);
            }
        }, event.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
        setContentView(R.layout.comp_event_with_tabs);

        pager = (ViewPager) findViewById(R.id.viewPager);

        setToolBar();
        setTabLayout();
        progressBar = (LinearLayout) findViewById(R.id.progressBarLinearLayout);

        startLoadingEvent();
        GoogleAnalyticsUtils.track(this, "Fanzone");
    }

    /**
     * Public, and also called again by `onRestart` and `noInternet`. It rereads the flags, then
     * starts the loading chain for the first extra found. With none of the four id extras nothing
     * loads and the screen stays on its progress layout. A missing intent finishes the activity.
     */
    public void startLoadingEvent() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("OPEN_COMMENTS")) {
                openComments = getIntent().getBooleanExtra("OPEN_COMMENTS", false);
            }

            if (getIntent().hasExtra(OPEN_TAB_INDEX)) {
                openTabIndex = getIntent().getIntExtra(OPEN_TAB_INDEX, -1);
            }

            // A parcelled event skips the legacy request and goes straight to the header request.
            if (getIntent().hasExtra(EVENT)) {
                event = getIntent().getParcelableExtra(EVENT);
                NotificationsUtils.clearNotifications(this, event.id);
                getNewEndpointEventById();
            } else if (getIntent().hasExtra(EVENT_ID)) {
                loadEventFromID(getIntent().getIntExtra(EVENT_ID, -1));
            } else if (getIntent().hasExtra(PREDICTION_ID)) {
                loadEventFromPredictionID(getIntent().getIntExtra(PREDICTION_ID, -1));
            } else if (getIntent().hasExtra(USER_PREDICTION_ID)) {
                loadEventFromUserPredictionID(getIntent().getIntExtra(USER_PREDICTION_ID, -1));
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        headerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Tab listener used before tabs exist; `showNewSportsTemplate` replaces it. It dereferences
     * `event`, so it assumes the event has loaded before any tab is selected.
     */
    private void setTabLayout() {
        tabLayout = ((TabLayout) findViewById(R.id.tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
                if ((tab.getText() != null) && (tab.getText() != null)) {
                    MixpanelAnalyticsProvider.pageLoaded("Events", tab.getText().toString(), String.valueOf(event.id), event.getSummary(), event.sport.name, null);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    private void setToolBar() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setNavigationIcon(R.drawable.ic_action_back_static);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {

                                                     onBackPressed();
                                                 }
                                             }
        );

    }


    /**
     * Stops polling and drops in-flight requests tagged with `TAG`. Resetting the task to null
     * lets `onRestart` resume polling.
     */
    @Override
    public void onStop() {
        if (updateDataTimerTask != null) {
            updateDataTimerTask.cancel();
            updateDataTimerTask = null;
        }

        VolleySingleton.getInstance().getRequestQueue().cancelAll(TAG);
        super.onStop();
    }

    /**
     * If the first load never finished, it starts over from the intent. If tabs are built for a
     * live event and polling was stopped, it restarts polling.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (event == null) {
            startLoadingEvent();
        } else if ((pager.getAdapter() != null) && event.isLive() && (updateDataTimerTask == null)) {
            autoUpdateEvent();
        }
    }

    private void loadEventFromUserPredictionID(int userPredictionId) {
        UserPredictionRequestBuilder.newBuilder(userPredictionId)
                .setTag(TAG)
                .setResponseListener(predictionListner, UserPredictionDetailsResponse.class)
                .setErrorListener(errorListener)
                .build()
                .execute();
    }

    /**
     * Requires `eventNewModel`. A `COMMENT_ID` extra, when present, is forwarded to the new
     * launch, and then this activity finishes.
     */
    private void launchNewEventActivity() {
        if (getIntent().hasExtra(COMMENT_ID))
            LaunchActivityUtils.launchEventWithCommentId(this, eventNewModel.getId(), getIntent().getIntExtra(COMMENT_ID, -1), eventNewModel.getName(), eventNewModel.getSport().getName(), true);
        else
            LaunchActivityUtils.launchEvent(this, eventNewModel.getId(), eventNewModel.getName(), eventNewModel.getSport().getName(), true);

        finish();
    }

    /**
     * On first load it picks tab titles by sport and state. `commentTabIndex` tracks where the
     * chat tab lands so `openComments` can select it. The progress bar hides 750 ms later,
     * whichever branch runs.
     */
    private void onEventReceived(boolean fromNewEndpoint) {

        headerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);

            }
        }, 750);

        // A null adapter means first load. Once the pager is built, later loads, such as the 30 s
        // poll, skip to the broadcast.
        if (pager.getAdapter() == null) {
            int[] titles = null;
            // Default 1 matches the chat position in the predictions/chat and
            // predictions/chat/teams layouts.
            int commentTabIndex = 1;
            if (event.sport.isSportSupportedById()) {

                // These sports are handed off only when the header model arrived. Without it they
                // fall through to the detailed or summary branches below.
                if ((event.isFootball() || event.isIceHockey() || event.isAmericanFootball() || event.isTennis() || event.isBasketBall()) && fromNewEndpoint) {
                    launchNewEventActivity();
                } else if (event.isRugby()) {
                    if (fromNewEndpoint) {
                        launchNewEventActivity();
                    } else {

                        // Rugby without a header model gets four tabs. A finished match leads with
                        // highlights, and chat sits at index 2.
                        titles = new int[4];

                        if ((event.getResults() != null) && event.getResults().finished) {
                            titles[0] = R.string.event_detail_highlights;
                            titles[1] = R.string.event_detail_predictions;
                            titles[2] = R.string.event_detail_chat;
                            titles[3] = R.string.event_detail_teams;
                            commentTabIndex = 2;

                        } else {
                            if (event.isLive()) {
                                // Live rugby shows the live tab unless the status is exactly
                                // "fixture". For example, status null gives
                                // live/predictions/chat/teams, while "fixture" gives the three
                                // upcoming tabs with chat at 1.
                                if (((event._results.status != null) && !event._results.status.equals("fixture")) || (event._results.status == null)) {
                                    titles[0] = R.string.event_detail_live;
                                    titles[1] = R.string.event_detail_predictions;
                                    titles[2] = R.string.event_detail_chat;
                                    titles[3] = R.string.event_detail_teams;
                                    commentTabIndex = 2;
                                } else {
                                    // Replaces the four-slot array with a new three-title array.
                                    titles = getFullDetailsForUpcomingEventTabButtons();
                                    commentTabIndex = 1;
                                }
                            } else {
                                titles = getFullDetailsForUpcomingEventTabButtons();
                                commentTabIndex = 1;
                            }
                        }

                    }
                } else if (event.isCricket()) {
                    // Cricket never gets a teams tab: three tabs when finished or live, and
                    // predictions plus chat otherwise.
                    if ((event.getResults() != null) && event.getResults().finished) {
                        titles = new int[3];
                        titles[0] = R.string.event_detail_highlights;
                        titles[1] = R.string.event_detail_predictions;
                        titles[2] = R.string.event_detail_chat;
                        commentTabIndex = 2;
                    } else {
                        if (event.isLive()) {
                            titles = new int[3];
                            titles[0] = R.string.event_detail_live;
                            titles[1] = R.string.event_detail_predictions;
                            titles[2] = R.string.event_detail_chat;
                            commentTabIndex = 2;
                        } else {
                            titles = new int[2];
                            titles[0] = R.string.event_detail_predictions;
                            titles[1] = R.string.event_detail_chat;
                        }
                    }
                } else if (event.isDetailed()) {

                    // Gives two tabs, predictions and chat. An incoming index 1 is remapped to 0,
                    // so a caller asking for tab 1 lands on predictions.
                    titles = getFullDetailsForUpcomingBoxingTabButtons();

                    if (openTabIndex == 1) {
                        openTabIndex = 0;
                    }
                } else {
                    // A single summary title routes `showEventDetails` to the old single-page
                    // layout.
                    titles = getNoDetailsTabButtons();
                }

                // After a hand-off `titles` is still null, and `showEventDetails` does nothing
                // with it.
                showEventDetails(titles);

                if (openTabIndex != -1) {
                    pager.setCurrentItem(openTabIndex);
                }

                if (openComments) {
                    pager.setCurrentItem(commentTabIndex);
                }
            } else {
                showUpdateAppDialog();
            }
        } else {
            // The tab set stays as first built. Open fragments get the new event through the bus.
            broadcastEventRefreshed();
        }
    }


    /**
     * Not cancelable, so the user must pick a button, and either button finishes the activity.
     */
    private void showUpdateAppDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.get_the_latest_app)
                .setMessage(R.string.event_not_supported)
                .setCancelable(false)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GooglePlayStoreUtils.goToGooglePlayStore(EventActivity.this);
                        finish();
                    }

                })
                .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    private int[] getFullDetailsForFinishedEventTabButtons() {
        int[] buttonsTitles = {R.string.event_detail_highlights,
                R.string.event_detail_predictions,

                R.string.event_detail_chat,
                R.string.event_detail_teams};
        return buttonsTitles;
    }

    private int[] getFullDetailsForLiveEventTabButtons() {
        int[] buttonsTitles = {R.string.event_detail_live,

                R.string.event_detail_predictions,

                R.string.event_detail_chat,
                R.string.event_detail_teams};
        return buttonsTitles;
    }

    /**
     * Three tabs, with chat at index 1.
     */
    private int[] getFullDetailsForUpcomingEventTabButtons() {
        int[] buttonsTitles = {R.string.event_detail_predictions,
                R.string.event_detail_chat,
                R.string.event_detail_teams};
        return buttonsTitles;
    }

    /**
     * Used for any detailed event that no earlier sport branch claimed.
     */
    private int[] getFullDetailsForUpcomingBoxingTabButtons() {
        int[] buttonsTitles = {R.string.event_detail_predictions,
                R.string.event_detail_chat};
        return buttonsTitles;
    }


    private int[] getNoDetailsTabButtons() {
        int[] buttonsTitles = {R.string.event_detail_summary};
        return buttonsTitles;
    }

    /**
     * One title selects the old layout, two or more build the pager, and null draws nothing.
     */
    private void showEventDetails(int[] titles) {
        if (titles != null) {
            if (titles.length == 1) {
                showOldSportsTemplate();
            } else {
                showNewSportsTemplate(titles);
            }
        }
    }

    /**
     * Public, and also the polling entry point. Success goes through `listener`, so a poll ends in
     * `broadcastEventRefreshed`. Failure shows an indefinite snackbar whose Retry reruns the
     * connectivity check.
     */
    public void loadEventFromID(int eventID) {
        GetEventRequestBuilder.newBuilder(String.valueOf(eventID))
                .setResponseListener(listener, EventBaseResponse.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        baseSnackBar = Snackbar.make(findViewById(android.R.id.content), ErrorUtils.getVolleyErrorMsg(volleyError), Snackbar.LENGTH_INDEFINITE);
                        baseSnackBar.setAction("Retry", retryOnClickListener);
                        baseSnackBar.setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.snack_bar_action));
                        SnackBarUtils.setBackgroundColor(baseSnackBar, ContextCompat.getColor(getApplicationContext(), R.color.snack_bar_background));
                        baseSnackBar.show();
                    }
                })
                .setTag(TAG)
                .build()
                .execute();
    }


    private void loadEventFromPredictionID(int predictionId) {
        PredictionRequestBuilder.newBuilder(predictionId)
                .setTag(TAG)
                .setResponseListener(predictionListner, UserPredictionDetailsResponse.class)
                .setErrorListener(errorListener)
                .build()
                .execute();
    }

    /**
     * `setupWithViewPager` wires the tabs, and then the listener is replaced by a
     * `ViewPagerOnTabSelectedListener` subclass. The `super` call keeps the pager in sync while
     * the override adds analytics.
     */
    private void showNewSportsTemplate(int[] titles) {

        final EventAdapter adapter = new EventAdapter(getSupportFragmentManager(), titles);
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);

        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                if ((tab.getText() != null) && (tab.getText() != null)) {
                    MixpanelAnalyticsProvider.pageLoaded("Events", tab.getText().toString(), String.valueOf(event.id), event.getSummary(), event.sport.name, null);
                }
            }

        });

        setSummaryHeader();

        // Keeps every page alive: with four tabs the limit is 4, so no tab fragment is recreated
        // when switching.
        pager.setOffscreenPageLimit(adapter.getCount());

        // Live events get the live title and start polling, which fetches immediately because the
        // first delay is 0.
        if (event.isLive()) {
            setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(), this, getString(R.string.event_live_text)));
            autoUpdateEvent();
        } else {
            setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(), this, getString(R.string.view_event)));
        }
    }

    /**
     * The factory may return null, and then no header fragment is added.
     */
    private void setSummaryHeader() {
        Fragment fragment = EventFragmentsFactory.getHeaderFragment(event);
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(EventActivity.EVENT, event);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.headerFrameLayout, fragment).commit();
        }
    }

    /**
     * Fallback single-page layout: the tabbed layout is hidden and an
     * `EventDetailsFragmentNoDetails` shows the event.
     */
    private void showOldSportsTemplate() {
        findViewById(R.id.newTemplateCoordinatorLayout).setVisibility(View.GONE);
        findViewById(R.id.oldTemplateLayout).setVisibility(View.VISIBLE);

        findViewById(R.id.oldTemplateBackButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });


        // Because `&&` binds tighter than `||`, the league check applies only to football, rugby
        // and tennis. Golf, Formula 1 and basketball show the tables button even when `league` is
        // null.
        if ((event != null) &&
                (
                        (event.league != null) && (event.isFootball() || event.isRugby() || event.isTennis()) ||


                                event.isGolf() || event.isFormula1() || event.isBasketBall())) {

            findViewById(R.id.tablesButton).setVisibility(View.VISIBLE);

            findViewById(R.id.tablesButton).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (event != null) {
                                LaunchActivityUtils.launchLeagueTable(EventActivity.this, event);
                            }
                        }
                    });
        }


        Fragment fragment = new EventDetailsFragmentNoDetails();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EventActivity.EVENT, event);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.oldTemplateFramentLayout, fragment).commit();
    }

    private boolean isPredictionTab(String tabName) {
        String currentTabName = tabName.toLowerCase();
        String predictionsTabName = getString(R.string.event_detail_predictions).toLowerCase();
        return currentTabName.equals(predictionsTabName);
    }

    /**
     * Posts the current `event` on the shared bus for fragments already on screen.
     */
    private void broadcastEventRefreshed() {
        RefreshEventDetailsEvent eventDetailsEvent = new RefreshEventDetailsEvent();
        eventDetailsEvent.event = event;
        EventBusProvider.getInstance().post(eventDetailsEvent);

    }

    /**
     * `Timer` runs its task on a background thread. The `Handler`, built on the calling thread,
     * posts each fetch back there, so Volley requests and later view work start from that thread.
     * Each call creates a new `Timer`, but only the task is kept, and cancelling the task stops
     * its runs.
     */
    private void autoUpdateEvent() {
        final Handler handler = new Handler();
        updateDataTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadEventFromID(event.id);
                    }
                });
            }
        };

        Timer updateDataTimer = new Timer();
        // Delay 0, then every 30000 ms: fetches at 0 s, 30 s, 60 s and so on until `onStop`.
        updateDataTimer.schedule(updateDataTimerTask, 0, UPDATE_DATA_FREQUENCY);
    }

    /**
     * Does nothing when no parent activity is declared for this screen.
     */
    private void navigateUpToParent() {
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent != null) {
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        }
    }

    /**
     * Returns null until the first load succeeds.
     */
    public EventBaseResponse getEvent() {
        return event;
    }

    @Override
    @Subscribe
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
    }

    @Override
    public int getNavigationId() {
        return (event != null) ? event.getId() : 0;
    }

    @Override
    public int getItemId() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBusProvider.getInstance().post(new ActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public void noInternet(Context context) {
        boolean connected = DeviceUtils.isConnected(context);
        if (connected) {
            if (((baseSnackBar != null) && (baseSnackBar.isShownOrQueued()))) {
                baseSnackBar.dismiss();
                startLoadingEvent();
            }
        } else {
            baseSnackBar = Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.no_connectivity), Snackbar.LENGTH_INDEFINITE);
            baseSnackBar.setAction("Retry", retryOnClickListener);
            baseSnackBar.setActionTextColor(ContextCompat.getColor(context, R.color.snack_bar_action));

            SnackBarUtils.setBackgroundColor(baseSnackBar, ContextCompat.getColor(context, R.color.snack_bar_background));
            baseSnackBar.show();

        }
    }

    /**
     * Dismisses the current snackbar, then reruns the connectivity check, which either reloads or
     * shows the offline snackbar again.
     */
    View.OnClickListener retryOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            baseSnackBar.dismiss();
            noInternet(getApplicationContext());
        }
    };

    /**
     * Pager adapter whose pages follow the fixed title array. Each title's string resource id
     * decides which fragment fills that position.
     */
    public class EventAdapter extends FragmentStatePagerAdapter {

        private int[] titles;

        public EventAdapter(FragmentManager fm, int[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new Fragment();
            Bundle bundle = new Bundle();

            if (getCount() == 1) {
                fragment = new EventDetailsFragmentNoDetails();
                bundle.putParcelable(EventActivity.EVENT, event);
                fragment.setArguments(bundle);
            } else {
                switch (titles[position]) {

                    // Highlights and live share one fragment from the factory, which receives the
                    // event itself rather than a bundle.
                    case R.string.event_detail_highlights:
                    case R.string.event_detail_live:
                        fragment = EventFragmentsFactory.getHighlightsFragment(event);
                        break;
                    case R.string.event_detail_predictions:
                        fragment = new EventDetailsFragmentPredictions();
                        bundle.putParcelable(EventActivity.EVENT, event);
                        fragment.setArguments(bundle);
                        break;
                    case R.string.event_detail_chat:
                        fragment = new EventDetailsFragmentChat();
                        bundle.putParcelable(EventActivity.EVENT, event);
                        fragment.setArguments(bundle);
                        break;
                    case R.string.event_detail_teams:
                        if (event.isFootball()) {
                            fragment = new EventDetailsFragmentTeams();
                            bundle.putParcelable(EventActivity.EVENT, event);
                            fragment.setArguments(bundle);
                        } else if (event.isRugby()) {
                            fragment = RugbyTeamsFragment.newInstance(event);
                        }

                        break;
                }
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // One page per title, so the count and the tab count always match.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab text is the string resource at the same index as the page.
            return getString(titles[position]);
        }
    }
}

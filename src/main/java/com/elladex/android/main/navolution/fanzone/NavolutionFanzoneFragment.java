/*
 * Shows one taxonomy's fanzone as a vertical list of widgets built from a list of title strings,
 * where WidgetsAdapter maps each title to a view type and a widget holder. The fragment and its
 * adapter share that title list by reference. The interface callbacks reorder it, add Events and
 * Tables entries, and then notify the adapter. A presenter created in onCreate drives loading and
 * decides when widgets need refreshing. onPause posts a one-minute runnable that marks the
 * auto-refresh interval as ended, and onResume then may reload the events widget. A pre-draw
 * listener fades the swipe-up tooltip circle as it moves and dismisses it after 200 pixels, and
 * EventBus delivery is active between onStart and onStop.
 */
package com.elladex.android.main.navolution.fanzone;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.EmptyViewHolder;
import com.elladex.android.components.widget.BaseWidget;
import com.elladex.android.components.widget.events.EventsInteractor;
import com.elladex.android.components.widget.events.EventsWidget;
import com.elladex.android.components.widget.lobbox.LobBoxWidget;
import com.elladex.android.components.widget.lobs.LobsWidget;
import com.elladex.android.components.widget.lobs.allFanzones.AllFanzonesLobsWidget;
import com.elladex.android.components.widget.lobs.singleFanzone.SingleFanzoneLobsWidget;
import com.elladex.android.components.widget.news.NewsWidget;
import com.elladex.android.components.widget.tables.TablesWidget;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.navolution.FanzonesActivity;
import com.elladex.android.model.events.AlertEvent;
import com.elladex.android.model.events.MatchClockEvent;
import com.elladex.android.model.events.TooltipEvent;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

import rx.Subscriber;

import uk.co.deanwild.materialshowcaseview.PrefsManager;

public class NavolutionFanzoneFragment extends Fragment implements NavolutionFanZoneInterface, TablesWidget.OnRetryOngetCompetitionsIdsFail {

    public static final String TAG = NavolutionFanzoneFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String TAXONONOMY_TAG = "taxonomy";
    private static final String SHOW_IMMEDIATELY_TAG = "ShowImmediately";

    /**
     * Titles stored in mWidgetsList. The adapter maps each title to a view type, so a title that
     * appears twice gives two widgets of that type.
     */
    private static final String LOB_BOX_WIDGET_TITLE = "LobBox";
    private static final String TABLES_WIDGET_TITLE = "Tables";
    private static final String LOBS_WIDGET_TITLE = "Lobs";
    private static final String EVENTS_WIDGET_TITLE = "Events";
    private static final String NEWS_WIDGET_TITLE = "News";

    /**
     * One minute in milliseconds. It is the delay after onPause before mAutoRefreshRunnable marks
     * the interval as ended.
     */
    private static final long REFRESH_INTERVAL = 1000 * 60;

    private CompetitionsInteractor mCompetitionsInteractor;
    private EventsInteractor mEventsInteractor;
    private UserProfileModel mUser;
    /**
     * Set once populateFragment has finished and exposed through isFragmentPopulated. Nothing in
     * this class sets it back to false.
     */
    private boolean mFragmentPopulated;
    /**
     * Set by mAutoRefreshRunnable once a full REFRESH_INTERVAL has passed since onPause.
     * refreshEventsWidget and refreshAllWidgets clear it only when a live event exists.
     */
    private boolean timerEnded;
    /**
     * -1 means there is no baseline yet. The pre-draw listener stores the circle's first on-screen
     * y here and resets it to -1 when the circle is dismissed.
     */
    int mTooltipCircleViewInitPosition = -1;
    private ViewTreeObserver mTooltipCircleViewTreeObserverP;
    private ViewTreeObserver.OnPreDrawListener mTooltipCirclePreDrawListener;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Widget titles in display order. The same list object is handed to each new WidgetsAdapter,
     * so any edit here changes the adapter's items directly and has to be followed by a notify
     * call.
     */
    private List<String> mWidgetsList = new ArrayList<>();
    /**
     * Copied from the taxonomy in init and used for every competitions request.
     */
    private int taxonomyId;

    private OnFragmentInteractionListener mListener;

    private boolean mShowImmediately = false;

    private Handler mHandler = new Handler();
    private TaxonomyBaseResponse mTaxonomy;
    private WidgetsAdapter mWidgetsAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Result of the latest anyLiveEventResponse. It gates the auto-refresh reloads.
     */
    private boolean mAnyLiveEvent;
    private NavolutionFanZonePresenter mPresenter;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private Timer matchClockTimer;
    @InjectView(R.id.initialLoadingProgressBar)
    ProgressBar mInitialLoadingProgressBar;
    @InjectView(R.id.tooltipCircleUpView)
    View mTooltipCircleUpView;
    /**
     * Posted with a REFRESH_INTERVAL delay in onPause. It only records that the interval passed,
     * and the reload itself happens later in onResume.
     */
    private Runnable mAutoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            timerEnded = true;
        }
    };
    /**
     * Subscribers registered by widgets. Each non-null one is unsubscribed in onPause. The same
     * list is passed by reference to the adapter and on to every TablesWidget.
     */
    private List<SubscriberBase> mSubscribersToUnsubscribeOnPause = new ArrayList();

    /**
     * Reloads the events widget at adapter position pos. The view is found only while that
     * position is laid out, and its tag holds the EventsWidget because onBindViewHolder set it
     * there. The widget is put into its empty state before a forced reload.
     */
    private void reloadEventsWidgetList(int pos) {

        View eventsView = mLayoutManager.findViewByPosition(pos);
        if (eventsView != null) {
            EventsWidget eventsWidget = (EventsWidget) eventsView.getTag();
            if (eventsWidget != null) {
                eventsWidget.setEmptyState();
                eventsWidget.loadList(true);
            }
        }
    }

    @Subscribe
    public void onEvent(TooltipEvent event) {
        // The circle is only shown from an event on the all-fanzones screen, and not once the
        // swipe-up is completed. Events asking to hide it are ignored here.
        if (mTaxonomy != null && mTaxonomy.isAllFanzones()
                && event != null && !PreferencesHelper.getHasCompletedTooltipUp()) {
            if (event.showTooltipCircleUpView &&
                    mTooltipCircleUpView != null)
                mTooltipCircleUpView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores only the taxonomy, so mShowImmediately falls back to false in onCreate.
     */
    public static NavolutionFanzoneFragment newInstance(TaxonomyBaseResponse taxonomy) {
        NavolutionFanzoneFragment fragment = new NavolutionFanzoneFragment();
        Bundle args = new Bundle();
        args.putParcelable(TAXONONOMY_TAG, taxonomy);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores startOpen, which onViewCreated passes to the presenter.
     */
    public static NavolutionFanzoneFragment newInstance(TaxonomyBaseResponse taxonomy, boolean startOpen) {
        NavolutionFanzoneFragment fragment = new NavolutionFanzoneFragment();
        Bundle args = new Bundle();
        args.putParcelable(TAXONONOMY_TAG, taxonomy);
        args.putBoolean(SHOW_IMMEDIATELY_TAG, startOpen);
        fragment.setArguments(args);
        return fragment;
    }

    public NavolutionFanzoneFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the arguments and builds the presenter through init. The taxonomy argument is
     * required: without it init creates nothing and mPresenter stays null for the later lifecycle
     * calls that use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTaxonomy = getArguments().getParcelable(TAXONONOMY_TAG);
            mShowImmediately = getArguments().getBoolean(SHOW_IMMEDIATELY_TAG, false);
        }
        // Replaces the Handler from field initialisation. The match clock posts through it to get
        // back onto the thread that created it.
        mHandler = new Handler();
        init(mTaxonomy);
    }

    /**
     * When no full refresh is due, only the events widget may reload, and only if the pause
     * interval ended while a live event exists. Otherwise the whole list and adapter are rebuilt
     * and live events are requested again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!mPresenter.shouldRefreshWidgets()) {
            refreshEventsWidget();
        } else {
            refreshAllWidgets();
            getLiveEvents(false);
        }
        // When the fragment resumes within a minute of pausing, the pending runnable is dropped,
        // so timerEnded stays false and the next pause starts a fresh interval.
        if (!timerEnded) {
            mHandler.removeCallbacks(mAutoRefreshRunnable);
        }

        // mWidgetsAdapter is created only by setWidgetsList, so it is null until the first
        // population.
        if (mWidgetsAdapter != null)
            mWidgetsAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list and adapter, asks the host to expand its app bar, and uses up an ended
     * interval when a live event exists. The rebuilt list holds only LobBox, Lobs and News. The
     * Events and Tables entries come back only through the later live-event and competitions
     * responses.
     */
    @Override
    public void refreshAllWidgets() {
        setWidgetsList();
        mListener.onExpandAppBarLayout();
        if (mAnyLiveEvent && timerEnded) {
            timerEnded = false;
        }
    }

    /**
     * Example: after a 70 s pause with a live event, timerEnded is true on resume, so the events
     * widget at its current index reloads and the flag is cleared. After a 30 s pause nothing
     * reloads.
     */
    @Override
    public void refreshEventsWidget() {
        if (mAnyLiveEvent && timerEnded) {
            reloadEventsWidgetList(mWidgetsAdapter.getPositionOfEventsWidget());
            timerEnded = false;
        }
    }

    /**
     * Posts a TooltipEvent marked as seen and swiped on the default EventBus, and every registered
     * subscriber receives it.
     */
    @Override
    public void disableTooltipUp() {
        TooltipEvent tooltipEvent = new TooltipEvent();
        tooltipEvent.setSeenAndSwiped(true);
        EventBus.getDefault().post(tooltipEvent);
    }

    @Override
    public void hideTooltipCircle() {
        mTooltipCircleUpView.setVisibility(View.GONE);
    }

    /**
     * The host context has to implement OnFragmentInteractionListener. If it does not, the cast
     * fails and the exception is rethrown with a message naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(mAutoRefreshRunnable);
    }

    /**
     * Removes the pre-draw listener from the circle's current observer while that observer is
     * alive. The reference is then cleared so a later setTooltipCircleUpViewTreeViewObserver does
     * not try to remove it from a new view's observer.
     */
    @Override
    public void onDestroyView() {
        if (mTooltipCirclePreDrawListener != null && mTooltipCircleUpView != null
                && mTooltipCircleUpView.getViewTreeObserver().isAlive()) {
            mTooltipCircleUpView.getViewTreeObserver().removeOnPreDrawListener(mTooltipCirclePreDrawListener);
        }
        mTooltipCirclePreDrawListener = null;
        super.onDestroyView();
    }

    /**
     * Stops pending widget requests and the match clock, then starts the one-minute interval that
     * decides whether onResume reloads the events widget.
     */
    @Override
    public void onPause() {
        super.onPause();
        for (Subscriber subscriber : mSubscribersToUnsubscribeOnPause) {
            if (subscriber != null)
                subscriber.unsubscribe();
        }
        stopMatchClock();
        mHandler.postDelayed(mAutoRefreshRunnable, REFRESH_INTERVAL);
    }

    /**
     * Creates both interactors and the presenter, and passes this fragment to the presenter as its
     * view. A null taxonomy leaves all of them unset.
     */
    private void init(TaxonomyBaseResponse taxonomy) {
        if (taxonomy != null) {
            taxonomyId = taxonomy.id;
            mCompetitionsInteractor = new CompetitionsInteractor();
            mEventsInteractor = new EventsInteractor();
            mPresenter = new NavolutionFanZonePresenter(mTaxonomy, mCompetitionsInteractor, mEventsInteractor, this);
        }

    }

    @Override
    public List<SubscriberBase> getSubscribersToUnsubscribeOnPause() {
        return mSubscribersToUnsubscribeOnPause;
    }


    /**
     * Reads the user profile singleton and asks the presenter whether that user has live events,
     * passing eventRefresh through unchanged. This is also where mUser is set, which onAlertEvent
     * needs.
     */
    private void getLiveEvents(boolean eventRefresh) {

        mUser = UserProfileModel.getInstance();
        mPresenter.anyLiveEvent(mUser.id, eventRefresh);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_navolution_fanzone, container, false);
        // Fills recyclerView, mSwipeRefreshLayout, mInitialLoadingProgressBar and
        // mTooltipCircleUpView from the inflated view. A missing id fails here.
        ButterKnife.inject(this, view);

        return view;
    }

    /**
     * Hands the open-immediately flag to the presenter and then gives the list a linear layout
     * manager. mLayoutManager is also what reloadEventsWidgetList and onCollapseItem use to find
     * child views.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter.onViewCreated(mShowImmediately);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Builds the first widget list, hides the first-load spinner, wires pull-to-refresh, and
     * requests live events so the Events and Tables entries can be added. It then sets up the
     * tooltip circle and marks the fragment as populated.
     */
    @Override
    public void populateFragment()
    {
        setWidgetsList();
        mInitialLoadingProgressBar.setVisibility(View.GONE);

        setPullToRefresh();
        getLiveEvents(false);


        initTooltipViews();
        mFragmentPopulated = true;
    }

    /**
     * Records the refresh time in the presenter, then replaces both the list and the adapter.
     * Because the adapter is new, its competitions and error flag start empty, and its lob box
     * reference stays null until the box row is created again.
     */
    private void setWidgetsList()
    {

        mPresenter.setDateTimeLastRefresh(new DateTime());
        mWidgetsList = new ArrayList<>();

        mWidgetsList.add(LOB_BOX_WIDGET_TITLE);
        mWidgetsList.add(LOBS_WIDGET_TITLE);
        mWidgetsList.add(NEWS_WIDGET_TITLE);

        mWidgetsAdapter = new WidgetsAdapter(mTaxonomy, mWidgetAdapterCallback, mWidgetsList, this, mSubscribersToUnsubscribeOnPause);
        recyclerView.setAdapter(mWidgetsAdapter);
    }

    /**
     * The pull distance passed to setDistanceToTriggerSync is in pixels.
     */
    private void setPullToRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.elladex_default);
        mSwipeRefreshLayout.setDistanceToTriggerSync(300);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull rebuilds the list and requests live events again. The spinner stops
                // straight away rather than when loading finishes.
                setWidgetsList();
                getLiveEvents(false);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Receives collapse requests that widgets send through the adapter and hides that row's view.
     * The title stays in the list, so the item count does not change.
     */
    WidgetsAdapter.WidgetAdapterCallback mWidgetAdapterCallback = new WidgetsAdapter.WidgetAdapterCallback() {
        @Override
        public void onCollapseItem(int position) {
            // The view is looked up by adapter position and is only found while it is laid out.
            View child = mLayoutManager.findViewByPosition(position);
            if (child != null)
                child.setVisibility(View.GONE);
        }
    };

    /**
     * Drops any Tables entries, stores the competitions, then appends one Tables title per
     * competition, up to two. Example: with LobBox, Events, Lobs and News present and three
     * competitions, two titles land at positions 4 and 5, which onBindViewHolder maps to the first
     * and second competition. The adapter is notified after each add.
     */
    @Override
    public void upTablesWidgets(List<Competition> competitions) {
        mWidgetsAdapter.removeTablesWidgets(false);
        mWidgetsAdapter.setCompetitions(competitions);
        for (int i = 0; i < competitions.size() && i < 2; i++) {
            mWidgetsList.add(TABLES_WIDGET_TITLE);
            mWidgetsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces any Tables entries with a single Tables title and sets the adapter's error flag.
     * New TablesWidget holders are built with that flag and with this fragment as their retry
     * callback.
     */
    @Override
    public void showError() {
        if (mWidgetsAdapter != null) {
            mWidgetsAdapter.removeTablesWidgets(true);
            mWidgetsList.add(TABLES_WIDGET_TITLE);
            mWidgetsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter hands this fragment to each TablesWidget as its retry callback, and a retry asks
     * the presenter for this taxonomy's competitions again.
     */
    @Override
    public void retryOngetCompetitionsIdsFail() {
        mPresenter.getFanzonesCompetitions(taxonomyId);
    }


    /**
     * Moves the Events title to index 1 when a live event exists and to index 3 otherwise. The
     * list is left alone on an event refresh that does not update the widget. Example: LobBox,
     * Lobs, News becomes LobBox, Events, Lobs, News with a live event, or LobBox, Lobs, News,
     * Events without one. Removing the title first keeps only one copy, and add at index 3 needs
     * at least three other titles already in the list.
     */
    @Override
    public void anyLiveEventResponse(boolean anyLiveEvent, boolean updateWidget, ArrayList<Event> liveEvents, boolean eventRefresh) {
        mAnyLiveEvent = anyLiveEvent;
        if (!eventRefresh || updateWidget) {
            if (mAnyLiveEvent) {
                mWidgetsList.remove(EVENTS_WIDGET_TITLE);
                mWidgetsList.add(1, EVENTS_WIDGET_TITLE);
            } else {
                mWidgetsList.remove(EVENTS_WIDGET_TITLE);
                mWidgetsList.add(3, EVENTS_WIDGET_TITLE);
            }
        }

        // Without updateWidget the reordered list is not announced here, and the adapter sees it
        // at the next notify call.
        if (updateWidget)
            mWidgetsAdapter.notifyDataSetChanged();


        // For a single team or player fanzone with a live event, the lob box gets the first live
        // event's id, so liveEvents has to be non-empty in that case.
        if (mAnyLiveEvent && !mTaxonomy.isAllFanzones() && mTaxonomy.isTeamOrPlayer()) {
            mWidgetsAdapter.updateLiveEventsLobBox(true, liveEvents.get(0).id);
        } else {
            mWidgetsAdapter.updateLiveEventsLobBox(false, null);
        }


        // Competitions, and with them the tables widgets, are fetched only for a single fanzone
        // and never on an event refresh.
        if (!mTaxonomy.isAllFanzones() && !eventRefresh) {
            mPresenter.getFanzonesCompetitions(taxonomyId);
        }
    }

    public boolean isFragmentPopulated() {
        return mFragmentPopulated;
    }

    /**
     * On the all-fanzones screen the circle is shown only when the swipe-up has not been completed
     * and the showcase stored under SHOWCASE_UID reports that it has fired. Everywhere else the
     * circle is invisible. The pre-draw listener is attached in both cases.
     */
    private void initTooltipViews() {

        if (mTaxonomy.isAllFanzones() &&
                mTooltipCircleUpView != null) {

            PrefsManager prefsManager;
            prefsManager = new PrefsManager(getContext(),
                    "SHOWCASE_UID");

            if (!PreferencesHelper.getHasCompletedTooltipUp() && prefsManager.hasFired()) {
                mTooltipCircleUpView.setVisibility(View.VISIBLE);
            } else {
                mTooltipCircleUpView.setVisibility(View.INVISIBLE);
            }

        } else {
            mTooltipCircleUpView.setVisibility(View.INVISIBLE);
        }
        setTooltipCircleUpViewTreeViewObserver();

    }


    /**
     * Watches the circle on every frame while it is visible and turns its upward movement into a
     * fade.
     */
    private void setTooltipCircleUpViewTreeViewObserver() {
        mTooltipCircleViewTreeObserverP = mTooltipCircleUpView.getViewTreeObserver();
        if (mTooltipCircleViewTreeObserverP.isAlive()) {
            // A new listener is added on each call. The previous one is removed first, and the
            // current one is removed in onDestroyView.
            if (mTooltipCirclePreDrawListener != null)
                mTooltipCircleViewTreeObserverP.removeOnPreDrawListener(mTooltipCirclePreDrawListener);
            mTooltipCirclePreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (mTooltipCircleUpView != null
                            && mTooltipCircleUpView.getVisibility() == View.VISIBLE) {
                        int[] loc = new int[2];
                        mTooltipCircleUpView.getLocationOnScreen(loc);
                        // The first visible frame sets the baseline y, and later frames measure
                        // how far the circle has moved up from it.
                        if (mTooltipCircleViewInitPosition == -1)
                            mTooltipCircleViewInitPosition = loc[1];

                        int upwardTranslation = mTooltipCircleViewInitPosition - loc[1];

                        // Example: a move of 50 px gives 50*100/200 = 25 percent, so 75 percent of
                        // 255 gives an alpha of 191. At 200 px or more the baseline resets, the
                        // swipe is broadcast and the circle is hidden.
                        if (upwardTranslation >= 200) {
                            mTooltipCircleViewInitPosition = -1;
                            disableTooltipUp();
                            hideTooltipCircle();
                        } else if (upwardTranslation < 200) {
                            int percentageTranslation = (upwardTranslation * 100) / 200;
                            int finalPercentage = 100 - percentageTranslation;
                            // MAX_ALPHA (255) is fully opaque
                            int alphaValue = (finalPercentage * FanzonesActivity.MAX_ALPHA) / 100;
                            mTooltipCircleUpView.getBackground().setAlpha(alphaValue);

                            // Posts a TooltipEvent carrying the computed alpha on each frame of
                            // the movement.
                            EventBus.getDefault().post(new TooltipEvent(true, alphaValue));
                        }
                    }
                    // Returning true lets the current frame be drawn.
                    return true;
                }
            };
            mTooltipCircleViewTreeObserverP.addOnPreDrawListener(mTooltipCirclePreDrawListener);
        }
    }


    /**
     * Acts only while the fragment's view is shown. Becoming visible refreshes the widgets and
     * requests live events when the presenter says a refresh is due. Becoming hidden before the
     * swipe-up is completed tells the presenter the tooltip was seen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //Don't update anything until fragment is visible
        if (isVisible()) {
            if (isVisibleToUser) {
                if (mPresenter != null && mPresenter.shouldRefreshWidgets()) {
                    mPresenter.refreshWidgets();
                    getLiveEvents(false);
                }
            } else {
                if (!PreferencesHelper.getHasCompletedTooltipUp()) {
                    mPresenter.toolTipUpWasSeen();
                }
            }

        }


    }

    /**
     * Registration here pairs with unregistration in onStop, so onEvent and onAlertEvent receive
     * events only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Turns each title in the shared list into a widget view holder, using the type constants
     * below as view type numbers.
     */
    public static class WidgetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> mList;
        private WidgetAdapterCallback mWidgetAdapterCallback;

        private static final int LOBS_BOX_WIDGET_TYPE = 0;
        private static final int TABLES_WIDGET_TYPE = 4;
        private static final int LOBS_WIDGET_TYPE = 2;
        private static final int EVENTS_WIDGET_TYPE = 3;
        private static final int NEWS_WIDGET_TYPE = 1;

        private TaxonomyBaseResponse mTaxonomy;
        private List<Competition> mCompetitions;
        private TablesWidget.OnRetryOngetCompetitionsIdsFail mOnRetryOngetCompetitionsIdsFail;
        /**
         * Set by removeTablesWidgets and cleared by setCompetitions. It is read only when a tables
         * holder is created, so existing holders keep the value they were built with.
         */
        private boolean mErrorGettingFanzoneCompetitions;
        /**
         * The most recently created lob box holder, kept so live-event updates can reach it. It is
         * null until the box row is first created.
         */
        private LobBoxWidget mLobBoxWidget;
        private List<SubscriberBase> mSubscribersToUnsubscribeOnPause;

        public WidgetsAdapter(TaxonomyBaseResponse taxonomy, WidgetAdapterCallback widgetAdapterCallback, List<String> list, TablesWidget.OnRetryOngetCompetitionsIdsFail onRetryOngetCompetitionsIdsFail,
                              List<SubscriberBase> subscribersToUnsubscribeOnPause) {
            mOnRetryOngetCompetitionsIdsFail = onRetryOngetCompetitionsIdsFail;
            mTaxonomy = taxonomy;
            mList = list;
            mWidgetAdapterCallback = widgetAdapterCallback;
            mSubscribersToUnsubscribeOnPause = subscribersToUnsubscribeOnPause;
        }

        /**
         * Inflates the layout for the given type and builds the matching widget. The lobs type
         * chooses the all-fanzones or single-fanzone variant from the taxonomy. Unknown types, and
         * a ClassCastException while building, produce an empty placeholder holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder;
            try {
                switch (viewType) {
                    case LOBS_BOX_WIDGET_TYPE:
                        View aLobBoxWidgetLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.lob_box_widget_layout, parent, false);
                        mLobBoxWidget = new LobBoxWidget(mTaxonomy, aLobBoxWidgetLayout);
                        holder = mLobBoxWidget;
                        break;

                    case NEWS_WIDGET_TYPE:
                        View aNewsWidgetLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.navolution_widget_layout, parent, false);
                        holder = new NewsWidget(mTaxonomy, aNewsWidgetLayout, mWidgetCallback);
                        break;

                    case LOBS_WIDGET_TYPE:
                        View aLobsWidgetLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.navolution_widget_layout, parent, false);
                        holder = mTaxonomy.isAllFanzones() ?
                                new AllFanzonesLobsWidget(mTaxonomy, aLobsWidgetLayout, mWidgetCallback)
                                : new SingleFanzoneLobsWidget(mTaxonomy, aLobsWidgetLayout, mWidgetCallback);


                        break;

                    case EVENTS_WIDGET_TYPE:
                        View aEventsWidgetLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.navolution_widget_layout, parent, false);
                        holder = new EventsWidget(mTaxonomy, aEventsWidgetLayout, mWidgetCallback);
                        break;

                    case TABLES_WIDGET_TYPE:
                        View aTablesWidgetLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.navolution_widget_layout, parent, false);
                        holder = new TablesWidget(mTaxonomy, aTablesWidgetLayout, mWidgetCallback, mErrorGettingFanzoneCompetitions, mOnRetryOngetCompetitionsIdsFail, mSubscribersToUnsubscribeOnPause);
                        break;

                    default:
                        View emptySillyLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_silly_view, parent, false);
                        holder = new EmptyViewHolder(emptySillyLayout);
                        break;
                }
            } catch (ClassCastException
                    e) {
                View emptySillyLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_silly_view, parent, false);
                holder = new EmptyViewHolder(emptySillyLayout);
            }

            return holder;
        }

        /**
         * Binding starts each widget's load, except the lob box, which gets no load call here.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NewsWidget)
                ((NewsWidget) holder).loadList(false);
            else if (holder instanceof LobsWidget)
                ((LobsWidget) holder).loadList(false);
            else
                if (holder instanceof EventsWidget) {
                    EventsWidget eventsHolder = (EventsWidget) holder;
                    // The holder stores itself as its view's tag so reloadEventsWidgetList can
                    // find it by position.
                    eventsHolder.itemView.setTag(eventsHolder);
                    eventsHolder.loadList(false);
                } else if (holder instanceof TablesWidget) {
                // Tables rows are matched by absolute position. Only positions 4 and 5 load, so
                // tables entries at other positions, or with no competitions, get no load call.
                if (mCompetitions != null && mCompetitions.size() > 0) {
                    // first competition
                    if (position == 4) {
                        ((TablesWidget) holder).setCompetition(mCompetitions.get(0));
                        ((TablesWidget) holder).loadList(true, mCompetitions.get(0), mSubscribersToUnsubscribeOnPause);
                    }
                    if (position == 5) {
                        // if two competitions found then get the second
                        if (mCompetitions.size() >= 2) {
                            ((TablesWidget) holder).setCompetition(mCompetitions.get(1));
                            ((TablesWidget) holder).loadList(true, mCompetitions.get(1), mSubscribersToUnsubscribeOnPause);
                        }
                    }
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            switch (mList.get(position)) {
                case LOB_BOX_WIDGET_TITLE:
                    return LOBS_BOX_WIDGET_TYPE;
                case TABLES_WIDGET_TITLE:
                    return TABLES_WIDGET_TYPE;
                case LOBS_WIDGET_TITLE:
                    return LOBS_WIDGET_TYPE;
                case EVENTS_WIDGET_TITLE:
                    return EVENTS_WIDGET_TYPE;
                case NEWS_WIDGET_TITLE:
                    return NEWS_WIDGET_TYPE;
            }
            // Titles outside the five known ones map to 0, the lob box type.
            return 0;
        }


        @Override
        public int getItemCount() {

            return mList.size();
        }

        /**
         * Index of the first Events title, or -1 if the list has none.
         */
        public int getPositionOfEventsWidget() {
            return mList.indexOf(EVENTS_WIDGET_TITLE);
        }

        /**
         * Stores the competitions by reference and clears the error flag, so tables holders built
         * afterwards start in the normal state.
         */
        public void setCompetitions(List<Competition> competitions) {
            mErrorGettingFanzoneCompetitions = false;
            mCompetitions = competitions;
        }

        public List<Competition> getCompetitions() {
            return mCompetitions;
        }


        /**
         * Removes every Tables title from the shared list in place through the iterator, which
         * avoids a ConcurrentModificationException. It then records whether the next tables
         * holders should show the error state.
         */
        public void removeTablesWidgets(boolean errorGettingFanzoneCompetitions) {
            //Find the tables Objects in List
            //remove them

            if (mList != null) {
                Iterator<String> iterator = mList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(TABLES_WIDGET_TITLE))
                        iterator.remove();
                }
            }
            mErrorGettingFanzoneCompetitions = errorGettingFanzoneCompetitions;
        }


        /**
         * Does nothing until a lob box holder exists.
         */
        public void updateLiveEventsLobBox(boolean show, String liveEventId) {
            if (mLobBoxWidget != null)
                mLobBoxWidget.updateLiveEventsLobBox(show, liveEventId);

        }


        /**
         * Passes a widget's collapse request on to the fragment's callback with the same position.
         */
        BaseWidget.WidgetCallback mWidgetCallback = new BaseWidget.WidgetCallback() {
            @Override
            public void onCollapse(int position) {
                mWidgetAdapterCallback.onCollapseItem(position);
            }
        };

        public interface WidgetAdapterCallback {
            void onCollapseItem(int position);
        }

    }

    /**
     * The host context must implement this, and onAttach enforces it.
     */
    public interface OnFragmentInteractionListener {
        void onExpandAppBarLayout();

    }

    /**
     * Replaces any running timer with a new one. Its task runs first after one minute and then
     * every minute, posting a MatchClockEvent through mHandler so the EventBus post happens on the
     * handler's thread rather than the timer's background thread.
     */
    @Override
    public void startMatchClock() {

        if (matchClockTimer != null) {
            matchClockTimer.cancel();
            matchClockTimer = null;
        }

        matchClockTimer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MatchClockEvent());
                    }
                });
            }
        };

        matchClockTimer.schedule(timerTask, 60 * 1000, 60 * 1000); // 1 minute timer
    }

    /**
     * Called from onPause. Once the timer is null, further calls do nothing.
     */
    @Override
    public void stopMatchClock() {
        if (matchClockTimer != null) {
            matchClockTimer.cancel();
            matchClockTimer = null;
        }
    }

    /**
     * Alerts go to the presenter only after getLiveEvents has set mUser; before that they are
     * ignored.
     */
    @Subscribe
    public void onAlertEvent(AlertEvent alertEvent) {

        if (mUser != null)
            mPresenter.onAlertEvent(mUser.id, alertEvent);
    }
}

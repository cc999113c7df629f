/*
 * Shows one sporting event as a sport-themed header above a tabbed pager, with an alerts toggle,
 * background images and a chat overlay. onCreate reads the intent extras and, only when an event
 * id is present, builds the presenter, binds the views, adds the header and asks the presenter for
 * the older event model and for the alert state. When the presenter first returns that model,
 * loadNewEventModel polls the header every few seconds on a background thread until the header
 * holds an Event. It then builds the tabs and pager adapter on the UI thread. Later
 * pull-to-refresh results only update the existing adapter. The presenter and the header call back
 * into this activity through its view and delegate interfaces.
 */
package com.elladex.android.main.event;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.CustomViewPager;
import com.elladex.android.components.buttons.CustomFontButton;
import com.elladex.android.enums.ChatType;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.main.event.chat.NavolutionChatFragment;
import com.elladex.android.main.event.chat.conversationoverlay.ConversationOverlayFragment;
import com.elladex.android.main.event.headers.EventHeaderBaseView;
import com.elladex.android.main.event.headers.EventHeaderDelegate;
import com.elladex.android.main.event.headers.EventHeaderPresenterFactory;
import com.elladex.android.model.events.EventNavolutionEvent;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.ScreenUtils;
import com.elladex.android.utils.ShareUtils;
import com.elladex.android.utils.SnackBarUtils;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class EventNavolutionActivity extends AppCompatBaseActivity implements EventNavolutionView, EventHeaderBaseView.OnHeaderInteractionListener, NavolutionChatFragment.OnFragmentInteractionListener, EventHeaderDelegate {

    public static final String TAG = EventNavolutionActivity.class.getSimpleName();
    /**
     * These are the intent extra keys that onCreate reads, so any screen launching this one must
     * use them.
     */
    public static final String EVENT_ID = "event_id";
    public static final String COMMENT_ID = "comment_id";
    public static final String EVENT_SPORT = "event_sport";
    public static final String OPEN_TAB_INDEX = "openTabIndex";
    public static final String EVENT_NAME = "event_name";
    private static final String TAG_CHAT_OVERLAY_FRAGMENT = "chat_overlay_tag";
    private static final String LIVE_MATCH_STATE = "Live";
    private static final String OVERVIEW_MATCH_STATE = "Overview";
    /**
     * This is the number of seconds between header polls in loadNewEventModel; the first poll runs
     * at once.
     */
    private static final int SCHEDULER_WAITING_PERIOD = 3;

    private EventNavolutionPresenter mPresenter;

    @InjectView(R.id.alertButtonProgressBarLinearLayout) public LinearLayout mAlertButtonProgressBarLayout;
    @InjectView(R.id.alertButtonProgressBar) public ProgressBar mAlertButtonProgressBar;
    @InjectView(R.id.alertsButton) public ImageButton mAlertsButton;
    @InjectView(R.id.backgroundImages) public RelativeLayout mBackgroundImages;
    @InjectView(R.id.backgroundImageTop) public ImageView mBackgroundImageTop;
    @InjectView(R.id.backgroundImageBottom) public ImageView mBackgroundImageBottom;
    @InjectView(R.id.backgroundImageMiddle) public ImageView mBackgroundImageMiddle;
    @InjectView(R.id.event_header_background_image_view) public ImageView mBackgroundHeaderImageView;
    @InjectView(R.id.header_layout) public FrameLayout mHeaderLayout;
    @InjectView(R.id.header_invisible_magic_view) public CustomFontButton mHeaderInvisibleMagicView;
    @InjectView(R.id.event_chat_tab_layout) public TabLayout mEventChatTabLayout;
    @InjectView(R.id.event_chat_pager) public CustomViewPager mEventNavolutionPager;
    @InjectView(R.id.event_chat_expand_button) public Button mExpandbutton;
    @InjectView(R.id.progressBarLinearLayout) public LinearLayout mProgressBarLayout;

    private EventHeaderBaseView mHeaderView;
    private EventNavolutionPagerAdapter mEventNavolutionPagerAdapter;
    private ConversationOverlayFragment mConversationOverlayFragment;
    /**
     * The value -1 means "not supplied". getInt without a default returns 0 for a missing tab
     * index, so mOpenTabIndex stays -1 only when there are no extras at all.
     */
    private int mOpenTabIndex = -1;
    private int mEventId = -1;
    /**
     * The comment id is handed to onShowChatOverlay once the tabs exist.
     */
    private int mCommentId = -1;
    private String mEventName;
    private String mEventSportType;
    /**
     * This field is assigned on the polling thread and then read by the UI-thread runnable that
     * the poller posts.
     */
    private Event mEvent;
    /**
     * The old model is passed to the adapter when the adapter is built, and replaced on each
     * pull-to-refresh.
     */
    private EventBaseResponse mOldEvent;
    private List<Integer> mTabLayoutItems;

    private ScheduledExecutorService mExecutor;
    private Runnable mRunnableEvent;
    /**
     * This flag becomes true on the UI thread once the tabs are built, and after that
     * loadNewEventModel does nothing.
     */
    private boolean mTabsBuilt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_navolution);
        Bundle bundle = getIntent().getExtras();

        // Without extras or without an event id, only the layout is set, and no presenter, bound
        // views or header are created.
        if(bundle != null){
            mOpenTabIndex = bundle.getInt(OPEN_TAB_INDEX);
            mEventId = bundle.getInt(EVENT_ID, -1);
            mEventName = bundle.getString(EVENT_NAME);
            mEventSportType = bundle.getString(EVENT_SPORT);
            mCommentId = bundle.getInt(COMMENT_ID, -1);

            if (mEventId != -1) {
                mPresenter = new EventNavolutionPresenter(this, new EventNavolutionInteractor());

                // Views must be bound and the header added before the event request, because its
                // callbacks and the header poll rely on them.
                initViews();
                // Passing false marks this as the first load, so onOldEventModelReady goes on to
                // build the tabs instead of updating an adapter.
                getEventFromId(mEventId, false);
                mPresenter.getEventAlerts();

                // This runs only after ButterKnife has injected the views in initViews.
                mAlertButtonProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE,
                        android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    public void getEventFromId(int eventId, boolean fromPullToRefresh) {
        mPresenter.getEventFromId(eventId, fromPullToRefresh);
    }

    /**
     * fromPullToRefresh picks between refreshing the existing adapter and the first-time tab
     * build.
     */
    @Override
    public void onOldEventModelReady(EventBaseResponse baseResponse, boolean fromPullToRefresh) {
        mOldEvent = baseResponse;

        if (fromPullToRefresh) {
            // This path expects the adapter to exist already. Refresh requests with true come only
            // from tab selection, which happens after initAdapterAndTabs has created the adapter.
            mEventNavolutionPagerAdapter.updateOldEvent(mOldEvent);
            mEventNavolutionPagerAdapter.notifyDataSetChanged();
        } else {
            loadNewEventModel();
        }
    }

    @Override
    public void onOldEventModelError(String errorMessage) {
        // baseSnackBar is an inherited field, and showSnackbarWithText also writes to it. This one
        // stays on screen until Retry is tapped.
        baseSnackBar = Snackbar
                .make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_INDEFINITE);
        baseSnackBar.setAction("Retry", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                baseSnackBar.dismiss();
                // The retry passes false, so a successful retry still continues into
                // loadNewEventModel.
                mPresenter.getEventFromId(mEventId, false);
            }
        });

        baseSnackBar.setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.snack_bar_action));
        SnackBarUtils.setBackgroundColor(baseSnackBar, ContextCompat.getColor(getApplicationContext(), R.color.snack_bar_background));

        baseSnackBar.show();
    }

    /**
     * mTabLayoutItems must be set before this runs. Tabs are added on every call, but the adapter
     * and the first page-load tracking happen only once.
     */
    private void initAdapterAndTabs() {
        for (Integer itemTitleId : mTabLayoutItems) {
            mEventChatTabLayout.addTab(mEventChatTabLayout.newTab().setText(getString(itemTitleId).toUpperCase()));
        }

        mEventChatTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Fewer than four tabs share the width: for example, three tabs are fixed and four scroll.
        if (mTabLayoutItems.size() < 4)
            mEventChatTabLayout.setTabMode(TabLayout.MODE_FIXED);
        else
            mEventChatTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        if (mEventNavolutionPagerAdapter == null) {
            mEventNavolutionPagerAdapter = new EventNavolutionPagerAdapter(getSupportFragmentManager(), mTabLayoutItems, String.valueOf(mEventId), mEventName, mEventSportType, mOldEvent);
            mEventNavolutionPager.setAdapter(mEventNavolutionPagerAdapter);

            // For analytics, the ranking tab is reported under the table tab's title;
            // onTabSelected applies the same mapping.
            String tabTitle = getString(mTabLayoutItems.get(0));
            if (tabTitle.equals(getString(R.string.event_chat_ranking_tab)))
                tabTitle = getString(R.string.event_chat_table_tab);

            mPresenter.trackPageLoaded(tabTitle, mEventName, String.valueOf(mEventId), mEventSportType);
        }

        // Swiping the pager moves the tab indicator, and the listener below moves the pager when a
        // tab is tapped, so the two stay in step.
        mEventNavolutionPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mEventChatTabLayout));
        mEventChatTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs were added in list order, so the tab position indexes mTabLayoutItems
                // directly.
                String tabTitle = getString(mTabLayoutItems.get(tab.getPosition()));

                if (tabTitle.equals(getString(R.string.event_chat_ranking_tab)))
                    tabTitle = getString(R.string.event_chat_table_tab);

                mPresenter.trackPageLoaded(tabTitle, mEventName, String.valueOf(mEventId), mEventSportType);
                mEventNavolutionPager.setCurrentItem(tab.getPosition());
                if(tab.getText() != null) {
                    // Only the Overview and Teams titles can trigger a refresh, and only when the
                    // presenter agrees. The refresh passes true so its result updates the adapter
                    // rather than rebuilding the tabs.
                    boolean isRefreshLegacy = tabTitle.equalsIgnoreCase(getString(R.string.event_chat_overview_tab)) ||
                            tabTitle.equalsIgnoreCase(getString(R.string.event_chat_teams_tab)) ? true :  false;
                    if (isRefreshLegacy && mPresenter.shouldRefreshLegacyEventModel()) {
                        getEventFromId(mEventId, true);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The overlay request comes after the tabs exist; the presenter decides from mCommentId
        // whether to open it.
        mPresenter.onShowChatOverlay(mCommentId, mEventName);
    }

    /**
     * Only the chat tab sends its chat filter, and every other tab sends null. The event name, id
     * and sport come from the activity's fields, not from the matching parameters.
     */
    @Override
    public void trackPageLoaded(String curTabName, String eventName, String eventId, String sportType, String chatFilter) {
        if (curTabName.equals(getString(R.string.event_chat_chat_tab))) {
            MixpanelAnalyticsProvider.trackEventNavolutionPageLoaded(curTabName, mEventName, String.valueOf(mEventId), mEventSportType, chatFilter);
        } else {
            MixpanelAnalyticsProvider.trackEventNavolutionPageLoaded(curTabName, mEventName, String.valueOf(mEventId), mEventSportType, null);
        }
    }

    @Override
    public void setChatFilter(String chatFilter) {
        mPresenter.setChatFilter(chatFilter);
    }

    @Override
    public void launchConversationOverlay(int commentId, int eventId) {
        // The keyboard is hidden before the overlay fragment is added.
        ScreenUtils.hideKeyboard(this);
        showConversationOverlay(commentId, eventId, mEventName);
    }

    private void initViews() {
        ButterKnife.inject(this);
        initHeader();
    }

    /**
     * This must run after inject, because it writes into the bound header image and header layout.
     * The sport string picks the hue, the status bar color and the header view, and the header's
     * delegate is set to this activity.
     */
    private void initHeader() {
        mBackgroundHeaderImageView.setImageResource(EventUtils.getSportHue(mEventSportType));
        ScreenUtils.changeStatusBarColor(EventUtils.getSportStatusBarColor(mEventSportType), getWindow(), this);

        mHeaderView = EventHeaderPresenterFactory.getHeaderView(this, EventUtils.getSportTypeFromString(mEventSportType), mEventId);
        mHeaderView.setHeaderUpdateEventDelegate(this);
        mHeaderLayout.addView(mHeaderView);
    }

    @OnClick(R.id.event_chat_expand_button) public void expand() {
        // Both the expand button and a tap on the header call the header's expandHeaderClicked.
        mHeaderView.expandHeaderClicked();
    }

    @OnClick(R.id.header_layout) public void onHeaderLayoutClicked() {
        mHeaderView.expandHeaderClicked();
    }

    @Override
    public void headerCollapsing() {
        // The invisible overlay view is shown only while the header is expanded, and the arrow
        // drawable changes to match.
        mHeaderInvisibleMagicView.setVisibility(View.GONE);
        mExpandbutton.setBackground(ContextCompat.getDrawable(this, R.drawable.expand_arrow));
    }

    @Override
    public void headerExpanding() {
        ScreenUtils.hideKeyboard(this);

        mHeaderInvisibleMagicView.setVisibility(View.VISIBLE);
        mExpandbutton.setBackground(ContextCompat.getDrawable(this, R.drawable.collapse_arrow));

        EventNavolutionEvent eventNavolutionEvent = new EventNavolutionEvent();
        eventNavolutionEvent.isHeaderExpanded = true;
        // Expansion is announced on the default greenrobot EventBus; headerCollapsing posts no
        // matching event.
        EventBus.getDefault().post(eventNavolutionEvent);
    }

    @Override
    public void goToFanzoneScreen(int fanzoneId) {
        LaunchActivityUtils.launchFanzoneStandAloneActivity(this, fanzoneId);
    }

    @OnClick(R.id.backButton) public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Images are set from mEvent, which stays null until the header poll has delivered it. Passing
     * resource id 0 clears each ImageView.
     */
    @Override
    public void showBackgroundImages(boolean show) {
        if (show) {
            mBackgroundImageTop.setImageResource(EventUtils.getEventChatBackgroundImageTop(mEvent));
            mBackgroundImageBottom.setImageResource(EventUtils.getEventChatBackgroundImageBottom(mEvent));
            mBackgroundImageMiddle.setImageResource(EventUtils.getEventChatBackgroundImageCenter(mEvent));
        } else {
            mBackgroundImageTop.setImageResource(0);
            mBackgroundImageBottom.setImageResource(0);
            mBackgroundImageMiddle.setImageResource(0);
        }
    }

    @Override
    public void hideProgressBar() {
        mProgressBarLayout.setVisibility(View.GONE);
    }

    /**
     * Returns null until the header poll has delivered the event.
     */
    public Event getEvent() {
        return mEvent;
    }

    /**
     * Polls the header until its event model is available, then builds the tabs from it.
     */
    private void loadNewEventModel() {
        if (!mTabsBuilt) {
            // There is one thread because the polls must not overlap: they run at 0 s, 3 s, 6 s
            // and so on until the header has an event.
            mExecutor = Executors.newScheduledThreadPool(1);
            mRunnableEvent = new Runnable() {
                @Override
                public void run() {
                    if (mHeaderView != null && mHeaderView.getEvent() != null) {
                        mEvent = mHeaderView.getEvent();
                        // shutdown stops later polls, while the current run still goes on to post
                        // the tab build.
                        mExecutor.shutdown();

                        // Building tabs and the adapter touches views, so that work is posted to
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTabsBuilt = true;
                                mTabLayoutItems = EventUtils.getTabsFromEvent(mEvent);
                                initAdapterAndTabs();
                            }
                        });
                    }
                }
            };
            mExecutor.scheduleAtFixedRate(mRunnableEvent, 0, SCHEDULER_WAITING_PERIOD, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onDestroy() {
        // The executor exists only if loadNewEventModel ran. shutdownNow stops polling when the
        // activity closes before the event arrived.
        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public void shareClicked() {
        ShareUtils.launchShareEvent(this, mEventId);
    }

    @Override
    public void swipeOn() {
        mEventNavolutionPager.setSwipeable(true);
    }

    @Override
    public void swipeOff() {
        mEventNavolutionPager.setSwipeable(false);
    }

    @Override
    public void stopAudioPlayback() {
        // Stops any other audio playing in background.
        Intent i = new Intent("com.android.music.musicservicecommand");
        // The pause command travels in a broadcast, so only receivers registered for that action
        // react to it.
        i.putExtra("command", "pause");
        sendBroadcast(i);
    }

    @Override
    public void showConversationOverlay(int commentId, int eventId, String eventName) {
        // No fragment transaction is started once the activity is finishing.
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            // The tag lookup keeps a second overlay from being added. If one is already present,
            // its reference is picked up so that onBackPressed can dismiss it.
            if (fm.findFragmentByTag(TAG_CHAT_OVERLAY_FRAGMENT) == null) {
                mConversationOverlayFragment = ConversationOverlayFragment.newInstance(commentId, eventId, eventName, ChatType.EVENT);
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_up_fast, R.anim.fadeout);
                ft.add(R.id.frame_layout, mConversationOverlayFragment, TAG_CHAT_OVERLAY_FRAGMENT).commit();
            } else {
                mConversationOverlayFragment = (ConversationOverlayFragment) fm.findFragmentByTag(TAG_CHAT_OVERLAY_FRAGMENT);
            }
        }
    }

    @OnClick(R.id.alertsButton) public void didTapAlertButton() {
        mPresenter.alertButtonClicked();
    }

    @Override
    public void showAlertsOnButton() {
        mAlertsButton.setVisibility(View.VISIBLE);
        mAlertsButton.setImageResource(R.drawable.alert_icon_on);
    }

    @Override
    public void showAlertsOffButton() {
        mAlertsButton.setVisibility(View.VISIBLE);
        mAlertsButton.setImageResource(R.drawable.alert_icon_off);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible overlay, and only a later back press leaves the screen.
        if (mConversationOverlayFragment != null && mConversationOverlayFragment.isVisible()) {
            mConversationOverlayFragment.dismissOverlay();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showSnackbarWithText(final String content) {
        // This short snackbar has no action and shares baseSnackBar with the error snackbar.
        baseSnackBar = Snackbar.make(findViewById(android.R.id.content), content,
                Snackbar.LENGTH_SHORT);

        SnackBarUtils.setBackgroundColor(baseSnackBar, ContextCompat.getColor(getApplicationContext(), R.color.snack_bar_background));

        baseSnackBar.show();
    }

    @Override
    public void showAlertButtonProgressBar() {
        // INVISIBLE keeps the button's space while its spinner layout shows, and
        // hideAlertButtonProgressBar reverses both changes.
        mAlertsButton.setVisibility(View.INVISIBLE);
        mAlertButtonProgressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAlertButtonProgressBar() {
        mAlertsButton.setVisibility(View.VISIBLE);
        mAlertButtonProgressBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void didUpdateEvent(Event event) {
        // The refreshed event goes only to the presenter; mEvent here is not updated.
        mPresenter.setEvent(event);
    }

    @Subscribe
    @Override
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        super.onElladexAPIError(event);
    }
}

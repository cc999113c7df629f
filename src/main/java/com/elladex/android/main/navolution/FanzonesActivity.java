/*
 * Hosts a swipeable set of fanzone pages under a collapsing header, with a tab strip, a header
 * image and title, and a one-time tooltip tutorial for swipe-up and swipe-left gestures. onCreate
 * starts a user-profile sync, and UserProfileObserver reacts to changes at the profile provider by
 * asking FanzonesPresenter to reload tabs. setFanzoneTabs rebuilds the pager with a leading "my
 * fanzones" page. Pager scrolls, page selections and app-bar offsets are forwarded to the
 * presenter, while the FanzonesInterface overrides here only apply view changes or analytics
 * calls. Tooltip progress lives in PreferencesHelper flags and in the showcase library's
 * single-use record, so a finished step is skipped on later visits.
 */
package com.elladex.android.main.navolution;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.main.fanzone.FanzoneChooserActivity;
import com.elladex.android.main.navolution.fanzone.NavolutionFanzoneFragment;
import com.elladex.android.model.events.TaxonomyClickedEvent;
import com.elladex.android.model.events.TooltipEvent;
import com.elladex.android.services.userprofile.UserProfileContentProvider;
import com.elladex.android.utils.ContentPathUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.android.utils.SharedPreferenceUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.ServicesUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.PrefsManager;

/**
 * Implements FanzonesInterface for its presenter, and the fragment listener so pages can report
 * that they are idle.
 */
public class FanzonesActivity extends AppCompatBaseActivity implements FanzonesInterface,
        NavolutionFanzoneFragment.OnFragmentInteractionListener {

    public static final String TAG = FanzonesActivity.class.getSimpleName();

    /**
     * Starts true, so onFragmentIdle populates nothing until setDontPopulateFragment(false) is
     * called.
     */
    private boolean mDontPopulateFragment = true;

    @InjectView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;

    @InjectView(R.id.toolBar)
    Toolbar mToolBar;

    @InjectView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @InjectView(R.id.fanzoneTitleTextView)
    TextView mFanzoneTitle;

    @InjectView(R.id.fanzoneHeaderImage)
    ImageView mFazoneHeaderImageView;

    @InjectView(R.id.viewPager)
    ViewPager mFanzoneViewPager;

    @InjectView(R.id.recycler_tab_layout)
    RecyclerTabLayout mFanzoneTabLayout;

    @InjectView(R.id.tooltipArrowsUpView)
    ImageView mTooltipArrowsUpView;

    @InjectView(R.id.tooltipArrowsLeftView)
    ImageView mTooltipArrowsLeftView;

    @InjectView(R.id.tooltipCircleLeftView)
    ImageView mTooltipCircleLeftView;

    @InjectView(R.id.tooltipTextView)
    TextView mTooltipTextView;

    @InjectView(R.id.tooltipAllFanZoneImageView)
    ImageView mTooltipAllFanZoneImageView;

    @InjectView(R.id.initialLoadingProgressBar)
    ProgressBar mInitialProgressBar;

    @InjectView(R.id.editFanzoneButton)
    ImageView mEditFanzoneButton;

    private FanzoneTabsAdapter mFanzoneTabsAdapter;
    /**
     * Index of the page at the left edge of the current scroll, rewritten on every onPageScrolled
     * callback. It picks which fragment to populate and is passed to the presenter on scroll-state
     * changes.
     */
    private int mPositionCurrentTab;
    private Menu mMenu;
    private FanzonePagerAdapter mFanzonePagerAdapter;
    private FanzonesPresenter mPresenter;
    private UserProfileObserver mUserProfileObserver;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public static final String SHOWCASE_UID = "SHOWCASE_UID";
    private MaterialShowcaseView materialShowcaseView;

    private boolean mHomePageSecondTimeVisit;
    /**
     * X coordinate of the swipe circle, captured when the left tooltip is shown. It is the scaling
     * base for the circle's per-scroll shift and also the pixel limit beyond which scrolling no
     * longer moves the circle.
     */
    private int mTooltipCircleLeftViewInitialPosition;
    /**
     * Set when a page other than the first is selected. The next fade of the up tooltip to alpha 0
     * is then treated as a side effect of that selection rather than the user finishing the
     * tutorial; onTooltipEvent clears it.
     */
    private boolean mInvisibleFromViewPagerPageSelection;


    /**
     * X positions in pixels that bound the swipe circle's travel. At or below the minimum the left
     * tooltip is hidden and marked complete, and the maximum is where the circle is reset when a
     * scroll comes to rest.
     */
    public static final int MIN_ANIMATION_OFFSET = 110;
    public static final int MAX_ANIMATION_OFFSET = 390;
    /**
     * Background alphas on the 0–255 scale: medium dims the tooltip while a swipe is in progress,
     * and max restores full opacity.
     */
    public static final int MEDIUM_ALPHA = 150;
    public static final int MAX_ALPHA = 255;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fanzones);

        // If the sync writes to the user-profile provider, UserProfileObserver, registered in
        // onResume, reloads the tabs in response.
        SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());

        // init must run before initView, because the app-bar listener set up there calls
        // mPresenter.
        init();
        initView();


    }

    private void init() {
        mPresenter = new FanzonesPresenter(FanzonesActivity.this);
        // A Handler created here is bound to the main thread's looper, so the observer's onChange
        // runs on the UI thread and may touch views.
        mUserProfileObserver = new UserProfileObserver(new Handler());
    }

    private void initView() {
        // Views must be bound first, since every following setup step dereferences an injected
        // field.
        ButterKnife.inject(this);
        setCustomActionBar();
        setAppBarLayout();
        setViewPager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCollapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.my_black_translucent));
        }
        // The edit button stays disabled until UserProfileObserver first sees a profile change.
        setEditButtonState(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on every resume and unregistered in onDestroy. Any earlier registration is
        // removed first, so the observer is registered only once.
        getContentResolver().unregisterContentObserver(mUserProfileObserver);
        getContentResolver().registerContentObserver(UserProfileContentProvider.getContentURI(), true, mUserProfileObserver);

        // The left-swipe tooltip reappears on resume only if the up step is finished and the left
        // step is not.
        if (mHomePageSecondTimeVisit) {
            if (PreferencesHelper.getHasCompletedTooltipUp() && !PreferencesHelper.getHasCompletedTooltipLeft()) {
                showTooltipLeft();
            }
        }

        // A pending deep link is consumed on the first resume that sees it. launchDeepLink clears
        // the stored path, so later resumes skip it.
        if (deepLinkIsAvailable()) {
            launchDeepLink();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the injected view fields. The null checks in the tooltip and app-bar callbacks
        // guard against calls that arrive after this point.
        ButterKnife.reset(this);
        getContentResolver().unregisterContentObserver(mUserProfileObserver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // The home item is the up arrow enabled in setCustomActionBar. It closes this screen,
            // and the event is still passed to the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setEditButtonState(boolean enabled) {
        mEditFanzoneButton.setEnabled(enabled);
    }

    private void setViewPager() {
        mFanzonePagerAdapter = new FanzonePagerAdapter(getSupportFragmentManager());
        mFanzoneViewPager.setAdapter(mFanzonePagerAdapter);
        // Keeps two pages on each side of the current one alive, so neighbouring fanzone fragments
        // keep their state while swiping.
        mFanzoneViewPager.setOffscreenPageLimit(2);
    }

    private void setAppBarLayout() {
        AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. The presenter gets it together with the collapsing layout's height to
                // compute the parallax.
                if (mCollapsingToolbarLayout != null) {
                    mPresenter.parallaxHeaderOnOffsetChanged(mCollapsingToolbarLayout.getHeight(), verticalOffset);
                }
            }
        };
        mAppBarLayout.addOnOffsetChangedListener(listener);
    }

    public void setCustomActionBar() {

        setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // The title is hidden because the fanzone name is shown in mFanzoneTitle inside the
            // header.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * 1. Populate fanzone tab recyclerview
     * 2. Setup viewpager for fanzones
     */
    @Override
    public void setFanzoneTabs(ArrayList<TaxonomyBaseResponse> taxonomies, boolean firstTime) {

        // A new tab adapter and a new page-change listener are created on each call. The listener
        // added by an earlier call is removed first, so each scroll event reaches only one.
        mFanzoneTabsAdapter = new FanzoneTabsAdapter(mFanzoneViewPager);
        // The caller's list is copied, so prepending the synthetic tab does not alter it.
        ArrayList<TaxonomyBaseResponse> tabsTaxonomies = new ArrayList<>(taxonomies);
        // A synthetic "my fanzones" taxonomy is placed first, so each taxonomy's page index is its
        // list index plus one. With 3 taxonomies the pager holds 4 pages, and page 0 is my
        // fanzones.
        tabsTaxonomies.add(0, new TaxonomyBaseResponse(0, getResources().getString(R.string.my_fanzones), true));
        // notifyDataSetChanged follows addAll so the pager re-reads its page count and pages.
        mFanzonePagerAdapter.addAll(tabsTaxonomies);
        mFanzonePagerAdapter.notifyDataSetChanged();

        mFanzoneTabLayout.setUpWithAdapter(mFanzoneTabsAdapter);
        // The decoration is added only on the first call. RecyclerView keeps every decoration it
        // is given, so adding it again on each reload would stack the spacing.
        if (firstTime) {
            mFanzoneTabLayout.addItemDecoration(new FanzoneTabItemDecorator(this));
        }

        // Populates the current page and, when at least one real taxonomy exists besides the
        // synthetic tab, the page after it too.
        loadFanzoneFragment(mPositionCurrentTab);
        if (tabsTaxonomies.size() > 1) {
            loadFanzoneFragment(mPositionCurrentTab + 1);
        }

        if (mPageChangeListener != null) {
            mFanzoneViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // position is the page at the left of the visible area. During a drag from page 2
                // toward page 3 it stays 2 while the offset rises from 0 toward 1.
                mPositionCurrentTab = position;
                mPresenter.viewPagerOnPageScrolled(positionOffset, positionOffsetPixels);

                animateTooltipLeftOnViewpagerScroll(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                // The pager adapter maps the selected index back to its taxonomy, counting the
                // synthetic entry at index 0.
                mPresenter.viewPagerOnPageSelected(mFanzonePagerAdapter.getTaxonomy(position));
                showTooltipLeftForViewpagerPosition(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Passes the last scrolled position with the new state, because the state callback
                // carries no position of its own.
                mPresenter.viewPagerOnPageScrollStateChanged(state, mPositionCurrentTab);
            }
        };
        mFanzoneViewPager.addOnPageChangeListener(mPageChangeListener);

        // Tooltips are set up only after the tabs and the page listener exist, since the tutorial
        // reacts to pager scrolls.
        initTooltipViews();
    }

    @Override
    public void setDontPopulateFragment(boolean dontPopulateFragment) {
        this.mDontPopulateFragment = dontPopulateFragment;
    }

    @Override
    public void onFragmentIdle() {
        // The flag is checked when the 150 ms delay ends, not when it is posted. A
        // setDontPopulateFragment(true) arriving in between still suppresses the load, and the tab
        // used is whichever is current at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mDontPopulateFragment) {
                    loadFanzoneFragment(mPositionCurrentTab);
                }
            }
        }, 150);

    }

    private void loadFanzoneFragment(int pos) {

        // A missing fragment at pos triggers a full tab reload through the presenter rather than a
        // single page load. An existing but unpopulated fragment is populated, and a populated one
        // is left alone.
        NavolutionFanzoneFragment fragment = mFanzonePagerAdapter.getFragment(pos);
        if (fragment == null) {
            mPresenter.loadFanzoneTab();
        } else {
            if (!fragment.isFragmentPopulated()) {
                fragment.populateFragment();
            }
        }
    }

    @OnClick(R.id.editFanzoneButton)
    public void editFanzoneButtonClicked(View view) {
        // Analytics are recorded before the chooser starts. The transition override follows
        // startActivity because it applies to the activity switch just requested.
        mPresenter.editFanzoneButtonClicked();

        Intent intent = FanzoneChooserActivity.getIntent(this, true);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_movement);
    }


    @Override
    public void onExpandAppBarLayout() {
        // Fragments use this to request a fully expanded header with animation.
        expandAppBarLayout(true, true);
    }

    @Override
    public void expandAppBarLayout(boolean expanded, boolean animated) {
        mAppBarLayout.setExpanded(expanded, animated);
    }

    @Override
    public void setFanzoneHeaderTitle(String name) {
        mFanzoneTitle.setText(name);
    }

    @Override
    public void setFanzoneTitleAlpha(float alpha) {
        mFanzoneTitle.setAlpha(alpha);
    }

    @Override
    public void setStatusBarColor(float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // alpha is truncated to an int and used as the 0–255 alpha of plain black, so 127.9
            // gives 127. ColorUtils rejects values outside that range.
            int color = ColorUtils.setAlphaComponent(ContextCompat.getColor(this, R.color.plain_black), (int) alpha);
            mCollapsingToolbarLayout.setStatusBarScrimColor(color);
        }
    }

    @Override
    public void loadFanzoneHeaderImage(String url, boolean isAllFanzones) {

        // For the all-fanzones header, url is ignored. The user's own cover image is requested at
        // screen width by header height, and a placeholder drawable is used when the profile has
        // none.
        if (isAllFanzones) {
            int height = (int) getResources().getDimension(R.dimen.header_cover_photo_height);
            String coverImage = UserProfileModel.getInstance().getCoverImageUrl(DeviceUtils.getScreenWidth(FanzonesActivity.this), height);
            if (coverImage != null) {
                Glide.with(this)
                        .load(coverImage)
                        .centerCrop()
                        .error(R.color.no_fanzone_banner_background)
                        .crossFade()
                        .into(mFazoneHeaderImageView);
            } else {
                mFazoneHeaderImageView.setImageResource(R.drawable.generic_card_background_placeholder);
            }
        } else {
            // Other fanzones load url directly, and on failure Glide shows the no-banner colour.
            Glide.with(this)
                    .load(url)
                    .centerCrop()
                    .error(R.color.no_fanzone_banner_background)
                    .crossFade()
                    .into(mFazoneHeaderImageView);
        }
    }

    @Override
    public void trackFanzoneSelected(String navigationAction, String eventLocation, String destinationFanzone, int destinationFanzoneId) {
        MixpanelAnalyticsProvider.changedFanzoneFilter(navigationAction,
                eventLocation, destinationFanzone, destinationFanzoneId);
    }

    @Override
    public void trackFanzonePageLoaded(String page, String section, int fanzoneId, String fanzoneSummary) {
        MixpanelAnalyticsProvider.fanzonePageLoaded(page, section, fanzoneId, fanzoneSummary);
    }

    @Override
    public void trackHomePageLoaded(String section, String fanzoneSummary) {
        // The home page is reported under the "my fanzones" name with fanzone id 0, matching the
        // synthetic first tab.
        MixpanelAnalyticsProvider.fanzonePageLoaded(this.getResources().getString(R.string.my_fanzones),
                section, 0, fanzoneSummary);
    }

    @Override
    public void trackEditFanzonesButtonClicked() {
        MixpanelAnalyticsProvider.clickedEditFanzonesButton("Tap", "Fanzone Bar");
    }

    public static Intent getClassIntent(Context context) {
        Intent intent = new Intent(context, FanzonesActivity.class);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Display tooltip to teach user swiping up and changing between fanzones
     */
    private void showShowcase() {

        // Runs only while the injected views exist. showTooltipUp is called first so its
        // visibility rules settle before the showcase overlay appears.
        if (mTooltipArrowsUpView != null && mTooltipTextView != null) {

            showTooltipUp();
            // singleUse makes the library record SHOWCASE_UID once this showcase has fired.
            // showTooltipUp reads that same record through PrefsManager.
            materialShowcaseView = new MaterialShowcaseView.Builder(this)
                    .setTarget(mTooltipAllFanZoneImageView)
                    .setMaskColour(ContextCompat.getColor(this, R.color.overlay_background))
                    .setDismissText(getString(R.string.got_it_caps))
                    .setContentText(getString(R.string.all_fan_zone_tooltip))
                    .setDelay(100)
                    .singleUse(SHOWCASE_UID)
                    .show();

            materialShowcaseView.addShowcaseListener(new IShowcaseListener() {
                @Override
                public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                }

                @Override
                public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                    // Dismissing the showcase reveals the up tooltip and posts a TooltipEvent to
                    // the default bus.
                    if (mTooltipArrowsUpView != null && mTooltipTextView != null) {
                        mTooltipArrowsUpView.setVisibility(View.VISIBLE);
                        mTooltipTextView.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new TooltipEvent(true));
                    }
                }
            });
            // Same rule as in onResume: the left step follows only a completed up step.
            if (PreferencesHelper.getHasCompletedTooltipUp() && !PreferencesHelper.getHasCompletedTooltipLeft()) {
                showTooltipLeft();
            }
        }
    }

    private void showTooltipUp() {

        if (mTooltipArrowsUpView != null && mTooltipTextView != null) {
            ((AnimationDrawable) mTooltipArrowsUpView.getBackground()).start();
            // The arrows view's background must be an AnimationDrawable for the cast above.
            // Alignment to the pager's top waits for the pager and then the arrows to be laid out,
            // since getY is not meaningful before layout. Each listener removes itself, so the
            // alignment runs once.
            ViewTreeObserver pagerViewTreeObserver = mFanzoneViewPager.getViewTreeObserver();
            if (pagerViewTreeObserver.isAlive()) {
                pagerViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        ViewTreeObserver arrowsViewTreeObserver = mTooltipArrowsUpView.getViewTreeObserver();
                        if (arrowsViewTreeObserver.isAlive()) {
                            arrowsViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    mTooltipArrowsUpView.setY(mFanzoneViewPager.getY());
                                    mTooltipArrowsUpView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            });
                        }
                        mFanzoneViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }

            PrefsManager prefsManager = new PrefsManager(this, SHOWCASE_UID);

            // The arrows show only when the showcase already fired on an earlier run and the up
            // step is unfinished. On the very first run they stay hidden until the showcase's
            // dismiss handler reveals them.
            if (!PreferencesHelper.getHasCompletedTooltipUp() && prefsManager.hasFired()) {
                mTooltipArrowsUpView.setVisibility(View.VISIBLE);
                mTooltipTextView.setVisibility(View.VISIBLE);
            } else {
                mTooltipArrowsUpView.setVisibility(View.INVISIBLE);
                mTooltipTextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showTooltipLeft() {

        // Starts the left-arrow animation, which also needs an AnimationDrawable background, and
        // shows the left tooltip at full opacity. The shared text view is reused for the swipe
        // hint.
        if (mTooltipArrowsLeftView != null &&
                mTooltipCircleLeftView != null && mTooltipTextView != null) {
            ((AnimationDrawable) mTooltipArrowsLeftView.getBackground()).start();

            mTooltipArrowsLeftView.setVisibility(View.VISIBLE);
            mTooltipCircleLeftView.setVisibility(View.VISIBLE);
            mTooltipTextView.setVisibility(View.VISIBLE);

            mTooltipArrowsLeftView.getBackground().setAlpha(MAX_ALPHA);
            mTooltipCircleLeftView.getBackground().setAlpha(MAX_ALPHA);
            mTooltipTextView.getBackground().setAlpha(MAX_ALPHA);

            // Recording the circle's X here fixes both the scale and the pixel limit used by
            // animateTooltipLeftOnViewpagerScroll.
            mTooltipCircleLeftViewInitialPosition = (int) mTooltipCircleLeftView.getX();
            mTooltipTextView.setText(getString(R.string.swipe_tooltip));
        }
    }

    private void showTooltipLeftForViewpagerPosition(int position) {

        // Returning to the first page hides the left tooltip and shows the up tooltip again only
        // if that step is unfinished.
        if (position == 0) {
            mTooltipTextView.setVisibility(View.INVISIBLE);
            mTooltipArrowsUpView.setVisibility(View.INVISIBLE);
            mTooltipCircleLeftView.setVisibility(View.INVISIBLE);
            mTooltipTextView.setVisibility(View.INVISIBLE);

            if (!PreferencesHelper.getHasCompletedTooltipUp()) {
                mTooltipArrowsUpView.setVisibility(View.VISIBLE);
                mTooltipTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // Reaching any other page counts as finishing the left swipe step. The flag tells
            // onTooltipEvent that the coming fade of the up tooltip is not the user's doing.
            PreferencesHelper.setHasCompletedTooltipLeft(true);
            mInvisibleFromViewPagerPageSelection = true;
            mTooltipArrowsUpView.setVisibility(View.INVISIBLE);
            mTooltipArrowsLeftView.setVisibility(View.INVISIBLE);
            mTooltipCircleLeftView.setVisibility(View.INVISIBLE);
            mTooltipTextView.setVisibility(View.INVISIBLE);
        }
    }

    private void animateTooltipLeftOnViewpagerScroll(int position, float positionOffset, int positionOffsetPixels) {
        // The shift is the offset's whole percent times the initial circle X, divided by 100 in
        // integer math. With X 390 and offset 0.25 it is 25*390/100 = 97.
        int tooltipCircleLeftViewShift = (((int) (positionOffset * 100) * mTooltipCircleLeftViewInitialPosition) / 100);

        // Below 1% offset the scroll is at rest, so the circle snaps to the maximum offset and the
        // tooltip returns to full opacity.
        if ((int) (positionOffset * 100) == 0) {
            mTooltipCircleLeftView.setX(MAX_ANIMATION_OFFSET);

            mTooltipCircleLeftView.getBackground().setAlpha(MAX_ALPHA);
            mTooltipArrowsLeftView.getBackground().setAlpha(MAX_ALPHA);
            mTooltipTextView.getBackground().setAlpha(MAX_ALPHA);
        }

        // Once the page has moved more pixels than the circle's initial X, the tooltip is no
        // longer updated.
        if (positionOffsetPixels <= mTooltipCircleLeftViewInitialPosition) {
            if (position + positionOffset > 0f) {
                // The shift is subtracted from the current X, not the starting one, so moves
                // compound. Starting from 390 with offsets 0.10, 0.20 and 0.30, the circle goes to
                // 351, 273 and 156. At 0.40 the result is 0, which is not above 110, so the next
                // branch hides the tooltip and marks the step done.
                if ((int) (mTooltipCircleLeftView.getX() - tooltipCircleLeftViewShift) > MIN_ANIMATION_OFFSET) {
                    int positionAfter = (int) (mTooltipCircleLeftView.getX() - tooltipCircleLeftViewShift);
                    mTooltipCircleLeftView.setX(positionAfter);

                    mTooltipCircleLeftView.getBackground().setAlpha(MEDIUM_ALPHA);
                    mTooltipArrowsLeftView.getBackground().setAlpha(MEDIUM_ALPHA);
                    mTooltipTextView.getBackground().setAlpha(MEDIUM_ALPHA);

                } else if ((int) (mTooltipCircleLeftView.getX() - tooltipCircleLeftViewShift) <= MIN_ANIMATION_OFFSET) {
                    mTooltipCircleLeftView.setVisibility(View.INVISIBLE);
                    mTooltipArrowsLeftView.setVisibility(View.INVISIBLE);
                    mTooltipTextView.setVisibility(View.INVISIBLE);
                    PreferencesHelper.setHasCompletedTooltipLeft(true);
                }
            } else {

                // Reached only when position and offset are both 0, so the shift is 0 and the
                // circle's current X decides. At or past the maximum, full opacity is restored;
                // between the bounds, X is kept and only the arrows are dimmed.
                if ((int) (mTooltipCircleLeftView.getX() + tooltipCircleLeftViewShift) >= MAX_ANIMATION_OFFSET) {
                    mTooltipCircleLeftView.getBackground().setAlpha(MAX_ALPHA);
                    mTooltipArrowsLeftView.getBackground().setAlpha(MAX_ALPHA);
                    mTooltipTextView.getBackground().setAlpha(MAX_ALPHA);


                } else if ((int) (mTooltipCircleLeftView.getX() + tooltipCircleLeftViewShift) > MIN_ANIMATION_OFFSET &&
                        (int) (mTooltipCircleLeftView.getX() + tooltipCircleLeftViewShift) < MAX_ANIMATION_OFFSET) {
                    int positionAfter = (int) (mTooltipCircleLeftView.getX() + tooltipCircleLeftViewShift);
                    mTooltipCircleLeftView.setX(positionAfter);
                    mTooltipArrowsLeftView.getBackground().setAlpha(MEDIUM_ALPHA);
                }
            }

            float positionSum = position + positionOffset;
        }
    }

    private void initTooltipViews() {
        showShowcase();
    }


    @Subscribe
    public void onTooltipEvent(TooltipEvent event) {

        // A seen-and-swiped event ends the up step at once. Otherwise, while that step is
        // unfinished and the up arrows are on screen, the event's alpha fades the arrows' and the
        // text's backgrounds.
        if (event != null) {
            if (event.wasSeenAndSwiped()) {
                disableFirstTooltipTutorial();
            } else if (!PreferencesHelper.getHasCompletedTooltipUp()) {
                if (event.isUpView && mTooltipArrowsUpView != null && mTooltipArrowsUpView.isShown()) {

                    mTooltipArrowsUpView.getBackground().setAlpha(event.alpha);
                    mTooltipTextView.getBackground().setAlpha(event.alpha);
                    // Alpha 0 finishes the up step, except once after a page selection hid the
                    // tooltips; in that case only the flag is cleared.
                    if (event.alpha == 0) {
                        if (!mInvisibleFromViewPagerPageSelection) {
                            disableFirstTooltipTutorial();
                        } else {
                            mInvisibleFromViewPagerPageSelection = false;
                        }
                    }
                }
            }

        }
    }

    /**
     * Disable viewpager from showing tooltip the next time we'd switch page
     */
    private void disableFirstTooltipTutorial() {
        // The up step is persisted as done. The shared text stays visible only when the left
        // arrows are on screen and the left step is unfinished, since the text then carries the
        // swipe hint.
        PreferencesHelper.setHasCompletedTooltipUp(true);
        mTooltipTextView.setVisibility(View.INVISIBLE);
        mTooltipArrowsUpView.setVisibility(View.INVISIBLE);
        if (mTooltipArrowsLeftView.isShown() && !PreferencesHelper.getHasCompletedTooltipLeft()) {
            mTooltipTextView.setVisibility(View.VISIBLE);

        } else {
            mTooltipTextView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean deepLinkIsAvailable() {
        // Any stored path other than an empty one counts as a pending deep link.
        return !SharedPreferenceUtils.getHasToDeepLinkAfterSignUp(this).equals("");
    }

    private void launchDeepLink() {
        String deepLinkPath = SharedPreferenceUtils.getHasToDeepLinkAfterSignUp(this);
        Intent contentPathIntent = ContentPathUtils.getContentPathIntent(this, deepLinkPath, false);
        // The stored path is cleared before launching, so a path that cannot be resolved is
        // dropped rather than retried on each resume.
        SharedPreferenceUtils.setHasToDeepLinkAfterSignUp(this, "");

        if (contentPathIntent != null) {
            startActivity(contentPathIntent);
        } else {
            Log.e("Branch", "Content path not recognised. Falling into default behaviour");
        }
    }

    @Subscribe
    public void onTaxonomyClickedEvent(TaxonomyClickedEvent taxonomyEvent) {
        // The adapter's index counts the synthetic first page. setCurrentItem fires onPageSelected
        // when the index differs from the current page, which updates the presenter and tooltips.
        int index = mFanzonePagerAdapter.getIndex(taxonomyEvent.getTaxonomyId());
        mFanzoneViewPager.setCurrentItem(index);
    }


    /**
     * Observes the user-profile URI and its descendants, as registered in onResume.
     */
    public class UserProfileObserver extends ContentObserver {

        public UserProfileObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // Every change reloads the tabs, so repeated profile writes rebuild them each time.
            // Hiding the spinner and enabling the edit button have no further effect after the
            // first change.
            mPresenter.loadFanzoneTab();
            mInitialProgressBar.setVisibility(View.GONE);
            setEditButtonState(true);
        }
    }
}

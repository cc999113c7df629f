/*
 * Builds the home screen views, injects a MainActivityPresenter and passes it the clicks, page
 * changes, filter choices, fanzone lists and badge refresh requests. The presenter answers through
 * the MainActivityMvp.View methods: it rebuilds the event pages, changes the filter button, loads
 * the header and shows the tooltip. The profile's fanzones reach the presenter in two ways: from
 * onResume when the profile is already set, and from a content observer that is registered only
 * between onResume and onPause. Picking a bottom bar entry other than home starts the matching
 * screen.
 */
package com.elladex.android.main.home;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elladex.android.R;
import com.elladex.android.components.bottomBar.BottomBarComponent;
import com.elladex.android.di.components.DaggerMainActivityComponent;
import com.elladex.android.di.modules.MainActivityModule;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.main.home.filteroverlay.FilterOverlayDialogFragment;
import com.elladex.android.main.home.tooltip.UploadCoverPhotoTooltip;
import com.elladex.android.main.leaderboards.LeaderBoardActivity;
import com.elladex.android.main.navolution.seeall.resultsupcoming.previous.PreviousResultsFragment;
import com.elladex.android.main.navolution.seeall.resultsupcoming.today.TodayResultsFragment;
import com.elladex.android.main.navolution.seeall.resultsupcoming.upcoming.UpcomingResultsFragment;
import com.elladex.android.main.notifications.NotificationsActivity;
import com.elladex.android.main.scores.ScoresActivity;
import com.elladex.android.main.userprofile.UserProfileActivity;
import com.elladex.android.model.events.PredictionMade;
import com.elladex.android.services.push.PushNotificationsReceivingService;
import com.elladex.android.services.userprofile.UserProfileContentProvider;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.models.interfaces.IBottomBarActivity;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.ServicesUtils;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * The home screen: the previous, today's and upcoming events of the user's fanzones, or of the
 * one fanzone chosen in the filter overlay, under a header with the user's cover photo, and the
 * bottom bar that leads to the other main screens (with the unread notifications and open
 * predictions as badges). The fanzones come from the user profile, which is synced on create and
 * read again whenever its content provider changes. On create it also registers for push messages.
 */
public class MainActivity extends AppCompatBaseActivity implements MainActivityMvp.View, IBottomBarActivity,
        FilterOverlayDialogFragment.OnFragmentInteraction, TodayResultsFragment.OnFragmentInteraction,
        UploadCoverPhotoTooltip.TouchCallback {

    /**
     * Page positions that match the order EventsPagerAdapter builds them in: 0 is previous, 1 is
     * today, 2 is upcoming.
     */
    private static final int TAB_TODAY = 1;
    private static final int TAB_UPCOMING = 2;
    private static final String FILTER_OVERLAY_TAG = "filter_overlay";

    /**
     * Filled by the Dagger inject call in onCreate. The click listeners set up earlier in
     * initViews read it only when clicked, which is after injection.
     */
    @Inject
    MainActivityPresenter mPresenter;

    private AppBarLayout mAppBarLayout;
    private ImageView mHeaderImageView;
    private View mFilterButton;
    private ImageView mFilterIconImageView;
    private TextView mFilterTextView;
    private ImageView mClearFilterImageView;
    private TextView mAllScoresButton;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private BottomBarComponent mBottomBarComponent;
    private UserProfileObserver mUserProfileObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        initViews();

        DaggerMainActivityComponent.builder()
                .mainActivityModule(new MainActivityModule(this))
                .build()
                .inject(this);
        // The entry for all fanzones has id 0, so its pages get the item ids 0, 1 and 2.
        mPresenter.setAllFanzonesTaxonomy(new TaxonomyBaseResponse(0, getString(R.string.my_fanzones), true));

        // The Handler is made on the main thread, so onChange runs there and may touch the views.
        mUserProfileObserver = new UserProfileObserver(new Handler());
        // The fanzones arrive through the observer once the sync has stored the profile.
        SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
        // Registers the device for push messages.
        startService(new Intent(this, PushNotificationsReceivingService.class));
    }

    private void initViews() {
        mAppBarLayout = (AppBarLayout) findViewById(R.id.mainAppBarLayout);
        mHeaderImageView = (ImageView) findViewById(R.id.mainHeaderImageView);
        mFilterButton = findViewById(R.id.mainFilterButton);
        mFilterIconImageView = (ImageView) findViewById(R.id.mainFilterIconImageView);
        mFilterTextView = (TextView) findViewById(R.id.mainFilterTextView);
        mClearFilterImageView = (ImageView) findViewById(R.id.mainClearFilterImageView);
        mAllScoresButton = (TextView) findViewById(R.id.mainAllScoresButton);
        mClearFilterImageView.setImageResource(R.drawable.ic_close_static);
        mAllScoresButton.setText(R.string.main_menu_entry_scores);
        mTabLayout = (TabLayout) findViewById(R.id.mainTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mainViewPager);
        mBottomBarComponent = (BottomBarComponent) findViewById(R.id.bottomBarComponent);

        // While a fanzone is chosen, the filter button and the clear icon both go back to all
        // fanzones.
        View.OnClickListener filterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onFilterButtonClicked();
            }
        };
        mFilterButton.setOnClickListener(filterClickListener);
        mClearFilterImageView.setOnClickListener(filterClickListener);
        mAllScoresButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAllSportsButtonClicked();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPresenter.onPageSelected(position);
            }
        });
        // Shown once the user's fanzones are known.
        setFilterAndAllScoresButtonsVisibility(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing true includes descendants, so a change to any URI below the profile URI also
        // notifies the observer.
        getContentResolver().registerContentObserver(UserProfileContentProvider.getContentURI(), true, mUserProfileObserver);
        // Back from another main screen, the home tab is the selected one again.
        mBottomBarComponent.checkButtonFromActivity(0);
        // Changes made while paused were not observed, so a profile that is already set is handed
        // over here; if the sync hasn't stored one yet, the observer brings it later.
        if (UserProfileModel.getInstance().isSet()) {
            mPresenter.onUserProfileObserverReady(UserProfileModel.getInstance().taxonomies);
        }
        // Both badge counts are fetched again each time the screen comes back.
        mPresenter.updateNotificationsBadgeCount();
        mPresenter.updatePredictionsBadgeCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so the observer is never
        // registered twice.
        getContentResolver().unregisterContentObserver(mUserProfileObserver);
    }

    /**
     * Otto delivers PredictionMade events here, so the open predictions badge updates without
     * leaving the screen.
     */
    @Subscribe
    public void onPredictionMade(PredictionMade predictionMade) {
        mPresenter.updatePredictionsBadgeCount();
    }

    // MainActivityMvp.View

    @Override
    public void expandHeader() {
        mAppBarLayout.setExpanded(true);
    }

    @Override
    public void setViewPagerAndTabs(TaxonomyBaseResponse taxonomy) {
        // Each call replaces the adapter, and setupWithViewPager recreates the tabs from that
        // adapter's page titles.
        mViewPager.setAdapter(new EventsPagerAdapter(getSupportFragmentManager(), taxonomy));
        mTabLayout.setupWithViewPager(mViewPager);
        // All three lists stay alive, and the screen opens on today's.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(TAB_TODAY);
    }

    @Override
    public void setCurrentTabToUpcomingTab() {
        mViewPager.setCurrentItem(TAB_UPCOMING);
    }

    @Override
    public void setTaxonomyFilterIcon(TaxonomyBaseResponse currentTaxonomy) {
        // All fanzones shows a fixed icon and the all-events text; a single fanzone shows its
        // avatar and name.
        if (currentTaxonomy.isAllFanzones()) {
            mFilterIconImageView.setImageResource(R.drawable.all_fanzones);
            mFilterTextView.setText(R.string.overlay_all_events);
        } else {
            // The avatar is asked for at the icon's pixel size on both sides and cropped round;
            // the placeholder shows while it loads and if it fails.
            int diameter = getResources().getDimensionPixelSize(R.dimen.taxonomy_filter_overlay_icon_size);
            Glide.with(this).load(currentTaxonomy.getAvatarUrl(diameter, diameter))
                    .centerCrop()
                    .transform(new BitmapTransformation[]{new ImageUtils.RoundImageTransform(this)})
                    .placeholder(R.drawable.fanzone_placeholder).error(R.drawable.fanzone_placeholder)
                    .into(mFilterIconImageView);
            mFilterTextView.setText(currentTaxonomy.getName());
        }
    }

    @Override
    public void setFaxonomyFilterTextColor(TaxonomyBaseResponse currentTaxonomy) {
        // A chosen fanzone is written out in the dark colour, all fanzones in grey.
        mFilterTextView.setTextColor(ContextCompat.getColor(this,
                currentTaxonomy.isAllFanzones() ? R.color.elladex_gray : R.color.elladex_default_dark));
    }

    @Override
    public void setDisplayClearFilterImageView(boolean isVisible) {
        mClearFilterImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFilterAndAllScoresButtonsVisibility(boolean isVisible) {
        mFilterButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mAllScoresButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadHeaderImage() {
        // The cover URL is asked for at the full screen width and at the pixel height of
        // main_header_height.
        String coverImage = UserProfileModel.getInstance().getCoverImageUrl(DeviceUtils.getScreenWidth(this),
                getResources().getDimensionPixelSize(R.dimen.main_header_height));
        // With no cover, or when loading it fails, the header shows the plain
        // no_fanzone_banner_background colour.
        if (coverImage != null) {
            Glide.with(this).load(coverImage).centerCrop().error(R.color.no_fanzone_banner_background).into(mHeaderImageView);
        } else {
            mHeaderImageView.setImageResource(R.color.no_fanzone_banner_background);
        }
    }

    @Override
    public void showTooltip() {
        // The tooltip is anchored on the header, and its touches come back through
        // dispatchTouchEvent.
        new UploadCoverPhotoTooltip(this, this, mHeaderImageView).show();
    }

    /**
     * These three methods read and update the home visit count and the tooltip flag kept by
     * PreferencesHelper, on the presenter's behalf.
     */
    @Override
    public int getNumberOfTimesSeenHomefeed() {
        return PreferencesHelper.getNumberOfTimesSeenHomefeed();
    }

    @Override
    public void incrementNumberOfTimesSeenHomefeed() {
        PreferencesHelper.incrementNumberOfTimesSeenHomefeed();
    }

    @Override
    public boolean getHasCompletedUploadCoverPhotoToolTip() {
        return PreferencesHelper.getHasCompletedUploadCoverPhotoToolTip();
    }

    @Override
    public void showNotificationsMenuBadgeCount(int count) {
        mBottomBarComponent.setNotificationCount(count);
    }

    @Override
    public void showPredictionLeagueMenuBadge(int count) {
        mBottomBarComponent.setPredictionCount(count);
    }

    @Override
    public void goToAllScoresScreen() {
        startActivity(ScoresActivity.getScoresActivityIntent(this));
    }

    @Override
    public void showFilterOverlay(TaxonomyBaseResponse currentTaxonomy) {
        // Shown through getFragmentManager, the framework manager, not the support manager the
        // event pages use.
        FilterOverlayDialogFragment.newInstance(currentTaxonomy).show(getFragmentManager(), FILTER_OVERLAY_TAG);
    }

    // Filter overlay, today's list and tooltip callbacks

    @Override
    public void onTaxonomyFilterChanged(TaxonomyBaseResponse taxonomy) {
        // The overlay's choice is passed to the presenter unchanged.
        mPresenter.onTaxonomyFilterChanged(taxonomy);
    }

    @Override
    public void onNoTodayGamesAvailable() {
        mPresenter.onNoTodayGamesAvailable();
    }

    /**
     * A tap on the header while the tooltip shows opens the user's profile, where the cover photo
     * is changed.
     */
    @Override
    public void dispatchTouchEvent() {
        startActivity(UserProfileActivity.getClassIntent(this));
    }

    // Bottom bar

    /**
     * Home is this screen; the other tabs open their screens.
     */
    @Override
    public void bottomBarIndexChanged(int index) {
        Intent intent = null;
        // Index 0, the home tab, and any index not listed leave intent null, so nothing starts;
        // e.g. index 2 opens the leaderboards.
        switch (index) {
            case 1:
                intent = ScoresActivity.getScoresActivityIntent(this);
                break;
            case 2:
                intent = LeaderBoardActivity.getClassIntent(this);
                break;
            case 3:
                intent = NotificationsActivity.getNotificationListActivityIntent(this, 0);
                break;
            case 4:
                intent = UserProfileActivity.getClassIntent(this);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void bottomBarTabPressed() {
    }

    @Override
    public void bottomBarAddContentSelected(boolean inTab) {
    }

    /**
     * The previous, today's and upcoming lists of one taxonomy. The item ids carry the taxonomy
     * id, so the lists of another filter are new fragments, not the ones kept for the old filter.
     */
    private class EventsPagerAdapter extends FragmentPagerAdapter {
        /**
         * The taxonomy that all three pages of this adapter are built for.
         */
        private final TaxonomyBaseResponse mTaxonomy;

        EventsPagerAdapter(FragmentManager fragmentManager, TaxonomyBaseResponse taxonomy) {
            super(fragmentManager);
            mTaxonomy = taxonomy;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position after today, which in practice is 2, gives the upcoming list.
            switch (position) {
                case 0:
                    return PreviousResultsFragment.newInstance(mTaxonomy);
                case TAB_TODAY:
                    return TodayResultsFragment.newInstance(mTaxonomy);
                default:
                    return UpcomingResultsFragment.newInstance(mTaxonomy);
            }
        }

        @Override
        public long getItemId(int position) {
            // E.g. taxonomy id 7 gives the ids 21, 22 and 23, and all fanzones (id 0) gives 0, 1
            // and 2. Multiplying by 3L does the arithmetic in long.
            return mTaxonomy.getId() * 3L + position;
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the positions that getItem and getPageTitle handle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.previous_cap);
                case TAB_TODAY:
                    return getString(R.string.today_cap);
                default:
                    return getString(R.string.upcoming_cap);
            }
        }
    }

    /**
     * Any change of the stored user profile hands its fanzones to the presenter.
     */
    private class UserProfileObserver extends ContentObserver {
        UserProfileObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Whatever changed, including self-changes, the current UserProfileModel taxonomies
            // are passed on.
            mPresenter.onUserProfileObserverReady(UserProfileModel.getInstance().taxonomies);
        }
    }
}

/*
 * Hosts a two-tab screen of popular and recent feeds for one taxonomy passed in the intent, with a
 * blurred header image and a custom title. onCreate runs init, initToolbar and
 * initViewPagerAndTabs in that order. init sets the layout, binds the views and creates the
 * FeedBasePresenter that the later steps and the page listener call. The presenter decides which
 * header image to load and what to track, and it calls back into this activity through
 * FeedBaseView. Subclasses supply the two fragments and the page title and page type strings.
 */
package com.elladex.android.main.navolution.seeall;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public abstract class FeedBaseActivity extends AppCompatActivity implements FeedBaseView {

    /**
     * Key under which the caller puts the TaxonomyBaseResponse parcelable; init reads it back.
     */
    public static final String EXTRA_TAXONOMY = "taxonomy-extra";
    /**
     * Passed to ImageUtils.getAlphaAnimator to fade in the header image.
     */
    public static final long FADE_IN_ANIMATION_DURATION = 100L;

    /**
     * Pager positions that match the order in which initViewPagerAndTabs adds the fragments:
     * popular first, recent second.
     */
    protected static final int POPULAR_TAB = 0;
    protected static final int RECENT_TAB = 1;

    @InjectView(R.id.toolbarContainer)
    LinearLayout mToolbarContainer;
    @InjectView(R.id.toolBar)
    Toolbar mToolbar;
    @InjectView(R.id.headerBackgroundImageView)
    ImageView mHeaderBackgroundImageView;

    @InjectView(R.id.rootLayout)
    protected FrameLayout mRootLayout;
    @InjectView(R.id.viewPager)
    protected ViewPager mViewPager;
    @InjectView(R.id.custom_title_textview)
    CustomFontTextView mCustomTitleTextView;
    @InjectView(R.id.custom_sub_title_textview)
    CustomFontTextView mCustomSubtitleTextView;

    /**
     * Read from the intent in init. The presenter calls methods on it without a null check, so the
     * extra must be present.
     */
    protected TaxonomyBaseResponse mTaxonomy;
    FeedBasePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first, because the other two steps use the views it binds and the
        // presenter it creates.
        init();
        initToolbar();
        initViewPagerAndTabs();
    }

    protected void init() {
        setContentView(R.layout.feed_base_activity);
        // Views can only be bound after setContentView has inflated them.
        ButterKnife.inject(this);
        mPresenter = new FeedBasePresenter(this);
        mTaxonomy = getIntent().getParcelableExtra(EXTRA_TAXONOMY);
        mPresenter.loadHeaderImage(mTaxonomy);
        // The page listener is added later and fires only on page changes, so the load of the
        // starting popular tab is tracked here.
        mPresenter.viewPagerOnPageSelected(mTaxonomy, getString(R.string.popular_cap), getPageTypeString());
    }

    protected void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is hidden so the two custom text views show the title and subtitle
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mCustomTitleTextView.setText(getPageTitleString());
        mCustomSubtitleTextView.setText(getPageTypeString());
    }

    private void initViewPagerAndTabs() {
        // onPageSelected indexes this array by pager position, so its order must match the order
        // of the addFragment calls below.
        final String[] tabsStrings = {getString(R.string.popular_cap), getString(R.string.recent_cap),};
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());

        Fragment popularFeedFragment = getPopularFeedFragment();
        Fragment recentFeedFragment = getRecentFeedFragment();

        // The add order fixes the positions: popular becomes 0 and recent becomes 1, which agrees
        // with POPULAR_TAB and RECENT_TAB.
        pagerAdapter.addFragment(popularFeedFragment, getString(R.string.popular_cap));
        pagerAdapter.addFragment(recentFeedFragment, getString(R.string.recent_cap));

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position picks the tab label, for example 1 gives the recent string, and the
                // presenter uses that label as the selected option in tracking.
                mPresenter.viewPagerOnPageSelected(mTaxonomy, tabsStrings[position], getPageTypeString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Lets the presenter record whether the user is currently dragging the pager.
                mPresenter.viewPagerOnPageScrollStateChanged(state);
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The tab labels come from PagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
    }

    protected void switchToTab(int tab) {
        // Any value other than the two tab constants is ignored, and the current page stays.
        if (tab == RECENT_TAB) {
            mViewPager.setCurrentItem(RECENT_TAB);
        } else if (tab == POPULAR_TAB) {
            mViewPager.setCurrentItem(POPULAR_TAB);
        }
    }

    @Override
    public void loadHeaderImage(String url, boolean isAllFanzones) {
        // The all-fanzones case ignores url and shows a bundled drawable. Both branches
        // center-crop, blur with radius 120, show a colour on error and fade in.
        if (isAllFanzones) {
            Glide.with(this)
                    .load(R.drawable.football_event)
                    .bitmapTransform(new CenterCrop(this), new BlurTransformation(this, 120))
                    .error(R.color.no_fanzone_banner_background)
                    .animate(ImageUtils.getAlphaAnimator(FADE_IN_ANIMATION_DURATION))
                    .into(mHeaderBackgroundImageView);
        } else {
            Glide.with(this)
                    .load(url)
                    .bitmapTransform(new CenterCrop(this), new BlurTransformation(this, 120))
                    .error(R.color.no_fanzone_banner_background)
                    .animate(ImageUtils.getAlphaAnimator(FADE_IN_ANIMATION_DURATION))
                    .into(mHeaderBackgroundImageView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is tracked through the presenter before onBackPressed runs. The
        // superclass is still called, and its result is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            mPresenter.homeButtonClicked();
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void trackHomeButtonClicked() {
        // The label is the page type string followed by " - Back Button".
        MixpanelAnalyticsProvider.usedBackButton("Tap", getPageTypeString() + " - Back Button");
    }

    @Override
    public void trackPageLoaded(String page, String section, String optionSelected, String fanzoneID) {
        MixpanelAnalyticsProvider.seeMorePageLoaded(page, section, optionSelected, fanzoneID);
    }


    /**
     * Called once in initViewPagerAndTabs; the fragment becomes page 0.
     */
    protected abstract Fragment getPopularFeedFragment();

    /**
     * Called once in initViewPagerAndTabs; the fragment becomes page 1.
     */
    protected abstract Fragment getRecentFeedFragment();

    /**
     * Used as the subtitle, as the tracking section and in the back-button label.
     */
    protected abstract String getPageTypeString();

    /**
     * Shown in the custom title text view.
     */
    protected abstract String getPageTitleString();

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i of
     * one list always matches index i of the other. Positions at or past the count throw from the
     * list lookup.
     */
    static class PagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitleList.get(position);
        }
    }
}

/*
 * Shows one taxonomy's results on three swipeable tabs (previous, today and upcoming) under a
 * blurred header image and a toolbar with a custom title and subtitle. onCreate runs init,
 * initToolbar and initViewPagerAndTabs in that order, and the order matters: init inflates and
 * binds the views, creates the presenter and reads the taxonomy, and the later steps use all of
 * these. The activity passes itself as the FeedBaseView to a FeedBasePresenter and forwards the
 * home button, page selections and scroll-state changes to it. Header images and analytics are
 * handled by its own FeedBaseView methods.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.main.navolution.seeall.FeedBasePresenter;
import com.elladex.android.main.navolution.seeall.FeedBaseView;
import com.elladex.android.main.navolution.seeall.resultsupcoming.previous.PreviousResultsFragment;
import com.elladex.android.main.navolution.seeall.resultsupcoming.today.TodayResultsFragment;
import com.elladex.android.main.navolution.seeall.resultsupcoming.upcoming.UpcomingResultsFragment;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ResultsUpcomingActivity extends AppCompatBaseActivity implements FeedBaseView {


    /**
     * Key of the intent extra that carries the Parcelable TaxonomyBaseResponse read in init.
     */
    public static final String EXTRA_TAXONOMY = "taxonomy-extra";
    /**
     * Duration handed to ImageUtils.getAlphaAnimator for the fade-in of the header image.
     */
    public static final long FADE_IN_ANIMATION_DURATION = 100L;

    @InjectView(R.id.toolbarContainer)
    LinearLayout mToolbarContainer;
    @InjectView(R.id.toolBar)
    Toolbar mToolbar;
    @InjectView(R.id.headerBackgroundImageView)
    ImageView mHeaderBackgroundImageView;
    @InjectView(R.id.rootLayout)
    FrameLayout mRootLayout;
    @InjectView(R.id.viewPager)
    ViewPager mViewPager;
    @InjectView(R.id.custom_title_textview)
    CustomFontTextView mCustomTitleTextView;
    @InjectView(R.id.custom_sub_title_textview)
    CustomFontTextView mCustomSubtitleTextView;

    FeedBasePresenter mPresenter;

    /**
     * Taxonomy read from the intent extra. initToolbar calls getName on it, so launching without
     * the extra makes onCreate throw.
     */
    protected TaxonomyBaseResponse mTaxonomy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is required: initToolbar and initViewPagerAndTabs read the views, mPresenter
        // and mTaxonomy that init sets up.
        init();
        initToolbar();
        initViewPagerAndTabs();
    }




    protected void init() {
        setContentView(R.layout.feed_base_activity);
        // Must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.inject(this);

        mPresenter = new FeedBasePresenter(this);

        // getParcelableExtra returns null when the extra is missing.
        mTaxonomy = getIntent().getParcelableExtra(EXTRA_TAXONOMY);

        mPresenter.loadHeaderImage(mTaxonomy);
    }

    protected void initToolbar() {
        // setSupportActionBar must come first, or getSupportActionBar returns null on the next
        // line.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because the two custom text views show the taxonomy name
        // and the subtitle instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mCustomTitleTextView.setText(mTaxonomy.getName());
        mCustomSubtitleTextView.setText(getString(R.string.results_upcoming_title));
    }

    private void initViewPagerAndTabs() {
        // The indices match the order in which the pages are added below (0 previous, 1 today, 2
        // upcoming), so a selected position maps straight to its tab label.
        final String[] tabsStrings = new String[]{getString(R.string.previous_cap), getString(R.string.today_cap), getString(R.string.upcoming_cap)};

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());

        Fragment previousFeedFragment = PreviousResultsFragment.newInstance(mTaxonomy);
        Fragment todayFeedFragment = TodayResultsFragment.newInstance(mTaxonomy);
        Fragment upcomingFeedFragment = UpcomingResultsFragment.newInstance(mTaxonomy);

        // The order of the addFragment calls fixes each page's position and title.
        pagerAdapter.addFragment(previousFeedFragment, getString(R.string.previous_cap));
        pagerAdapter.addFragment(todayFeedFragment, getString(R.string.today_cap));
        pagerAdapter.addFragment(upcomingFeedFragment, getString(R.string.upcoming_cap));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping to position 2 sends the upcoming label and the fixed string
                // "Scores" to the presenter together with the taxonomy.
                mPresenter.viewPagerOnPageSelected(mTaxonomy, tabsStrings[position],
                        "Scores");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mPresenter.viewPagerOnPageScrollStateChanged(state);
            }
        });

        // The tab strip is looked up directly rather than injected; setupWithViewPager takes its
        // tab titles from PagerAdapter.getPageTitle.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(mViewPager);

        // Opens on the middle "today" tab; this must run after setAdapter so that the position
        // exists.
        mViewPager.setCurrentItem(1);
        // A limit of 2 keeps two pages on each side of the current one, so with three pages all
        // three fragments stay loaded wherever the user is.
        mViewPager.setOffscreenPageLimit(2);
    }


    @Override
    public void loadHeaderImage(String url, boolean isAllfanzones) {
        // When the flag is set, url is ignored and a bundled drawable is shown. Both branches
        // center-crop, blur with radius 120, fall back to a plain color on error and fade in.
        if (isAllfanzones){
            Glide.with(this).load(R.drawable.football_event)
                    .bitmapTransform(new CenterCrop(this),
                            new BlurTransformation(this, 120))
                    .error(R.color.no_fanzone_banner_background)
                    .animate(ImageUtils.getAlphaAnimator(FADE_IN_ANIMATION_DURATION))
                    .into(mHeaderBackgroundImageView);
        }
        else{
            Glide.with(this).load(url)
                    .bitmapTransform(new CenterCrop(this),
                            new BlurTransformation(this, 120))
                    .error(R.color.no_fanzone_banner_background)
                    .animate(ImageUtils.getAlphaAnimator(FADE_IN_ANIMATION_DURATION))
                    .into(mHeaderBackgroundImageView);
        }
    }

    @Override
    public void trackHomeButtonClicked() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in initToolbar. The presenter is told before
        // onBackPressed closes the screen, and the superclass is still consulted for the return
        // value.
        if (item.getItemId() == android.R.id.home) {
            mPresenter.homeButtonClicked();
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void trackPageLoaded(String page, String section, String optionSelected, String fanzoneID) {
        // Forwards the four values unchanged to the static Mixpanel helper.
        MixpanelAnalyticsProvider.seeMorePageLoaded(page, section, optionSelected, fanzoneID);
    }

    /**
     * Serves a fixed, pre-built list of fragments. FragmentPagerAdapter calls getItem only for
     * pages its FragmentManager does not already hold.
     */
    static class PagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Both lists are appended together, so index i in each one refers to the same page.
         */
        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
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

/*
 * Turns ViewPager, app bar and button events from the fanzone screen into calls on
 * FanzonesInterface. It loads the user's taxonomies from UserProfileModel as tabs, fades the
 * header title and status bar as the app bar collapses, and records whether a page change came
 * from a swipe or a tap. Scroll-state callbacks set mUserIsSwiping, which viewPagerOnPageSelected
 * then reads, so the report depends on dragging being signalled before the page is selected.
 * Analytics calls are forwarded to the view.
 */
package com.elladex.android.main.navolution;

import android.support.v4.view.ViewPager;

import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;

public class FanzonesPresenter {

    private FanzonesInterface mView;
    private static final float FANZONE_TITLE_ALPHA_ACCELERATOR = 4.5f;
    private static final float STATUS_BAR_ALPHA_ACCELERATOR = 2.5f;
    /**
     * Starts at 0, so settling on the first tab before any other page change does not count as a
     * new idle page.
     */
    private int mPositionCurrentTab;
    protected boolean mUserIsSwiping = false;
    private boolean mFanzoneTabsLoaded = false;

    public FanzonesPresenter(FanzonesInterface view) {
         mView = view;
    }

    public void loadFanzoneTab() {
        ArrayList<TaxonomyBaseResponse> taxonomies = UserProfileModel.getInstance().taxonomies;
        // Only the first call passes firstTime true and, when the user has taxonomies, tracks the
        // home page and shows the all-fanzones header; later calls only reset the tabs.
        if(mFanzoneTabsLoaded) {
            mView.setFanzoneTabs(taxonomies,false);
        } else {
            mView.setFanzoneTabs(taxonomies,true);
            mFanzoneTabsLoaded = true;
            if(!taxonomies.isEmpty()) {
                trackHomePageLoaded("Summary", "Joined (Fanzone Bar Shown)");
                mView.loadFanzoneHeaderImage(null, true);
            }
        }
    }

    public void parallaxHeaderOnOffsetChanged(int headerHeight, int verticalOffset) {

        if(headerHeight != 0 || verticalOffset != 0) {
            // Integer division yields whole percent steps; for header 400 and offset -100 this is
            // -25, so alphaPercentage is 0.25, title alpha is max(0, 1 - 1.125) = 0, and the
            // status bar gets 0.625 * 255 = 159.375.
            int screenCollapsedPercentage = (verticalOffset * 100 / headerHeight);

            float alphaPercentage = Math.abs((float) screenCollapsedPercentage / 100);

            // The title is fully hidden from 23 percent collapse onward, since 4.5 * 0.23 exceeds
            // 1.
            float fanzoneTitleAlpha = Math.max(0, 1.0F - FANZONE_TITLE_ALPHA_ACCELERATOR * alphaPercentage);
            mView.setFanzoneTitleAlpha(fanzoneTitleAlpha);

            // The status bar alpha is capped at 255, which it reaches at 40 percent collapse.
            float headerColorAlpha = Math.abs(Math.min((STATUS_BAR_ALPHA_ACCELERATOR * alphaPercentage),1)) * 255;
            mView.setStatusBarColor(headerColorAlpha);
        }
    }

    public void viewPagerOnPageScrollStateChanged(int state, int positionCurrentTab) {

        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mUserIsSwiping = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE && mPositionCurrentTab != positionCurrentTab) {
            mUserIsSwiping = false;
            mView.onFragmentIdle();
            mPositionCurrentTab = positionCurrentTab;
            mView.expandAppBarLayout(true,false);

        }
    }

    public void viewPagerOnPageSelected(TaxonomyBaseResponse taxonomy) {
        String navigationAction;
        // One flag chooses both the action and the location: a drag reports a swipe from the page,
        // otherwise a tap from the fanzone bar.
        if (mUserIsSwiping) {
            navigationAction = "Swipe";
        } else {
            navigationAction = "Tap";
        }

        String eventLocation;
        if (mUserIsSwiping) {
            eventLocation = "Fanzone - Page (Excluding Navigation)";
        } else {
            eventLocation = "Fanzone Bar";
        }

        String fanzoneName = taxonomy.name;
        int fanzoneId = taxonomy.id;
        mView.trackFanzoneSelected(navigationAction,eventLocation,fanzoneName,fanzoneId);

        if(taxonomy.isAllFanzones()){
            mView.loadFanzoneHeaderImage(null, true);
        }else {
            mView.loadFanzoneHeaderImage(taxonomy.getTaxonomyFanzoneBannerURLString(), false);
        }

        mView.setFanzoneHeaderTitle(taxonomy.getName());

        trackFanzonePageLoaded(fanzoneName, "Summary", fanzoneId, "Joined (Fanzone Bar Shown)");
    }

    private void trackFanzonePageLoaded(String fanzoneName, String section, int fanzoneId, String fanzoneSummary) {
        mView.trackFanzonePageLoaded(fanzoneName, section, fanzoneId, fanzoneSummary);
    }

    public void viewPagerOnPageScrolled(float positionOffset, int positionOffsetPixels) {
        // Only an offset of exactly zero, the pager resting on a page, allows population; any
        // partial scroll blocks it.
        if(positionOffset == 0 && positionOffsetPixels == 0){
            mView.setDontPopulateFragment(false);
        }else{
            mView.setDontPopulateFragment(true);
        }
    }

    private void trackHomePageLoaded(String section, String fanzoneSummary) {
        mView.trackHomePageLoaded(section,fanzoneSummary);
    }

    public void editFanzoneButtonClicked() {
        mView.trackEditFanzonesButtonClicked();
    }
}

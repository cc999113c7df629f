/*
 * Drives the home screen's pager, taxonomy filter and menu badges, sending each outcome to a
 * MainActivityMvp.View. Badge counts are requested from the Interactor, which hands itself back
 * the presenter so it can call the onGet…Successful callbacks. The current filter
 * (mCurrentTaxonomy) and the last seen taxonomy list are shared state, updated both by profile
 * updates and by filter changes. setAllFanzonesTaxonomy must be called before the first profile
 * update or filter-button click, because those paths read or dereference the all-fanzones
 * taxonomy. mViewPagerUpdates counts every pager rebuild, so later steps can tell the first setup
 * from later ones.
 */
package com.elladex.android.main.home;

import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MainActivityPresenter {

    protected TaxonomyBaseResponse mCurrentTaxonomy;
    protected List<TaxonomyBaseResponse> mTaxonomiesList;
    /**
     * Raised by both updateViewPagerIfNecessary and onTaxonomyFilterChanged, and read only by
     * onNoTodayGamesAvailable.
     */
    protected int mViewPagerUpdates = 0;
    private MainActivityMvp.View mView;
    private MainActivityMvp.Interactor mInteractor;
    private TaxonomyBaseResponse mAllFanzonesTaxonomy;


    public MainActivityPresenter(MainActivityMvp.View view, MainActivityMvp.Interactor interactor) {
        this.mView = view;
        this.mInteractor = interactor;
        // The seen-count goes up once per presenter created, before any tooltip check reads it.
        mView.incrementNumberOfTimesSeenHomefeed();
    }

    public void updatePredictionsBadgeCount() {
        mInteractor.getRemainingPredictionCount(this);
    }

    public void updateNotificationsBadgeCount() {
        mInteractor.getUnreadNotificationsCount(this);
    }

    public void onGetUnreadNotificationsCountSuccessful(Integer count) {
        mView.showNotificationsMenuBadgeCount(count);
    }

    public void onGetRemainingPredictionCountSuccessful(int count) {
        mView.showPredictionLeagueMenuBadge(count);
    }

    public void onUserProfileObserverReady(List<TaxonomyBaseResponse> taxonomiesList) {
        updateViewPagerIfNecessary(taxonomiesList);
        mView.loadHeaderImage();
        mView.setFilterAndAllScoresButtonsVisibility(true);
        int numberOfTimesSeenHomefeed = mView.getNumberOfTimesSeenHomefeed();
        boolean hasCompletedUploadCoverPhotoToolTip = mView.getHasCompletedUploadCoverPhotoToolTip();
        // The tooltip appears from the second view onward until the cover-photo tooltip is
        // completed. Example: a count of 2 with the tooltip not done shows it, and a count of 1
        // does not.
        if (numberOfTimesSeenHomefeed >= 2 && !hasCompletedUploadCoverPhotoToolTip) {
            mView.showTooltip();
        }
    }

    public void updateViewPagerIfNecessary(List<TaxonomyBaseResponse> taxonomiesList) {
        // The first call always rebuilds the pager. Later calls rebuild only when List.equals
        // reports a difference, which depends on order, so [A,B] followed by [B,A] also counts as
        // a change.
        boolean pagerNeedsUpdate = mTaxonomiesList == null || didTaxonomiesChange(taxonomiesList);
        if (pagerNeedsUpdate) {
            if (mTaxonomiesList == null) {
                // On the first update the filter starts at all fanzones. That value must already
                // be set, or the equals call below throws.
                mCurrentTaxonomy = mAllFanzonesTaxonomy;
            }

            // Copying the list means later changes to the caller's list cannot hide a difference
            // at the next comparison.
            mTaxonomiesList = new ArrayList<>(taxonomiesList);
            // The all-fanzones filter is never treated as removed. Any other filter missing from
            // the new list falls back to all fanzones.
            boolean wasCurrentTaxonomyRemoved = !mCurrentTaxonomy.equals(mAllFanzonesTaxonomy) && wasCurrentTaxonomyRemoved(taxonomiesList);
            if (wasCurrentTaxonomyRemoved) {
                mCurrentTaxonomy = mAllFanzonesTaxonomy;
            }
            mView.setTaxonomyFilterIcon(mCurrentTaxonomy);
            mView.setFaxonomyFilterTextColor(mCurrentTaxonomy);
            updateClearFilterIcon(mCurrentTaxonomy);
            mView.setViewPagerAndTabs(mCurrentTaxonomy);
            mViewPagerUpdates++;
        }
    }

    private void updateClearFilterIcon(TaxonomyBaseResponse taxonomy) {
        if (taxonomy.isAllFanzones()) {
            mView.setDisplayClearFilterImageView(false);
        } else {
            mView.setDisplayClearFilterImageView(true);
        }
    }

    private boolean wasCurrentTaxonomyRemoved(List<TaxonomyBaseResponse> taxonomiesList) {
        return !taxonomiesList.contains(mCurrentTaxonomy);
    }

    private boolean didTaxonomiesChange(List<TaxonomyBaseResponse> taxonomiesList) {
        return !mTaxonomiesList.equals(taxonomiesList);
    }

    public void onAllSportsButtonClicked() {
        mView.goToAllScoresScreen();
    }

    public void onFilterButtonClicked() {
        // The same button toggles. With no filter it opens the overlay, and with a filter set it
        // clears back to all fanzones.
        if (mCurrentTaxonomy.isAllFanzones()) {
            mView.showFilterOverlay(mCurrentTaxonomy);
        } else {
            onTaxonomyFilterChanged(mAllFanzonesTaxonomy);
        }
    }

    /**
     * No check for an unchanged taxonomy is made, so selecting the current filter again still
     * rebuilds the pager and bumps the counter.
     */
    public void onTaxonomyFilterChanged(TaxonomyBaseResponse taxonomy) {
        mCurrentTaxonomy = taxonomy;
        mView.expandHeader();
        mView.setViewPagerAndTabs(mCurrentTaxonomy);
        mView.setFaxonomyFilterTextColor(mCurrentTaxonomy);
        mView.setTaxonomyFilterIcon(mCurrentTaxonomy);
        updateClearFilterIcon(mCurrentTaxonomy);
        mViewPagerUpdates++;
    }

    public void onPageSelected(int position) {
        boolean isAllFanzonesTaxonomy = mCurrentTaxonomy.isAllFanzones();
        String filterName = mCurrentTaxonomy.name;
        // Positions 0, 1 and 2 map to the previous, today and upcoming tabs. Any other position is
        // not tracked.
        switch (position) {
            case 0:
                MixpanelAnalyticsProvider.trackPreviousEventsTabLoaded(filterName, isAllFanzonesTaxonomy);
                break;
            case 1:
                MixpanelAnalyticsProvider.trackTodaysEventsTabLoaded(filterName, isAllFanzonesTaxonomy);
                break;
            case 2:
                MixpanelAnalyticsProvider.trackUpcomingEventsTabLoaded(filterName, isAllFanzonesTaxonomy);
                break;
        }
    }

    public void setAllFanzonesTaxonomy(TaxonomyBaseResponse allFanzonesTaxonomy) {
        mAllFanzonesTaxonomy = allFanzonesTaxonomy;
    }

    public void onNoTodayGamesAvailable() {
        // The upcoming tab is chosen only during the initial setup. After the first pager build
        // the counter is 1, so it switches. After a filter change the counter is 2, so the user's
        // tab is kept.
        if (mViewPagerUpdates <= 1) {
            mView.setCurrentTabToUpcomingTab();
        }
    }
}

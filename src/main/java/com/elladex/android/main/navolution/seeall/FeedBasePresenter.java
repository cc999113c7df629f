/*
 * Turns taxonomy data and pager events into calls on FeedBaseView. It picks the header image to
 * load, builds the tracking fields for each selected tab and forwards back-button taps. It also
 * keeps a swiping flag that scroll-state changes set and that the accessors read or overwrite.
 */
package com.elladex.android.main.navolution.seeall;

import android.support.v4.view.ViewPager;

import com.elladex.android.utils.StringUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public class FeedBasePresenter {

    FeedBaseView mView;
    /**
     * Stays false until the first drag state arrives.
     */
    protected boolean mUserIsSwiping = false;

    public FeedBasePresenter(FeedBaseView view) {
        mView = view;
    }

    /**
     * Checks three cases in order: all fanzones gives (null, true), a non-null url at the end of
     * the whole photos chain gives (that url, false), and anything else gives (null, false).
     * taxonomy must not be null.
     */
    public void loadHeaderImage(TaxonomyBaseResponse taxonomy) {
        if (taxonomy.isAllFanzones()) {
            mView.loadHeaderImage(null, true);
        } else if (taxonomy.photos != null && taxonomy.photos.android != null && taxonomy.photos.android.fanzoneBanner != null
                && taxonomy.photos.android.fanzoneBanner.url != null) {
            mView.loadHeaderImage(taxonomy.photos.android.fanzoneBanner.url, false);
        } else {
            mView.loadHeaderImage(null, false);
        }
    }

    /**
     * Dragging sets the flag and idle clears it; settling leaves the flag unchanged.
     */
    public void viewPagerOnPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mUserIsSwiping = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            mUserIsSwiping = false;
        }
    }

    public void viewPagerOnPageSelected(TaxonomyBaseResponse taxonomy, String pageSelected, String section) {
        String capitalWordPageSelectedString = StringUtils.capitalizeFirstLetter(pageSelected);
        String fanzoneID;
        String fanzoneName;
        // All fanzones use the fixed ID "0" and the name "All Fanzones". Any other taxonomy uses
        // its own id as a string and its name.
        if (taxonomy.isAllFanzones()) {
            fanzoneID = "0";
            fanzoneName = "All Fanzones";
        } else {
            fanzoneID = String.valueOf(taxonomy.getId());
            fanzoneName = taxonomy.name;
        }
        // The fanzone name is passed as the view's page argument, and the section is passed
        // unchanged.
        trackFanzonePageLoaded(fanzoneName, section, capitalWordPageSelectedString, fanzoneID);
    }

    public void seenTenItems() {
    }

    protected void trackFanzonePageLoaded(String fanzoneName, String section, String optionSelected, String fanzoneID) {
        mView.trackPageLoaded(fanzoneName, section, optionSelected, fanzoneID);
    }

    public void homeButtonClicked() {
        mView.trackHomeButtonClicked();
    }

    public boolean isUserIsSwiping() {
        return mUserIsSwiping;
    }

    public void setUserIsSwiping(boolean userIsSwiping) {
        this.mUserIsSwiping = userIsSwiping;
    }
}

/*
 * Callbacks FanzonesPresenter uses to drive the fanzone screen: tab setup, header image and title,
 * fading of the title and status bar, app bar expansion, gating of page population, and analytics
 * tracking.
 */
package com.elladex.android.main.navolution;

import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;

public interface FanzonesInterface {
    /**
     * Set true while the pager is part way between pages and false once it rests exactly on a
     * page.
     */
    void setDontPopulateFragment(boolean dontPopulateFragment);
    void onFragmentIdle();
    void trackHomePageLoaded(String section, String fanzoneSummary);
    void trackFanzonePageLoaded(String fanzoneName, String section, int fanzoneId, String fanzoneSummary);
    void trackFanzoneSelected(String navigationAction, String eventLocation, String fanzoneName, int fanzoneId);
    void trackEditFanzonesButtonClicked();
    void setFanzoneTitleAlpha(float fanzoneTitleAlpha);
    /**
     * FanzonesPresenter passes this on a 0 to 255 scale, while setFanzoneTitleAlpha gets 0 to 1.
     */
    void setStatusBarColor(float alpha);
    void loadFanzoneHeaderImage(String bannerUrl, boolean isAllFanzones);
    /**
     * firstTime is true only on the first load from the presenter.
     */
    void setFanzoneTabs(ArrayList<TaxonomyBaseResponse> taxonomies, boolean firstTime);
    void setFanzoneHeaderTitle(String title);
    void expandAppBarLayout(boolean expand, boolean animate);
}

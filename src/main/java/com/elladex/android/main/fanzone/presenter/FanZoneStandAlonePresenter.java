/*
 * Turns the collapsing header's scroll offset into a title alpha and a status-bar alpha for the
 * stand-alone view. Both fade by the collapsed fraction times an accelerator, so the title
 * vanishes and the bar turns opaque before the header fully collapses.
 */
package com.elladex.android.main.fanzone.presenter;

import com.elladex.android.main.fanzone.interactor.FanzoneInteractor;
import com.elladex.android.main.fanzone.interfaces.FanZoneStandAloneInterface;

public class FanZoneStandAlonePresenter {

    /**
     * The title reaches zero alpha at about 22 percent collapse, since 1 / 4.5 is about 0.22.
     */
    private static final float FANZONE_TITLE_ALPHA_ACCELERATOR = 4.5f;
    /**
     * The status bar reaches full opacity at 40 percent collapse, since 1 / 2.5 is 0.4.
     */
    private static final float STATUS_BAR_ALPHA_ACCELERATOR = 2.5f;
    private FanZoneStandAloneInterface mView;
    private FanzoneInteractor mInteractor;

    public FanZoneStandAlonePresenter(FanZoneStandAloneInterface view, FanzoneInteractor interactor) {
        mView = view;
        mInteractor = interactor;
    }

    public void parallaxHeaderOnOffsetChanged(int headerHeight, int verticalOffset) {
        // No update when there is neither header height nor scroll.
        if (headerHeight == 0 && verticalOffset == 0) {
            return;
        }

        // Integer division truncates toward zero; for example, offset -150 on height 400 gives
        // -37.
        int screenCollapsedPercentage = verticalOffset * 100 / (headerHeight);
        float alphaPercentage = Math.abs((float) screenCollapsedPercentage / 100);
        // With 0.37, the result is 1 - 0.37 * 4.5 = -0.665, which is clamped to 0.
        float fanzoneTitleAlpha = Math.max(0, 1f - alphaPercentage * FANZONE_TITLE_ALPHA_ACCELERATOR);
        mView.setFanzoneTitleAlpha(fanzoneTitleAlpha);
        // With 0.37, the result is min(0.925, 1) * 255 = 235.875, which goes to the view as a 0 to
        // 255 value.
        float headerColorAlpha = Math.abs(Math.min(alphaPercentage * STATUS_BAR_ALPHA_ACCELERATOR, 1f)) * 255;
        mView.setStatusBarColor(headerColorAlpha);
    }

}

/*
 * View callbacks for the stand-alone fanzone screen, driven by its presenter while the header
 * scrolls.
 */
package com.elladex.android.main.fanzone.interfaces;

import com.elladex.backend.models.responses.TaxonomyResponse;

public interface FanZoneStandAloneInterface {
    /**
     * The presenter passes a value from 0 to 255 here, not a 0 to 1 fraction.
     */
    void setStatusBarColor(float alpha);
    void setFanzoneTitleAlpha(float alpha);
    void loadFanzoneHeaderImage(String url);
    void setFanzoneFragment(TaxonomyResponse fanzone);
}

/*
 * Callback through which BaseFeedPresenter reports another ten feed items seen.
 */
package com.elladex.android.main.navolution.seeall;

public interface BaseFeedView {
    void trackSeenTenItems();
}

/*
 * Callbacks through which FeedBasePresenter makes its screen load the header image and send
 * analytics.
 */
package com.elladex.android.main.navolution.seeall;

public interface FeedBaseView {
    void loadHeaderImage(String url, boolean isAllFanzones);

    void trackPageLoaded(String page, String section, String optionSelected, String fanzoneID);

    void trackHomeButtonClicked();
}

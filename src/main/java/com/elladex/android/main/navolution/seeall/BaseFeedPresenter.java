/*
 * Tells a BaseFeedView each time the user scrolls past a new block of ten list items. It keeps the
 * highest position already reported, so a block is reported only once.
 */
package com.elladex.android.main.navolution.seeall;

import java.util.List;

public abstract class BaseFeedPresenter {

    public static final int NATIVE_AD_INIT_INDEX = 4;
    public static final int NATIVE_AD_NTH_ITEM = 10;

    protected BaseFeedView mView;
    protected int mLastItemScrolledPos;

    public BaseFeedPresenter(BaseFeedView view) {
        mView = view;
    }

    public void onScrolled(List<ListItem> listItemList, int lastCompletelyVisibleItemPosition, int firstCompletelyVisibleItemPosition, int lastVisibleItemPosition) {
        // Position 9 gives (9+1)%10 == 0 and 9 > 0, so it reports and stores 9. Scrolling back to
        // 9 fails the second test, and 19 is the next position that reports.
        if ((lastCompletelyVisibleItemPosition + 1) % 10 == 0 && lastCompletelyVisibleItemPosition > mLastItemScrolledPos) {
            mView.trackSeenTenItems();
            mLastItemScrolledPos = lastCompletelyVisibleItemPosition;
        }
    }
}

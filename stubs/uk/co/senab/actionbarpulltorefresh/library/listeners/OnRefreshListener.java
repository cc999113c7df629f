// Stand-in for ActionBar-PullToRefresh's OnRefreshListener (only 0.5, another API, is served).
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

    void onRefreshStarted(View view);
}

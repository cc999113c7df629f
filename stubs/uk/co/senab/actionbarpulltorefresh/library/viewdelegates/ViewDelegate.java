// Stand-in for ActionBar-PullToRefresh's ViewDelegate (only 0.5, another API, is served): decides
// whether a pullable view is at its top, so that a pull may start.
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import android.view.View;

public interface ViewDelegate {

    boolean isReadyForPull(View view, float x, float y);
}

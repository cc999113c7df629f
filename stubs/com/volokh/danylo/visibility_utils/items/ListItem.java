// Stand-in for VideoPlayerManager's visibility_utils ListItem (not served): a list row that can say
// how much of its view is visible and be made the active (or inactive) row.
package com.volokh.danylo.visibility_utils.items;

import android.view.View;

public interface ListItem {

    int getVisibilityPercents(View view);

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}

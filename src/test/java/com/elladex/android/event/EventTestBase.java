package com.elladex.android.event;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.elladex.android.AppTestBase;
import com.elladex.android.R;
import com.elladex.android.components.event.EventActivity;
import com.elladex.android.utils.LaunchActivityUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Shared by the event part's tests: an event opened as the home opens it, and its texts and tabs. */
public abstract class EventTestBase extends AppTestBase {

    /** Opens an event as a tap on it in the home feed does (the events widget's call). */
    static <T extends Activity> T openFromHome(int eventId, Class<T> cls) {
        // Passes true as the home's events widget does, so the event opens the way a tap in the
        // feed opens it.
        LaunchActivityUtils.launchEvent(RuntimeEnvironment.getApplication(), eventId, true);
        // EventActivity starts first and then the screen asked for, so it is taken off before cls.
        next(EventActivity.class);
        T activity = next(cls);
        // The event page builds its tabs once a poll (every 3 s of real time) finds the header's event.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.event_chat_pager);
        // Waits at most 10 settles. A screen without the pager returns at once, and tabs that
        // never come return without them.
        for (int i = 0; pager != null && pager.getAdapter() == null && i < 10; i++) {
            settle();
        }
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> tabs(Activity activity, int id) {
        TabLayout tabLayout = (TabLayout) activity.findViewById(id);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(tabLayout.getTabAt(i).getText().toString());
        }
        return titles;
    }
}

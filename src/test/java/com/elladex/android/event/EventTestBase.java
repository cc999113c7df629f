package com.elladex.android.event;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.android.AppTestBase;
import com.elladex.android.R;
import com.elladex.android.components.event.EventActivity;
import com.elladex.android.utils.LaunchActivityUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the event part's tests: opening screens as the app starts them, and reading what they
 * show.
 */
public abstract class EventTestBase extends AppTestBase {

    /** Starts the screen the app started last, lets it load, and returns it. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens an event as a tap on it in the home feed does (the events widget's call). */
    static <T extends Activity> T openFromHome(int eventId, Class<T> cls) {
        LaunchActivityUtils.launchEvent(RuntimeEnvironment.getApplication(), eventId, true);
        next(EventActivity.class);
        T activity = next(cls);
        // The event page builds its tabs once a poll (every 3 s of real time) finds the header's event.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.event_chat_pager);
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

    /** The texts of the shown views under a view, one a line. */
    static String shown(View view) {
        StringBuilder texts = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.append(shown(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts.toString();
    }

    static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }
}

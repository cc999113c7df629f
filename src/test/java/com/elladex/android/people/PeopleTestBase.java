package com.elladex.android.people;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.account.AccountTestBase;
import com.elladex.android.main.launcher.LauncherActivity;
import com.elladex.backend.builders.BaseRequestBuilder;
import com.elladex.backend.models.responses.UserFullResponse;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The people tests: the device's contacts provider is there (empty until a test adds contacts),
 * and the Facebook SDK's own calls never leave the host (AccountTestBase).
 */
public abstract class PeopleTestBase extends AccountTestBase {

    @Before
    public void deviceContacts() {
        DeviceContacts.install();
    }

    /**
     * Starts the screen with its window attached before it resumes: a device creates, resumes and
     * attaches it in one go, before any answer is handled, while the host would run the looper in
     * between and hand a quick answer to a screen that is not yet on show.
     */
    static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).visible().resume().get();
        settle();
        return activity;
    }

    /**
     * The screen the launcher goes on to. The launcher may ask for it more than once (each time
     * its deep-link session reports in), so any repeat is dropped.
     */
    static Intent launch() {
        open(LauncherActivity.class, null);
        Intent first = next();
        while (next() != null) {
            // a repeat of the same start
        }
        return first;
    }

    /** The intent of the next screen the app started. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text view showing the text, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page of a tab, once the screen's pager shows it. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(FragmentActivity activity, int tab, Class<F> type) {
        pager(activity.getWindow().getDecorView()).setCurrentItem(tab);
        settle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (F) fragment;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = pager(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    /** The list row (of a ListView or RecyclerView) that shows the text. */
    static View row(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof AbsListView || view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** What the stand-in answers to one of the app's request builders. */
    @SuppressWarnings("unchecked")
    static <T> T fetch(BaseRequestBuilder builder, Class<T> type) {
        final Object[] answer = new Object[1];
        builder.setResponseListener(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                answer[0] = response;
            }
        }, type).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                answer[0] = error;
            }
        }).setTag("test").build().execute();
        settle();
        if (!type.isInstance(answer[0])) {
            throw new AssertionError("no answer: " + answer[0]);
        }
        return (T) answer[0];
    }

    static List<Integer> ids(UserFullResponse[] users) {
        List<Integer> ids = new ArrayList<>();
        for (UserFullResponse user : users) {
            ids.add(user.id);
        }
        return ids;
    }
}

package com.elladex.android.predictions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.android.AppTestBase;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.launcher.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import static org.robolectric.Shadows.shadowOf;

/** Opens screens as the app starts them and reads what they show. */
public abstract class PredictionsTestBase extends AppTestBase {

    /** Crouton keeps its queue in a static, so a message left from one test would hold back the next. */
    @Before
    public void clearCroutons() {
        Crouton.cancelAllCroutons();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Screens left open would stay registered on the app's event bus and answer the next test's events;
     * once they are closed, Branch ends its session before the next test opens one.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and gone
            }
        }
        opened.clear();
        settle();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the activity the intent names, as Android would, and lets its requests come back. Its window is
     * attached before it resumes: a device does both in one go, before any answer is handled.
     */
    static <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).visible().resume();
            opened.add(controller);
            T activity = controller.get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the launcher goes on to; a repeat of the same start (deep-link session) is dropped. */
    static Intent launch() {
        open(new Intent(app(), LauncherActivity.class));
        Intent first = next();
        while (next() != null) {
            // a repeat of the same start
        }
        return first;
    }

    /** Logged in, the launcher leads to the home screen. */
    static MainActivity home(String user, String password) {
        logIn(user, password);
        return open(launch());
    }

    /** The screen a bottom-bar button of the home screen opens. */
    static <T extends Activity> T tab(MainActivity home, int button) {
        home.findViewById(button).performClick();
        return open(next());
    }

    /** The next activity the app started. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the shown text views under a view, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Whether the screen shows the text within the next 3 s, such as a crouton, which goes again after 3 s. */
    static boolean showsSoon(Activity activity, String text) {
        for (int i = 0; i < 30 && !texts(activity).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return texts(activity).contains(text);
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}

package com.elladex.android.predictions;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.elladex.android.AppTestBase;
import com.elladex.android.main.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the predictions tests: the screens they open closed after each, the home logged in, its bottom bar. */
public abstract class PredictionsTestBase extends AppTestBase {

    /** Crouton keeps its queue in a static, so a message left from one test would hold back the next. */
    @Before
    public void clearCroutons() {
        Crouton.cancelAllCroutons();
    }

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
        // Emptied so the next test's teardown does not close these screens again.
        opened.clear();
        settle();
    }

    /**
     * The application Robolectric set up for the running test.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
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

    /** Whether the screen shows the text within the next 3 s, such as a crouton, which goes again after 3 s. */
    static boolean showsSoon(Activity activity, String text) {
        // 30 steps of 100 ms of main-looper time make the 3 s; the loop stops early once the text
        // shows.
        for (int i = 0; i < 30 && !texts(activity).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // Each step also waits 50 ms of real time, about 1.5 s in all when the text never
                // comes.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more, since the last step of idling may be the one that shows it.
        return texts(activity).contains(text);
    }
}

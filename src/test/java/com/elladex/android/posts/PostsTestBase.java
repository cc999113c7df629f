package com.elladex.android.posts;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.elladex.android.AppTestBase;
import com.elladex.android.components.event.EventActivity;
import com.elladex.android.main.event.EventNavolutionActivity;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.network.VolleySingleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Shared by the posts-media tests: opens a screen as the app's intent asks, and reads back what
 * it shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PostsTestBase extends AppTestBase {

    /**
     * Sets the screen up and lets it load. On a device the window is attached in the same step as
     * the resume, before any answer can come back; here the stand-in answers within that step, so
     * the requests wait until the screen is up. The screen gets the window focus, as the top one
     * does.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // get returns the activity and drops the controller.
        return launch(cls, intent).get();
    }

    /** As open, keeping the screen's controller to take it through later steps of its life. */
    static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
        // stop and start must wrap setup exactly; leaving the queue stopped would leave every
        // later request of the test unanswered.
        queue.stop();
        // setup takes the activity through create, start, resume and visible in one step.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
        queue.start();
        // settle lets the requests held back during setup run and their answers reach the screen.
        settle();
        return controller;
    }

    /** The event screen on its chat, opened as the app opens an event. */
    static Activity openEvent(int eventId) {
        // EventActivity and EventNavolutionActivity are opened in turn, each from the intent
        // started before it, as the app opens an event.
        LaunchActivityUtils.launchEvent(RuntimeEnvironment.getApplication(), eventId, true);
        open(EventActivity.class, next());
        return open(EventNavolutionActivity.class, next());
    }

    /** Scrolls the lists on screen, as a fan does, down to their last rows. */
    static void scrollDown(View view) {
        // Each list is scrolled to its last row; the loop below then reaches lists nested inside
        // it too.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else if (view instanceof ListView) {
            ((ListView) view).setSelection(((ListView) view).getCount() - 1);
        }
        // The recursion visits every child, so every list in the view tree is scrolled.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollDown(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The texts on screen, in order. */
    static List<String> shown(Activity activity) {
        return textList(activity.getWindow().getDecorView());
    }
}

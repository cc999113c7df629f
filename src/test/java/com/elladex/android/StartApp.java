package com.elladex.android;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.android.volley.RequestQueue;
import com.elladex.android.main.launcher.LauncherActivity;
import com.elladex.backend.network.VolleySingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;


import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (the host's part): creates EllaDexApplication from the manifest,
 * starts the API stand-in, launches LauncherActivity (or the screen or deep link given) and follows
 * the app's own code from screen to screen, printing each screen's class and saving its PNG under
 * target/screens. Run it with the README's start command:
 *   -Dscreen=CLASS   the activity to open instead of LauncherActivity
 *   -Dextras=k=v,..  string extras for it (a number becomes an int or long extra)
 *   -Duri=URI        a deep link (elladex://...) handed to LauncherActivity as its data
 *   -Dpush=k=v,..    a push message's data, delivered as Play services does (a GCM broadcast);
 *                    the screen its notification opens when tapped comes first
 *   -Dscreens=N      how many screens to follow (default 6)
 *   -Dreopen=true    when the screens come to an end, the user opens the app again (the launcher)
 *   -Duser=NAME:PASSWORD  log in at the stand-in first (a user of stubs/data/_users.json)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The limit of 2 keeps any colons after the first in the password. With no property the
        // split gives one part, so nobody is logged in.
        String[] user = System.getProperty("user", "").split(":", 2);
        if (user.length == 2) {
            logIn(user[0], user[1]);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String screen = System.getProperty("screen", "");
        // The screen must be a fully qualified class name in the app's package. The loop below
        // loads it with Class.forName.
        intent.setClassName("com.elladex.android", screen.isEmpty() ? LauncherActivity.class.getName() : screen);
        String uri = System.getProperty("uri", "");
        if (!uri.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
        }
        // An empty property splits to one empty string, which has no '=' and is skipped.
        for (String pair : System.getProperty("extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                // Up to 9 digits always fits an int (999999999 < 2147483647). So "id=42" gives an
                // int and "id=1234567890" a long. A run of digits past long's range makes
                // parseLong throw.
                if (kv[1].matches("-?\\d{1,9}")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                else if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Long.parseLong(kv[1]));
                else intent.putExtra(kv[0], kv[1]);
            }
        }
        String push = System.getProperty("push", "");
        if (!push.isEmpty()) {
            // A push replaces the screen, link and extras built above: the tapped notification's
            // intent comes first.
            intent = push(push);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        int screens = Integer.getInteger("screens", 6);
        // Stops after N screens, or once a screen starts no further activity.
        for (int i = 1; intent != null && i <= screens; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen's Volley requests wait until it is up, as on a device (PostsTestBase).
            RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
            queue.stop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
            queue.start();
            // Lets the requests released by start() finish and their replies reach the screen
            // before it is printed and drawn.
            settle();
            Activity activity = controller.get();
            // For example "1-LauncherActivity", so the PNGs sort in the order the screens were
            // opened.
            String name = i + "-" + cls.getSimpleName();
            System.out.println("screen " + name + (activity.isFinishing() ? " (finished)" : ""));
            View root = activity.getWindow().getDecorView();
            // A window that was never laid out has zero size, and createBitmap refuses a zero
            // width or height.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // Takes, and removes from the queue, the next activity any code started. Null ends the
            // loop unless a reopen is pending.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null && Boolean.getBoolean("reopen")) {
                // Cleared so the launcher is reopened only once, not after every later end.
                System.setProperty("reopen", "false");
                intent = new Intent(Intent.ACTION_MAIN).setClassName("com.elladex.android", LauncherActivity.class.getName());
            }
        }
    }

    /** Delivers the push, lets the service it is handed on to show it, returns its tap's intent. */
    private static Intent push(String data) throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Every pair must contain '=': for a pair without one, kv[1] throws.
        for (String pair : data.split(",")) {
            String[] kv = pair.split("=", 2);
            message.putExtra(kv[0], kv[1]);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        // Runs the receiver the broadcast reaches. It is expected to start a service, which the
        // next line takes.
        shadowOf(Looper.getMainLooper()).idle();
        Intent handedOn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // handleIntent runs the service's work at once on this thread, so its notification exists
        // when the next lines read it.
        Robolectric.buildIntentService(Class.forName(handedOn.getComponent().getClassName()).asSubclass(IntentService.class), handedOn)
                .create().handleIntent();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification shown. If the service showed none, this throws.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        System.out.println("notification: " + shadowOf(shown).getContentText());
        // The intent wrapped in the notification's PendingIntent: the screen a tap would open.
        return shadowOf(shown.contentIntent).getSavedIntent();
    }
}

package com.elladex.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.main.launcher.LauncherActivity;
import com.elladex.android.services.home.HomeSyncService;
import com.elladex.android.services.userprofile.UserProfileSyncService;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.BaseRequestBuilder;
import com.elladex.backend.builders.post.AuthRequestBuilder;
import com.elladex.backend.models.responses.AuthResponse;
import com.elladex.stub.ApiServer;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start runner, as the host's part: the API stand-in on the port that
 * the app's server_values name (from the shipped data folder), a device
 * id, the main looper run with its clock moving on, and the sync framework that runs the app's
 * sync adapters when the app requests a sync. The tests' own steps are here too: a request of the
 * app's builders, a screen started as the app asks, and what a screen shows.
 */
public abstract class AppTestBase {

    private static ApiServer server;

    /** A new stand-in for each test class, so that what one class posts doesn't reach another. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(new File("stubs/data"), 8765);
    }

    /**
     * On Android, Retrofit hands its answers to the main thread, as the app's callbacks expect
     * (they touch views); Retrofit picks that platform by the VM's name, so its platform is made
     * while the name says Dalvik, before any Retrofit call of this sandbox.
     */
    @BeforeClass
    public static void retrofitAnswersOnTheMainThread() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppTestBase.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static ApiServer server() {
        return server;
    }

    @Before
    public void setDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
    }

    /**
     * Runs the main looper, its clock moving on, while the app's requests go to the stand-in and
     * come back (3 s of the app's time), and the syncs that the app requests meanwhile.
     */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runRequestedSync(UserProfileSyncService.class, R.string.syncadapter_package_userprofile);
            runRequestedSync(HomeSyncService.class, R.string.syncadapter_package_home);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What Android's sync manager does for a requested sync: binds the service, performs the sync. */
    private static void runRequestedSync(Class<? extends Service> service, int authorityId) {
        String authority = RuntimeEnvironment.getApplication().getString(authorityId);
        for (Account account : AccountManager.get(RuntimeEnvironment.getApplication()).getAccounts()) {
            ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
            if (status == null || status.syncRequests == 0) {
                continue;
            }
            status.syncRequests = 0;
            Robolectric.buildService(service).create();
            try {
                for (Field field : service.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())
                            && AbstractThreadedSyncAdapter.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        ContentProviderClient provider = RuntimeEnvironment.getApplication()
                                .getContentResolver().acquireContentProviderClient(authority);
                        ((AbstractThreadedSyncAdapter) field.get(null))
                                .onPerformSync(account, new Bundle(), authority, provider, new SyncResult());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in at the stand-in with the app's own request and keeps the account and token as the
     * log-in screen does, then lets the profile sync run.
     */
    public static Account logIn(String username, String password) {
        final AuthResponse[] auth = new AuthResponse[1];
        AuthRequestBuilder.newBuilder(username, password).setResponseListener(new Response.Listener<AuthResponse>() {
            @Override
            public void onResponse(AuthResponse response) {
                auth[0] = response;
            }
        }, AuthResponse.class).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                throw new AssertionError("log-in refused: " + error);
            }
        }).setTag("test").build().execute();
        for (int i = 0; i < 20 && auth[0] == null; i++) {
            settle();
        }
        Account account = new Account(username, EllaDexApplication.getAccountType());
        AccountManager accountManager = AccountManager.get(RuntimeEnvironment.getApplication());
        accountManager.addAccountExplicitly(account, password, null);
        accountManager.setAuthToken(account, "FullAccess", auth[0].accessToken);
        SyncUtils.syncUserProfile(account);
        settle();
        return account;
    }

    /** Runs the request of one of the app's builders at the stand-in; gives {answer, error}. */
    public static Object[] send(BaseRequestBuilder builder, Class<?> type) {
        final Object[] result = new Object[2];
        builder.setResponseListener(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                result[0] = response;
            }
        }, type).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                result[1] = error;
            }
        }).setTag("test").build().execute();
        settle();
        return result;
    }

    /** What the stand-in answers to a request of one of the app's builders. */
    @SuppressWarnings("unchecked")
    public static <T> T fetch(BaseRequestBuilder builder, Class<T> type) {
        Object[] result = send(builder, type);
        if (!type.isInstance(result[0])) {
            throw new AssertionError("no answer: " + result[1]);
        }
        return (T) result[0];
    }

    /** The screens that open started, for a test base to close them after a test. */
    protected static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void forgetOpened() {
        opened.clear();
    }

    /**
     * Starts the screen with its window attached before it resumes, and lets its requests come
     * back: a device creates, resumes and attaches it in one go, before any answer is handled,
     * while the host would run the looper in between and hand a quick answer to a screen that is
     * not yet on show.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).visible().resume();
        opened.add(controller);
        settle();
        return controller.get();
    }

    /** Recreates the screen opened last, as a rotation does, and gives its new instance. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreateLast() {
        ActivityController<?> controller = opened.get(opened.size() - 1);
        controller.recreate();
        settle();
        return (T) controller.get();
    }

    /** As open, for the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The screen the launcher goes on to. The launcher may ask for it more than once (each time
     * its deep-link session reports in), so any repeat is dropped.
     */
    public static Intent launch() {
        open(LauncherActivity.class, null);
        Intent first = next();
        while (next() != null) {
            // a repeat of the same start
        }
        return first;
    }

    /** The intent of the next screen the app started (null when none). */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the next screen the app started, which is of that type. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = next();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> textList(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(textList(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The texts of the shown text views under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        for (String text : textList(view)) {
            out.append(text).append('\n');
        }
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first text view on show under a view whose text is the given one (null when none). */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (of a ListView or RecyclerView) that shows the text. */
    public static View row(View root, String text) {
        View view = withText(root, text);
        while (!(view.getParent() instanceof AbsListView || view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first shown text field under a view (null when none). */
    public static EditText editText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen's fragment of that type (a page or a tab). */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F fragment(FragmentActivity screen, Class<F> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (F) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A pull to refresh: what the list's layout does once a pull down has let go far enough. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The first view of that type in a view tree (null when none). */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

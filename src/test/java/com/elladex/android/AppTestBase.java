package com.elladex.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.services.home.HomeSyncService;
import com.elladex.android.services.userprofile.UserProfileSyncService;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.post.AuthRequestBuilder;
import com.elladex.backend.models.responses.AuthResponse;
import com.elladex.stub.ApiServer;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start runner, as the host's part: the API stand-in on the port that
 * the app's server_values name (from the shipped data folder), a device
 * id, the main looper run with its clock moving on, and the sync framework that runs the app's
 * sync adapters when the app requests a sync.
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
}

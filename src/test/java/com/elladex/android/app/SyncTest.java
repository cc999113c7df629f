/*
 * Checks the sync helpers in SyncUtils end to end: a call fetches from the server, fills a
 * singleton model and notifies observers registered on a content provider URI. The Counter
 * observer counts those notifications on the main looper, and each test reads the model and the
 * count after settle(). The home test checks that fetching the same page twice adds no duplicates
 * yet notifies both times. The profile test checks that a second call while the profile is fresh
 * sends no notification. The update test reports an old version name to bring up the forced update
 * dialog. The last test checks that three providers answer insert with null plus a notification
 * and reject a path they do not serve.
 */
package com.elladex.android.app;

import android.accounts.Account;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.model.singletons.HomeModel;
import com.elladex.android.services.blogs.BlogsContentProvider;
import com.elladex.android.services.home.HomeContentProvider;
import com.elladex.android.services.news.NewsContentProvider;
import com.elladex.android.services.predict.PredictContentProvider;
import com.elladex.android.services.userprofile.UserProfileContentProvider;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.models.responses.HomeBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sync services fetch from the stand-in, fill the app's models and notify the observers of
 * their content providers; the providers store nothing and serve only as change signals.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends AppCoreTestBase {

    /**
     * Counts onChange calls for one URI. It registers itself in its constructor with
     * notifyForDescendants true, so changes to paths below the URI count too. Its Handler is on
     * the main looper, so calls are counted only when that looper runs.
     */
    private static class Counter extends ContentObserver {
        int changes;

        Counter(Uri uri) {
            super(new Handler(Looper.getMainLooper()));
            RuntimeEnvironment.getApplication().getContentResolver().registerContentObserver(uri, true, this);
        }

        @Override
        public void onChange(boolean selfChange) {
            changes++;
        }
    }

    @Test
    public void homeSyncFillsMyFeedOnceAndNotifies() {
        Account account = logIn("demo", "demo1234");
        // The feed singleton is emptied first so the ids read back come only from this sync.
        HomeModel.getInstance().clearMyFeed();
        // The observer is registered before the sync so that its one notification is counted.
        Counter home = new Counter(HomeContentProvider.getContentURI());
        SyncUtils.syncHome(account);
        settle();
        List<Integer> ids = new ArrayList<>();
        for (HomeBaseResponse item : HomeModel.getInstance().getMyFeed()) {
            ids.add(HomeBaseResponse.getId(item));
        }
        // Ids are read through HomeBaseResponse.getId and compared in the list's string form,
        // which also checks their order: 301 before 401.
        assertEquals("[301, 401]", ids.toString());
        assertEquals(1, home.changes);
        // The same page again adds nothing twice, but still tells the observers.
        SyncUtils.syncHome(account);
        settle();
        assertEquals(2, HomeModel.getInstance().getMyFeed().size());
        assertEquals(2, home.changes);
    }

    @Test
    public void userProfileSyncRunsWhenStaleFillsProfileAndNotifies() {
        Account account = logIn("demo", "demo1234");
        // The profile singleton is cleared so that the first call is the one that fills
        // display_name and taxonomies.
        UserProfileModel.getInstance().clearData();
        Counter profile = new Counter(UserProfileContentProvider.getContentURI());
        SyncUtils.syncUserProfileIfNeeded(account);
        settle();
        assertEquals("Dana Demo", UserProfileModel.getInstance().display_name);
        assertEquals("Red Lions", UserProfileModel.getInstance().taxonomies.get(0).getName());
        assertEquals(1, profile.changes);
        // Fresh within the minute: no second fetch.
        SyncUtils.syncUserProfileIfNeeded(account);
        settle();
        assertEquals(1, profile.changes);
    }

    @Test
    public void outdatedAppVersionIsAskedToUpdate() {
        // Robolectric's mutable package info is edited so the app reports version name 0.9 before
        // login and before the home screen starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        logIn("demo", "demo1234");
        // The home screen's profile sync asks for the global configuration, which the stand-in
        // refuses (406) for this version.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                LaunchActivityUtils.getLaunchHomeActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        // The update dialog is a support-library DialogFragment found by its tag; because it is
        // not cancelable, back or an outside tap cannot dismiss it.
        DialogFragment update = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_update_app");
        assertFalse(update.isCancelable());
        // The text in the dialog's standard android message view must equal the update_app_message
        // resource.
        assertEquals(main.getString(R.string.update_app_message),
                ((TextView) update.getDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void newsBlogsAndPredictProvidersOnlySignalChanges() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Each of the three providers is checked the same way, with a new Counter for each URI.
        Uri[] uris = {NewsContentProvider.getContentURI(), BlogsContentProvider.getContentURI(), PredictContentProvider.getContentURI()};
        for (Uri uri : uris) {
            Counter counter = new Counter(uri);
            // Insert with null values returns null, yet counts as one change once the main looper
            // runs; the URI is the failure message, so a failure names the provider.
            assertNull(resolver.insert(uri, null));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(uri.toString(), 1, counter.changes);
            try {
                // getType on a two-segment path below the URI must throw
                // UnsupportedOperationException; if it returns normally, the test fails.
                resolver.getType(Uri.withAppendedPath(uri, "a/b"));
                fail(uri + " answered a path it does not serve");
            } catch (UnsupportedOperationException expected) {
            }
        }
    }
}

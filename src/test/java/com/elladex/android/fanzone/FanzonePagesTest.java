/*
 * Checks a fanzone's stand-alone page: the texts it shows, and that its add/remove control first
 * follows the fanzone and then leaves it. follows re-syncs the profile and scans its taxonomies
 * for an id; FanzoneListTest uses it too. Every test first logs in as demo in logInDemo.
 */
package com.elladex.android.fanzone;

import com.elladex.android.R;
import com.elladex.android.AppTestBase;
import com.elladex.android.main.fanzone.FanzoneStandAloneActivity;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.ServicesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A fanzone's page: its feed, and following it or leaving it, kept at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FanzonePagesTest extends AppTestBase {

    @Before
    public void logInDemo() {
        logIn("demo", "demo1234");
    }

    /**
     * Opens the page through the app's own launch intent for that fanzone id.
     */
    static FanzoneStandAloneActivity openFanzone(int id) {
        return open(FanzoneStandAloneActivity.class,
                LaunchActivityUtils.getLaunchFanzoneStandAloneIntent(RuntimeEnvironment.getApplication(), id));
    }

    /** Whether the user's profile, synced again from the stand-in, lists the fanzone. */
    static boolean follows(int id) {
        // Syncing first makes the answer reflect what the server now keeps, not the profile loaded
        // at log-in; the scan is linear by id and returns false when no taxonomy matches.
        SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
        settle();
        for (TaxonomyBaseResponse taxonomy : UserProfileModel.getInstance().taxonomies) {
            if (taxonomy.getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFanzonePageShowsItsFeedAndKeepsFollowAndLeave() {
        FanzoneStandAloneActivity page = openFanzone(102);
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Blue Harbour"));
        assertTrue(shown, shown.contains("Red Lions v Blue Harbour"));
        // Fanzone 102 starts unfollowed, so the first tap below can only be a follow.
        assertFalse(follows(102));

        page.findViewById(R.id.addRemoveImageView).performClick();
        settle();
        assertTrue(follows(102));

        // Opened again, the page knows it is followed: a tap leaves it.
        openFanzone(102).findViewById(R.id.addRemoveImageView).performClick();
        settle();
        assertFalse(follows(102));
        // Leaving 102 must not touch fanzone 101, which stays followed.
        assertTrue(follows(101));
    }
}

package com.elladex.android.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A deep link reaches LauncherActivity, which first asks Branch for the link's data. With no
 * Branch key in the manifest the SDK reports its error (-1234, "Please enter your branch_key") at once, without
 * going to the network, and the launcher then takes its normal route: the link's own path is not
 * read (oldDeepLinking runs only after a Branch session starts), so the logged-in user lands on
 * the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends AppCoreTestBase {

    @Test
    public void deepLinkWithoutBranchSessionFallsBackToHome() {
        logIn("demo", "demo1234");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elladex://event/501"));
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, link).setup().get();
        settle();
        assertTrue(ShadowLog.getLogsForTag("Branch").get(0).msg.contains("Please enter your branch_key"));
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}

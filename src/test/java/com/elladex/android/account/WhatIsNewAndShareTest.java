/*
 * Tests the tutorial screen and sharing a link to Facebook. The tutorial is launched the way the
 * app's launch utility does it, paged to its last step, and left by the bottom button or by skip,
 * and either way LEADERBOARD_TUTORIAL is written, which tutorialDone reads. shareToFacebook builds
 * the share intent, discards the Facebook log-in activity and calls loginSuccess directly, after
 * which the share dialog is started. The share tests read that dialog's parameters and reply with
 * a posted or cancelled result, and either reply finishes the activity.
 */
package com.elladex.android.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.elladex.android.R;
import com.elladex.android.main.facebook.FacebookShareActivity;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.whatisnew.WhatIsNewActivity;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.ShareUtils;
import com.elladex.backend.models.enums.InviteOptionEnum;
import com.elladex.backend.models.responses.UserResponse;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.NativeProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What is new (the prediction-league tutorial) and sharing a link to Facebook. The Facebook SDK's
 * dialogs can't reach Facebook: the log-in reaches the app's FacebookListener, the share dialog's
 * answer comes back as the activity result the SDK reads.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatIsNewAndShareTest extends AccountTestBase {

    /** The tutorial as the home screen launches it (WhatIsNewActivity.showTutorial, when its overlay is on). */
    private static WhatIsNewActivity openWhatIsNew() {
        // A bare Activity serves as the launching context, and the intent it starts is taken with
        // next and built as the tutorial.
        LaunchActivityUtils.launchLeaderBoardTutorial(Robolectric.buildActivity(Activity.class).setup().get());
        return open(WhatIsNewActivity.class, next());
    }

    private static boolean tutorialDone() {
        // Reads false when the key was never written, so the check passes only once the tutorial
        // stores the flag.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("LEADERBOARD_TUTORIAL", false);
    }

    @Test
    public void whatIsNewPagesThroughItsStepsToHome() {
        WhatIsNewActivity tutorial = openWhatIsNew();
        assertTrue(shows(tutorial, tutorial.getString(R.string.r2_account_whatisnew_step1)));
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.splashViewPager);
        // Four pages means indexes 0 to 3, so jumping to 3 without animation reaches the last
        // step.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        settle();
        assertTrue(shows(tutorial, tutorial.getString(R.string.r2_account_whatisnew_step4)));

        // The bottom button on the last page marks the tutorial done and starts the home screen.
        tutorial.findViewById(R.id.splashBottomButton).performClick();
        settle();
        assertTrue(tutorialDone());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whatIsNewIsLeftOnlyBySkip() {
        WhatIsNewActivity tutorial = openWhatIsNew();
        // Back is ignored, and the activity does not finish.
        tutorial.onBackPressed();
        assertFalse(tutorial.isFinishing());
        tutorial.findViewById(R.id.splashSkip).performClick();
        settle();
        assertTrue(tutorial.isFinishing());
        assertTrue(tutorialDone());
    }

    /** The share screen as the app's Facebook share option opens it, once logged in to Facebook. */
    private static FacebookShareActivity shareToFacebook(String url) {
        // The url fills the %s of the format string, which gives the description checked below,
        // and the last argument becomes the link name.
        Intent share = ShareUtils.getShareOption(InviteOptionEnum.FACEBOOK, RuntimeEnvironment.getApplication(), url,
                "Watch with me: %s", "Elladex", "Red Lions v Harbour FC");
        assertEquals(FacebookShareActivity.class.getName(), share.getComponent().getClassName());
        FacebookShareActivity activity = Robolectric.buildActivity(FacebookShareActivity.class, share).setup().get();
        settle();
        // The Facebook log-in activity is taken off the started queue, so the next call returns
        // the share dialog instead.
        shadowOf(activity).getNextStartedActivityForResult();
        // loginSuccess is called with an empty user, as on a successful Facebook log-in, and the
        // activity then opens the share dialog.
        activity.loginSuccess(new UserResponse());
        settle();
        return activity;
    }

    @Test
    public void linkIsSharedThroughTheFacebookDialog() {
        FacebookShareActivity activity = shareToFacebook("http://127.0.0.1:8765/web/event/501");
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        // The SDK keeps the web dialog's parameters in a bundle under WEB_DIALOG_PARAMS inside the
        // intent's method arguments.
        Bundle params = NativeProtocol.getMethodArgumentsFromIntent(dialog.intent).getBundle(NativeProtocol.WEB_DIALOG_PARAMS);
        assertEquals("http://127.0.0.1:8765/web/event/501", params.getString("link"));
        assertEquals("Red Lions v Harbour FC", params.getString("name"));
        assertEquals("Watch with me: http://127.0.0.1:8765/web/event/501", params.getString("description"));

        // A completionGesture of post with a post id, wrapped in the protocol's result intent, is
        // what the SDK reads as a completed share.
        Bundle posted = new Bundle();
        posted.putString("completionGesture", "post");
        posted.putString("postId", "fb-post-1");
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(dialog.intent, posted, null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledShareComesBack() {
        FacebookShareActivity activity = shareToFacebook("http://127.0.0.1:8765/web/event/502");
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        // The cancelled reply carries a FacebookOperationCanceledException as its error and no
        // results.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_CANCELED,
                NativeProtocol.createProtocolResultIntent(dialog.intent, null, new FacebookOperationCanceledException()));
        // A cancel finishes the share screen just as a post does.
        assertTrue(activity.isFinishing());
    }
}

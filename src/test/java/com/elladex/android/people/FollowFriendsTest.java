/*
 * Runs the first-run follow-friends step as the launcher reaches it when the mandatory flag is
 * set, then checks who ends up followed and where the app goes next. openFollowStep sets the flag,
 * calls launch() and opens the intent it returns. Each test picks or skips friends, then checks
 * the following list returned by fetch(), the next started screen and the cleared flag.
 */
package com.elladex.android.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.main.followFriends.FollowContactsFriendsFragment;
import com.elladex.android.main.followFriends.FollowFacebookFriendsFragment;
import com.elladex.android.main.followFriends.FollowFriendsActivity;
import com.elladex.android.main.euro2016bracket.Euro2016BracketWelcomeActivity;
import com.elladex.android.utils.SharedPreferenceUtils;
import com.elladex.backend.builders.get.UserFollowingRequestBuilder;
import com.elladex.backend.models.responses.UserFullResponse;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The follow-friends step of the first run, as the launcher resumes it while the step is still due.
 * After it the app goes on to the Euro 2016 bracket, which the stand-in has open for predictions.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowFriendsTest extends PeopleTestBase {

    private FollowFriendsActivity openFollowStep() {
        // The flag must be set before launch(), otherwise the launcher does not resolve to the
        // follow step. The assertion below catches that case.
        SharedPreferenceUtils.setMandatoryFollowFriends(RuntimeEnvironment.getApplication(), true);
        Intent step = launch();
        assertEquals(FollowFriendsActivity.class.getName(), step.getComponent().getClassName());
        return open(FollowFriendsActivity.class, step);
    }

    @Test
    public void followsThePickedFacebookFriendsAndContactsButNotAnUnpickedOne() {
        logIn("kim", "kim12345");
        // Kim signed up with Facebook: her profile at the stand-in links it and the SDK holds her token.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        // The token belongs to Facebook user id "1010" and carries the user_friends permission.
        // The remaining arguments are left null.
        AccessToken.setCurrentAccessToken(new AccessToken("kim-facebook-token", FacebookSdk.getApplicationId(), "1010",
                Collections.singleton("user_friends"), null, null, null, null));
        // A device contact with this email appears in the contacts tab as a matching user.
        DeviceContacts.addEmail("Dana", "demo@elladex.test");
        FollowFriendsActivity step = openFollowStep();
        View facebook = page(step, 0, FollowFacebookFriendsFragment.class).getView();
        View contacts = page(step, 1, FollowContactsFriendsFragment.class).getView();
        assertNotNull(withText(facebook, "Sam Reed"));

        // Alex is tapped twice, so the second tap undoes the pick. Sam and the contact stay
        // picked.
        row(facebook, "Alex Stone").performClick();
        row(facebook, "Sam Reed").performClick();
        row(facebook, "Alex Stone").performClick();
        row(contacts, "Dana Demo").performClick();
        facebook.findViewById(R.id.goToElladexButton).performClick();
        settle();

        // The first page of user 10's following must contain 7 and 9 and not 8, the unpicked row.
        List<Integer> following = ids(fetch(UserFollowingRequestBuilder.newBuilder(10, 1), UserFullResponse[].class));
        assertTrue(following.contains(9) && following.contains(7));
        assertFalse(following.contains(8));
        assertTrue(step.isFinishing());
        assertEquals(Euro2016BracketWelcomeActivity.class.getName(), next().getComponent().getClassName());
        // Going on clears the mandatory flag, so the launcher will not show the step again.
        assertFalse(SharedPreferenceUtils.getMandatoryFollowFriends(step));
    }

    @Test
    public void afterTheStepIsRecreatedGoingOnStillMovesOn() {
        logIn("demo", "demo1234");
        openFollowStep();
        // The step is rebuilt as on a configuration change. The button on the recreated page must
        // still move on.
        FollowFriendsActivity step = recreateLast();

        page(step, 0, FollowFacebookFriendsFragment.class).getView().findViewById(R.id.goToElladexButton).performClick();
        settle();
        assertEquals(Euro2016BracketWelcomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void withoutFacebookItOffersToConnectAndSkipFollowsNoOne() {
        logIn("demo", "demo1234");
        // User 7's following is recorded first, so the test can show that skipping changes
        // nothing.
        List<Integer> before = ids(fetch(UserFollowingRequestBuilder.newBuilder(7, 1), UserFullResponse[].class));
        FollowFriendsActivity step = openFollowStep();
        View facebook = page(step, 0, FollowFacebookFriendsFragment.class).getView();
        assertNotNull(withText(page(step, 1, FollowContactsFriendsFragment.class).getView(), step.getString(R.string.follow_friends_contacts_none)));

        facebook.findViewById(R.id.findFacebookFriendsButton).performClick();
        settle();
        // The Facebook button starts FacebookActivity for a result, and the test answers that
        // request with RESULT_CANCELED.
        Intent login = shadowOf(step).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(step).receiveResult(login, Activity.RESULT_CANCELED, null);
        settle();
        // After the cancel, the offer to find Facebook friends is still shown.
        assertTrue(facebook.findViewById(R.id.findFriendsLinearLayout).isShown());

        step.findViewById(R.id.skipButton).performClick();
        settle();
        assertEquals(Euro2016BracketWelcomeActivity.class.getName(), next().getComponent().getClassName());
        // The lists are compared with equals, so the same ids in the same order are required.
        assertEquals(before, ids(fetch(UserFollowingRequestBuilder.newBuilder(7, 1), UserFullResponse[].class)));
    }
}

/*
 * Checks the find-friends pager for two users. For kim, the Facebook, Twitter and contacts pages
 * list friends, and kim follows one of them. For demo, the pages ask to connect until a Facebook
 * log-in result is handed to the fragment. openFindFriends follows the app's path, the
 * find-and-invite screen and then its find button, and returns the pager. Pages are read by index:
 * 0 Facebook, 1 Twitter, 2 contacts. Follows are checked through the backend's following list, not
 * the button state.
 */
package com.elladex.android.people;

import android.view.View;

import com.elladex.android.R;
import com.elladex.android.main.findInviteFriends.FindInviteFriendsActivity;
import com.elladex.android.main.findfriends.FindFriendsActivity;
import com.elladex.android.main.findfriends.FindFriendsContactActivity;
import com.elladex.android.main.findfriends.FindFriendsFromContactFragment;
import com.elladex.android.main.findfriends.FindFriendsFromFacebookFragment;
import com.elladex.android.main.findfriends.FindFriendsFromTwitterFragment;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.UserFollowingRequestBuilder;
import com.elladex.backend.models.responses.GraphUser;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.facebook.FacebookActivity;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Find friends on Facebook, Twitter and in the device's contacts, from the find and invite screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest extends PeopleTestBase {

    /**
     * next() is read right after the launch, so it is the find-and-invite intent just started; the
     * activity the find button starts is returned as FindFriendsActivity.
     */
    private static FindFriendsActivity openFindFriends() {
        LaunchActivityUtils.launchFindAndInviteFriendsActivity(RuntimeEnvironment.getApplication());
        FindInviteFriendsActivity findInvite = open(FindInviteFriendsActivity.class, next());
        findInvite.findViewById(R.id.findFriendsButton).performClick();
        return next(FindFriendsActivity.class);
    }

    @Test
    public void listsFriendsFromFacebookTwitterAndContactsAndFollowsOne() {
        logIn("kim", "kim12345");
        // The contact is added before the pager opens, so the contacts page has it available when
        // it loads.
        DeviceContacts.addEmail("Sam", "sam@elladex.test");
        FindFriendsActivity find = openFindFriends();
        View facebook = page(find, 0, FindFriendsFromFacebookFragment.class).getView();
        assertNotNull(withText(facebook, "Alex Stone"));
        assertNotNull(withText(facebook, "Sam Reed"));
        assertNotNull(withText(page(find, 2, FindFriendsFromContactFragment.class).getView(), "Sam Reed"));
        // The contacts list screen, opened on its own with no intent, finds the same match.
        assertNotNull(withText(open(FindFriendsContactActivity.class, null).getWindow().getDecorView(), "Sam Reed"));

        View twitter = page(find, 1, FindFriendsFromTwitterFragment.class).getView();
        // User 10's following list, first page, is fetched before and after the tap on Dana Demo's
        // follow button; id 7 appears only after that tap.
        assertFalse(ids(fetch(UserFollowingRequestBuilder.newBuilder(10, 1), UserFullResponse[].class)).contains(7));
        row(twitter, "Dana Demo").findViewById(R.id.findFriendsFollowBtn).performClick();
        settle();
        assertTrue(ids(fetch(UserFollowingRequestBuilder.newBuilder(10, 1), UserFullResponse[].class)).contains(7));
    }

    @Test
    public void unlinkedAccountsAreAskedToConnectAndFacebookThenListsFriends() throws Exception {
        logIn("demo", "demo1234");
        FindFriendsActivity find = openFindFriends();
        // With no linked accounts, Twitter shows its connect prompt, and the contacts page reports
        // none found because this test adds no contacts.
        assertNotNull(withText(page(find, 1, FindFriendsFromTwitterFragment.class).getView(), find.getString(R.string.find_friends_connect_twitter)));
        assertNotNull(withText(page(find, 2, FindFriendsFromContactFragment.class).getView(), find.getString(R.string.find_friends_none_found)));
        FindFriendsFromFacebookFragment facebook = page(find, 0, FindFriendsFromFacebookFragment.class);

        // The connect tap only starts the SDK's FacebookActivity for a result; the log-in itself
        // is simulated below by calling loginSuccess directly.
        withText(facebook.getView(), find.getString(R.string.find_friends_connect_facebook)).performClick();
        settle();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(find).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // What the SDK's log-in hands the app's listener: the Graph "me" user and the token.
        GraphUser me = new ObjectMapper().readValue("{\"id\":\"2020\",\"first_name\":\"Dana\",\"last_name\":\"Demo\"}", GraphUser.class);
        facebook.loginSuccess(new UserResponse(me, "demo-facebook-token"));
        settle();
        assertNotNull(withText(facebook.getView(), "Alex Stone"));
    }
}

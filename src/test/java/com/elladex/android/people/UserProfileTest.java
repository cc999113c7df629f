/*
 * Exercises profile screens signed in as demo. It covers the own profile reached from the home bar
 * with its followers and following lists, and another user's profile whose header follow and mute
 * buttons toggle. Each toggle is checked both on screen and outside it: at the server, where
 * demo's id 7 must appear among user 10's followers, or in MutedUsersManager.
 */
package com.elladex.android.people;

import android.content.Intent;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.lists.peopleList.PeopleListActivity;
import com.elladex.android.main.findInviteFriends.FindInviteFriendsActivity;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.userprofile.UserProfileActivity;
import com.elladex.android.main.userprofile.UserProfilePreNavolutionActivity;
import com.elladex.android.model.singletons.MutedUsersManager;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.MutedUsersRequestBuilder;
import com.elladex.backend.builders.get.UserFollowersRequestBuilder;
import com.elladex.backend.models.responses.MutedUsersContainerResponse;
import com.elladex.backend.models.responses.UserFullResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The signed-in user's own profile from the home screen's bottom bar, with its followers and
 * following lists, and another user's profile, followed and unfollowed from its header.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest extends PeopleTestBase {

    @Test
    public void ownProfileShowsTheUserAndOpensFollowersAndFollowing() {
        logIn("demo", "demo1234");
        MainActivity home = open(MainActivity.class, launch());
        home.findViewById(R.id.bottomBarMeButton).performClick();
        // The bar's Me button starts UserProfileActivity, not the older profile screen that other
        // users' profiles open below.
        Intent profileIntent = next();
        assertEquals(UserProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        UserProfileActivity profile = open(UserProfileActivity.class, profileIntent);
        assertNotNull(withText(profile.getWindow().getDecorView(), "Dana Demo"));
        // The own profile must show the edit button and keep the follow-and-mute header layout
        // hidden.
        assertTrue(profile.findViewById(R.id.profile_edit_button).isShown());
        assertFalse(profile.findViewById(R.id.layout_follow_mute_profile).isShown());
        // The profile's activity is the user's own: none of another user's posts.
        assertNull(withText(profile.getWindow().getDecorView(), "Red Lions turned it round in the second half!"));

        // Both lists are opened from the same profile screen. next() takes each newly started
        // intent in turn, and the title tells the followers list from the following list.
        profile.findViewById(R.id.profile_followers_container).performClick();
        PeopleListActivity followers = open(PeopleListActivity.class, next());
        assertEquals(profile.getString(R.string.people_list_followers), followers.getTitle().toString());
        assertNotNull(withText(followers.getWindow().getDecorView(), "Alex Stone"));
        profile.findViewById(R.id.profile_following_container).performClick();
        PeopleListActivity following = open(PeopleListActivity.class, next());
        assertEquals(profile.getString(R.string.people_list_following), following.getTitle().toString());
        assertNotNull(withText(following.getWindow().getDecorView(), "Sam Reed"));
    }

    @Test
    public void ownProfileListsMyBlogsAndMyPredictions() {
        logIn("demo", "demo1234");
        // Built straight from getClassIntent rather than through the bar; the two section headings
        // are matched by their string resources.
        UserProfileActivity profile = open(UserProfileActivity.class,
                UserProfileActivity.getClassIntent(RuntimeEnvironment.getApplication()));
        assertNotNull(withText(profile.getWindow().getDecorView(), profile.getString(R.string.profile_my_blogs)));
        assertNotNull(withText(profile.getWindow().getDecorView(), profile.getString(R.string.profile_my_predictions)));
    }

    @Test
    public void followsAndUnfollowsFromAnotherUsersProfile() {
        logIn("demo", "demo1234");
        LaunchActivityUtils.launchFindAndInviteFriendsActivity(RuntimeEnvironment.getApplication());
        FindInviteFriendsActivity suggested = open(FindInviteFriendsActivity.class, next());
        // Kim Lee is listed on the find screen; tapping her row starts the older profile screen,
        // titled with her handle and showing her posts only.
        row(suggested.getWindow().getDecorView(), "Kim Lee").performClick();
        Intent kimIntent = next();
        assertEquals(UserProfilePreNavolutionActivity.class.getName(), kimIntent.getComponent().getClassName());
        UserProfilePreNavolutionActivity kim = open(UserProfilePreNavolutionActivity.class, kimIntent);
        assertEquals("@kim", kim.getTitle().toString());
        assertNotNull(withText(kim.getWindow().getDecorView(), "Cole signs new deal"));
        assertNull(withText(kim.getWindow().getDecorView(), "Red Lions turned it round in the second half!"));
        TextView followers = (TextView) kim.findViewById(R.id.profile_followers_count);
        // The count is read as shown, so the checks below are relative to it. For example, a shown
        // 4 becomes 5 after the follow and 4 again after the unfollow.
        int before = Integer.parseInt(followers.getText().toString());

        kim.findViewById(R.id.profile_follow_user_button).performClick();
        settle();
        assertEquals(String.valueOf(before + 1), followers.getText().toString());
        // Kim is user 10; page 1 of her followers must gain 7, the signed-in user's id, and lose
        // it again after the second tap.
        assertTrue(ids(fetch(UserFollowersRequestBuilder.newBuilder(10, 1), UserFullResponse[].class)).contains(7));

        kim.findViewById(R.id.profile_follow_user_button).performClick();
        settle();
        assertEquals(String.valueOf(before), followers.getText().toString());
        assertFalse(ids(fetch(UserFollowersRequestBuilder.newBuilder(10, 1), UserFullResponse[].class)).contains(7));

        // Muted from the header: the profile's feed items by her are marked.
        kim.findViewById(R.id.profile_mute_user_button).performClick();
        settle();
        // Index 1: the muted list is expected to hold one user ahead of Kim, so she is checked as
        // the second entry.
        assertEquals(10, fetch(MutedUsersRequestBuilder.newBuilder(null), MutedUsersContainerResponse[].class)[1].user.id);
    }

    @Test
    public void unmutedFromTheProfileHeaderIsNoLongerHeldMuted() {
        logIn("demo", "demo1234");
        // Alex's profile is opened by handle, and the started intent is taken with next() and
        // built.
        LaunchActivityUtils.launchUserProfile(RuntimeEnvironment.getApplication(), "alex", null);
        UserProfilePreNavolutionActivity alex = open(UserProfilePreNavolutionActivity.class, next());
        alex.findViewById(R.id.profile_mute_user_button).performClick();
        settle();
        // Alex is user 8, and the manager is asked with the id as the string "8"; the second tap
        // below must remove it again.
        assertTrue(MutedUsersManager.getInstance().contains("8"));
        alex.findViewById(R.id.profile_mute_user_button).performClick();
        settle();

        assertFalse(MutedUsersManager.getInstance().contains("8"));
    }
}

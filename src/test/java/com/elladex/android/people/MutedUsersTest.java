/*
 * Checks the muted-users screen, opened without an intent, against the server. Tapping a row's
 * mute button toggles the user. Outcomes are read from the server's muted list or from the cached
 * home feed, so each screen action is checked outside the screen.
 */
package com.elladex.android.people;

import android.accounts.Account;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.main.mutedusers.MutedUsersActivity;
import com.elladex.android.model.singletons.HomeModel;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.get.MuteOrUnmuteUserRequestBuilder;
import com.elladex.backend.builders.get.MutedUsersRequestBuilder;
import com.elladex.backend.models.responses.HomeBaseResponse;
import com.elladex.backend.models.responses.MuteResponse;
import com.elladex.backend.models.responses.MutedUsersContainerResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The muted users screen. Nothing in the app's code starts it (no menu, preference or link names
 * it), so it is opened as its manifest entry allows.
 */
@RunWith(RobolectricTestRunner.class)
public class MutedUsersTest extends PeopleTestBase {

    /**
     * Collects the user id of each muted entry in the server's order; duplicates are kept, and an
     * empty muted list gives an empty list.
     */
    private static List<Integer> mutedIds() {
        List<Integer> ids = new ArrayList<>();
        for (MutedUsersContainerResponse muted : fetch(MutedUsersRequestBuilder.newBuilder(null), MutedUsersContainerResponse[].class)) {
            ids.add(muted.user.id);
        }
        return ids;
    }

    @Test
    public void listsMutedUsersAndKeepsAnUnmuteAndAMuteAgain() {
        logIn("demo", "demo1234");
        MutedUsersActivity screen = open(MutedUsersActivity.class, null);
        View sam = row(screen.getWindow().getDecorView(), "Sam Reed");
        assertEquals("@sam", ((android.widget.TextView) sam.findViewById(R.id.compListPeopleRowUsername)).getText().toString());

        // Sam, user 9, starts muted. The first tap unmutes him and the second tap on the same row
        // mutes him again, and the server is asked after each one.
        sam.findViewById(R.id.mutedListRowMuteBtn).performClick();
        settle();
        assertFalse(mutedIds().contains(9));

        sam.findViewById(R.id.mutedListRowMuteBtn).performClick();
        settle();
        assertTrue(mutedIds().contains(9));
    }

    @Test
    public void anUnmutedUsersPostsStayInTheHomeFeed() {
        Account account = logIn("demo", "demo1234");
        // The cached feed is cleared and refilled by a sync before anything is muted. The check at
        // the end is therefore about whether the toggles on Alex remove item 301 from a feed that
        // was already loaded.
        HomeModel.getInstance().clearMyFeed();
        SyncUtils.syncHome(account);
        settle();
        // User 8 is muted directly at the server before the screen opens, so Alex Stone is listed
        // among the muted users when the screen is built.
        fetch(MuteOrUnmuteUserRequestBuilder.newBuilder(8, true), MuteResponse.class);
        MutedUsersActivity screen = open(MutedUsersActivity.class, null);
        View alex = row(screen.getWindow().getDecorView(), "Alex Stone");
        // Tapped twice: a mute and an unmute, in the order the row offers them.
        alex.findViewById(R.id.mutedListRowMuteBtn).performClick();
        settle();
        alex.findViewById(R.id.mutedListRowMuteBtn).performClick();
        settle();

        List<Integer> feed = new ArrayList<>();
        for (HomeBaseResponse item : HomeModel.getInstance().getMyFeed()) {
            feed.add(HomeBaseResponse.getId(item));
        }
        assertTrue(feed.contains(301));
    }
}

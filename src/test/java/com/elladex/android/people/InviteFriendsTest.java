/*
 * Drives the invite-friends screen against the local test server, after adding contacts to the
 * device. Each test signs in and reaches the screen through openInvite. Ticked rows are sent with
 * the screen's menu item. Results are read back from the server's stored invites through
 * invitesKept, or from the next started intent. Page 2 of the screen lists e-mail contacts and
 * page 3 lists phone contacts.
 */
package com.elladex.android.people;

import android.content.Intent;
import android.net.Uri;

import com.elladex.android.R;
import com.elladex.android.main.findInviteFriends.FindInviteFriendsActivity;
import com.elladex.android.main.invitefriends.InviteContactsFragment;
import com.elladex.android.main.invitefriends.InviteEmailContactsFragment;
import com.elladex.android.main.invitefriends.InviteFriendsActivity;
import com.elladex.android.utils.LaunchActivityUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inviting friends from the device's contacts, by e-mail (the invite goes to the server) and by
 * SMS (the app hands it to the messaging app).
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest extends PeopleTestBase {

    /**
     * Reaches the invite screen the way a user does: the find-and-invite screen is started and
     * built from its intent, and its invite button starts InviteFriendsActivity, which is returned
     * built.
     */
    private static InviteFriendsActivity openInvite() {
        LaunchActivityUtils.launchFindAndInviteFriendsActivity(RuntimeEnvironment.getApplication());
        FindInviteFriendsActivity findInvite = open(FindInviteFriendsActivity.class, next());
        findInvite.findViewById(R.id.inviteFriendsButton).performClick();
        return next(InviteFriendsActivity.class);
    }

    /** The invites the stand-in kept, as its JSON text. */
    private static String invitesKept() throws IOException {
        return new ObjectMapper().readTree(new URL("http://127.0.0.1:8765/api/user/invites")).toString();
    }

    @Test
    public void invitesTickedContactsByEmailAndBySms() throws IOException {
        logIn("demo", "demo1234");
        DeviceContacts.addEmail("Robin Fox", "robin@example.test");
        DeviceContacts.addPhone("Lee Park", "+15555550100");
        InviteFriendsActivity invite = openInvite();

        row(page(invite, 2, InviteEmailContactsFragment.class).getView(), "Robin Fox").findViewById(R.id.inviteFriendsInvite).performClick();
        shadowOf(invite).clickMenuItem(R.id.action_invite_friends);
        settle();
        assertTrue(invitesKept().contains("\"identifiers\":\"robin@example.test,\""));

        // An SMS invite is checked through the next started intent instead of the server. It must
        // be a SENDTO whose smsto: URI ends each number with a semicolon, here "+15555550100;",
        // and it must carry a message body.
        row(page(invite, 3, InviteContactsFragment.class).getView(), "Lee Park").findViewById(R.id.inviteFriendsInvite).performClick();
        shadowOf(invite).clickMenuItem(R.id.action_invite_friends);
        settle();
        Intent sms = next();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:+15555550100;"), sms.getData());
        assertNotNull(sms.getStringExtra("sms_body"));
    }

    @Test
    public void anInviteWithNoOneTickedIsNotSent() throws IOException {
        logIn("demo", "demo1234");
        DeviceContacts.addEmail("Robin Fox", "robin@example.test");
        InviteFriendsActivity invite = openInvite();
        page(invite, 2, InviteEmailContactsFragment.class);
        // The server's invites are captured before the send, so the comparison below catches any
        // invite the send writes.
        String before = invitesKept();

        shadowOf(invite).clickMenuItem(R.id.action_invite_friends);
        settle();

        assertNotNull(withText(invite.getWindow().getDecorView(), invite.getString(R.string.invite_friends_none_checked)));
        assertEquals(before, invitesKept());
    }

    @Test
    public void contactsStillLoadingWhenTheScreenIsLeftAreShownOnReturn() {
        logIn("demo", "demo1234");
        DeviceContacts.addEmail("Robin Fox", "robin@example.test");
        // AsyncTask work is routed to a paused executor. The contact read queued when the screen
        // opens therefore waits until runAll, after the screen has been paused, stopped, restarted
        // and resumed.
        PausedExecutorService contactsReader = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(contactsReader);
        InviteFriendsActivity invite = openInvite();
        ActivityController<?> screen = opened.get(opened.size() - 1);
        screen.pause().stop();
        screen.restart().resume();
        contactsReader.runAll();
        settle();

        assertNotNull(withText(page(invite, 2, InviteEmailContactsFragment.class).getView(), "Robin Fox"));
    }

    @Test
    public void anInviteAnsweredAfterTheScreenTurnedIsDroppedQuietly() {
        logIn("demo", "demo1234");
        DeviceContacts.addEmail("Robin Fox", "robin@example.test");
        InviteFriendsActivity invite = openInvite();
        row(page(invite, 2, InviteEmailContactsFragment.class).getView(), "Robin Fox").findViewById(R.id.inviteFriendsInvite).performClick();
        shadowOf(invite).clickMenuItem(R.id.action_invite_friends);
        // The screen is recreated straight after the send, with no settle() in between, so the
        // send's answer can only reach the rebuilt screen. The test passes if that raises no error
        // and the rebuilt screen still lists Robin.
        InviteFriendsActivity turned = recreateLast();

        assertNotNull(withText(turned.getWindow().getDecorView(), "Robin Fox"));
    }
}

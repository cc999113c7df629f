package com.elladex.android.home;

import android.content.Intent;
import android.widget.ListView;

import com.elladex.android.AppTestBase;
import com.elladex.android.R;
import com.elladex.android.main.oldhome.HomeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older home list: a user's activity, opened from the profile's "more activity". */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest extends AppTestBase {

    @Test
    public void moreActivityListsTheUsersFeed() {
        logIn("demo", "demo1234");
        // The intent of the profile's "more activity" (UserProfileFragment.setupFooter).
        Intent next = new Intent(RuntimeEnvironment.getApplication(), HomeListActivity.class);
        next.putExtra("USER", "7");
        next.putExtra("USER_DISPLAY_NAME", "Dana Demo");

        HomeListActivity list = Robolectric.buildActivity(HomeListActivity.class, next).setup().get();
        settle();
        String shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Red Lions turned it round in the second half!"));
        assertTrue(shown, shown.contains("Cole signs new deal"));
        // The stand-in's feed of user 7 has these two entries: each is listed once.
        assertEquals(2, ((ListView) list.findViewById(R.id.ptrListWithButtonBarList)).getCount());
    }
}

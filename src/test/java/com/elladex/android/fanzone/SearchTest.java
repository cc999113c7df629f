/*
 * Drives the search screens: typed queries in SearchActivity, a tag link through
 * SearchOldActivity, and blank queries. type sets the box's text, waits with settle() and returns
 * all text under frameLayout, so each call reflects only the latest query. Each test logs in as
 * demo and gets a fresh SearchActivity from openSearch.
 */
package com.elladex.android.fanzone;

import android.content.Intent;
import android.widget.EditText;

import com.elladex.android.AppTestBase;
import com.elladex.android.R;
import com.elladex.android.main.search.SearchActivity;
import com.elladex.android.main.search.SearchOldActivity;
import com.elladex.android.utils.LaunchActivityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: what a query finds at the stand-in, and nothing for an empty query. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /**
     * Set anew before each test by openSearch; type both writes the query into it and reads
     * results from it.
     */
    SearchActivity search;

    @Before
    public void openSearch() {
        logIn("demo", "demo1234");
        search = open(SearchActivity.class, SearchActivity.getClassIntent(RuntimeEnvironment.getApplication()));
    }

    String type(String query) {
        // The EditText is found inside searchView; only its text is set and no submit is pressed,
        // so the search runs on the text change.
        EditText box = editText(search.findViewById(R.id.searchView));
        box.setText(query);
        settle();
        return texts(search.findViewById(R.id.frameLayout));
    }

    @Test
    public void aQueryShowsTheMatchingFansAndFanzones() {
        // "lions" matches fanzone and post text but not Blue Harbour; "sam" then matches a fan
        // while Red Lions drops out, so the results of an earlier query are replaced, not
        // appended.
        String shown = type("lions");
        assertTrue(shown, shown.contains("Red Lions"));
        assertTrue(shown, shown.contains("Red Lions turned it round in the second half!"));
        assertFalse(shown, shown.contains("Blue Harbour"));

        shown = type("sam");
        assertTrue(shown, shown.contains("Sam Reed"));
        assertFalse(shown, shown.contains("Red Lions"));
    }

    @Test
    public void aTagSearchShowsThePostsOfItsTag() {
        // As a search link (elladex://search/derby) opens it.
        LaunchActivityUtils.launchSearch(RuntimeEnvironment.getApplication(), "derby");
        // launchSearch shows nothing itself; it starts SearchOldActivity, and that recorded intent
        // is taken back and used to build the screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchOldActivity.class.getName(), next.getComponent().getClassName());

        SearchOldActivity old = Robolectric.buildActivity(SearchOldActivity.class, next).setup().get();
        settle();
        String shown = texts(old.findViewById(R.id.fragment_container));
        assertTrue(shown, shown.contains("Who is going to the derby on Saturday? #derby"));
        assertFalse(shown, shown.contains("Red Lions"));
    }

    @Test
    public void aBlankQueryShowsNone() {
        assertEquals("", type(""));
        // A real query between the two blanks shows that whitespace also clears results already on
        // screen, not only an untouched screen.
        type("lions");
        assertEquals("", type("   "));
    }
}

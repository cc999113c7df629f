/*
 * Opens FanzoneChooserActivity as the logged-in demo user before each test and drives it by
 * tapping fanzone cards found by their text. After a card is chosen and continue pressed, the test
 * reads the fanzone list from the server with the app's own request builder. It checks that the
 * fanzone is marked selected there, that the mandatory-chooser flag is cleared and that
 * MainActivity starts next. The other test checks that continue shows only while a card is
 * selected, and that the flag stays set until continue is pressed.
 */
package com.elladex.android.fanzone;

import android.content.Intent;
import android.view.View;

import com.elladex.android.AppTestBase;
import com.elladex.android.R;
import com.elladex.android.main.fanzone.FanzoneChooserActivity;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.utils.SharedPreferenceUtils;
import com.elladex.backend.builders.get.TaxonomyListRequestBuilder;
import com.elladex.backend.models.responses.TaxonomyResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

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

/** Choosing fanzones, the first-run step: the stand-in's fanzones, the chosen one followed, then home. */
@RunWith(RobolectricTestRunner.class)
public class FanzoneChooserTest extends AppTestBase {

    FanzoneChooserActivity chooser;

    @Before
    public void openChooser() {
        logIn("demo", "demo1234");
        chooser = Robolectric.buildActivity(FanzoneChooserActivity.class,
                FanzoneChooserActivity.getIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        settle();
    }

    void tapCard(String name) {
        ((View) withText(chooser.getWindow().getDecorView(), name).getParent()).performClick();
        settle();
    }

    View continueButton() {
        return chooser.findViewById(R.id.continue_button_fanzone_chooser);
    }

    /** Whether the stand-in's fanzone list, read with the app's request, has the fanzone chosen. */
    static boolean chosen(int id) {
        // A one-element array holds the response, because the anonymous listener can only write
        // through an effectively final local.
        final TaxonomyResponse[][] list = new TaxonomyResponse[1][];
        TaxonomyListRequestBuilder.newBuilder("1").setResponseListener(new Response.Listener<TaxonomyResponse[]>() {
            @Override
            public void onResponse(TaxonomyResponse[] response) {
                list[0] = response;
            }
        }, TaxonomyResponse[].class).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error fails the test at once instead of leaving list[0] null.
                throw new AssertionError(error);
            }
        }).setTag("test").build().execute();
        // The list is read only after settle(), once the listener has stored it.
        settle();
        for (TaxonomyResponse taxonomy : list[0]) {
            if (taxonomy.id == id) {
                return taxonomy.user_selected;
            }
        }
        // An id missing from the list counts as not chosen.
        return false;
    }

    @Test
    public void theChosenFanzoneIsFollowedAndHomeComesNext() {
        String shown = texts(chooser.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Premier Cup"));
        assertTrue(shown, shown.contains("North City"));

        tapCard("North City");
        continueButton().performClick();
        settle();

        // The id checked, 104, is expected to belong to the North City card tapped above.
        assertTrue(chosen(104));
        assertFalse(SharedPreferenceUtils.getMandatoryFanzoneChooser(chooser));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void continueOnlyShowsWhileAFanzoneIsChosen() {
        assertEquals(View.GONE, continueButton().getVisibility());
        tapCard("Green Rovers");
        assertEquals(View.VISIBLE, continueButton().getVisibility());
        // A second tap on the same card deselects it, and continue is hidden again.
        tapCard("Green Rovers");
        assertEquals(View.GONE, continueButton().getVisibility());
        // Selecting and deselecting without pressing continue leaves the mandatory flag set.
        assertTrue(SharedPreferenceUtils.getMandatoryFanzoneChooser(chooser));
    }
}

package com.elladex.android.fanzone;

import android.content.Intent;

import com.elladex.android.AppTestBase;
import com.elladex.android.R;
import com.elladex.android.components.taxonomyList.TaxonomyListActivity;
import com.elladex.android.utils.LaunchActivityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The list of fanzones to lob to: the user's fanzones and live events. */
@RunWith(RobolectricTestRunner.class)
public class TaxonomyListTest extends AppTestBase {

    TaxonomyListActivity list;

    @Before
    public void openList() {
        logIn("demo", "demo1234");
        // As the lob box of the home opens it.
        Intent intent = LaunchActivityUtils.getTaxonomy(RuntimeEnvironment.getApplication(), false, false, null, null, null);
        list = open(TaxonomyListActivity.class, intent);
    }

    String shown() {
        // Only the list's texts are read, so titles outside the list never count as entries.
        return texts(list.findViewById(R.id.list));
    }

    /** The search of this list is tested from a share (ShareTest), where it also opens. */
    @Test
    public void showsTheUsersFanzonesAndLiveEvents() {
        // A followed fanzone and a live event show in the same list.
        assertTrue(shown(), shown().contains("Red Lions"));
        assertTrue(shown(), shown().contains("Red Lions v Blue Harbour"));
    }
}

/*
 * Shared setup and helpers for the people tests: every test gets the device contacts provider
 * installed first. page() shows a pager tab and returns its fragment, and ids() turns fetched
 * users into their ids.
 */
package com.elladex.android.people;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.elladex.android.account.AccountTestBase;
import com.elladex.backend.models.responses.UserFullResponse;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/**
 * The people tests: the device's contacts provider is there (empty until a test adds contacts),
 * and the Facebook SDK's own calls never leave the host (AccountTestBase).
 */
public abstract class PeopleTestBase extends AccountTestBase {

    @Before
    public void deviceContacts() {
        // Installed before each test, so contacts a test adds go into a fresh, empty provider.
        DeviceContacts.install();
    }

    /** The page of a tab, once the screen's pager shows it (pages nested in a fragment too). */
    static <F extends Fragment> F page(FragmentActivity activity, int tab, Class<F> type) {
        // The first ViewPager found in the window is moved to the tab, and settle() lets its page
        // be created before the search.
        find(activity.getWindow().getDecorView(), ViewPager.class).setCurrentItem(tab);
        settle();
        // Child fragments of each top-level fragment are searched first, for pagers hosted inside
        // a fragment. If none matches, the fragment() lookup on the activity is used instead.
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return type.cast(page);
                }
            }
        }
        return fragment(activity, type);
    }

    /**
     * Ids keep the order of the array, so two lists compare equal only if their order matches too.
     */
    static List<Integer> ids(UserFullResponse[] users) {
        List<Integer> ids = new ArrayList<>();
        for (UserFullResponse user : users) {
            ids.add(user.id);
        }
        return ids;
    }
}

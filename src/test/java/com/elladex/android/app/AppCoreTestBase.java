package com.elladex.android.app;

import com.elladex.android.AppTestBase;
import com.elladex.android.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The app keeps its preferences in a static field for the whole process (SharedPreferenceUtils),
 * which outlives each test's application: the first-run steps it records are cleared before each
 * test, as on a fresh install.
 */
public abstract class AppCoreTestBase extends AppTestBase {

    @Before
    public void freshPreferences() {
        // commit() writes at once, so the cleared state is in place before the test body runs.
        SharedPreferenceUtils.getDefaultSharedPreference(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }
}

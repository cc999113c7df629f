package com.elladex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void res() {
        assertEquals("Elladex", RuntimeEnvironment.getApplication().getString(com.elladex.android.R.string.app_name));
    }
}

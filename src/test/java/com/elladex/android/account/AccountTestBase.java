package com.elladex.android.account;

import com.elladex.android.AppTestBase;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The account tests run the Facebook SDK, whose own background calls (install and app events)
 * go out over https: they are sent to the stand-in as a proxy, which refuses them, so that no
 * outside host is reached. The device has no Google Play services: the SDK's advertising id
 * service can't be bound.
 */
public abstract class AccountTestBase extends AppTestBase {

    @BeforeClass
    public static void noOutsideHttps() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "8765");
    }

    @Before
    public void noPlayServices() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }
}

// Stand-in for Fabric (not served): keeps the kits the app starts, so a kit can be found again.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {

    private static final Map<Class<?>, Kit> kits = new HashMap<>();

    public static synchronized void with(Context context, Kit... startedKits) {
        for (Kit kit : startedKits) {
            kits.put(kit.getClass(), kit);
        }
    }

    /**
     * Before any with(...) call this gives null, unlike Fabric, which throws IllegalStateException
     * when it was never initialized.
     */
    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        return type.cast(kits.get(type));
    }
}

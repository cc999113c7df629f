// Stand-in for the Audience Network SDK's AdSettings (the served SDK does not load in the JVM): keeps the test devices.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        // Stored only; nothing here reads them.
        testDevices.add(deviceIdHash);
    }
}

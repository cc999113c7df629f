package com.elladex.android;

import android.os.Looper;

import com.elladex.stub.ApiServer;

import org.junit.BeforeClass;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start runner: the API stand-in on the port that the app's
 * server_values name, started once for the JVM from the shipped data folder.
 */
public abstract class AppTestBase {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(new File("stubs/data"), 8765);
        }
    }

    public static ApiServer server() {
        return server;
    }

    /**
     * Runs the main looper, its clock moving on, while the app's requests go to the stand-in and
     * come back (3 s of the app's time).
     */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

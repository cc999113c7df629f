package com.elladex.android.home;

import com.elladex.android.AppTestBase;

import org.junit.BeforeClass;

/**
 * The host's part, for the lead to take into AppTestBase: on Android, Retrofit hands its answers
 * to the main thread, as the app's Retrofit callbacks expect (they touch views); Retrofit picks
 * that platform by the VM's name, which is not "Dalvik" on this JVM, so its platform is made
 * while the name says so, before any Retrofit call of this sandbox.
 */
public abstract class RetrofitOnMainThread extends AppTestBase {

    @BeforeClass
    public static void retrofitAnswersOnTheMainThread() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, RetrofitOnMainThread.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}

/*
 * Measures uptime between startTiming and stopTiming, logging each duration and a running average.
 * Calls must alternate start then stop, and resetAverage clears the totals.
 */
package com.elladex.android.utils;

import android.os.SystemClock;

import com.elladex.backend.logs.Log;

public class LogTimer {
    private long startnow = 0;

    private long averageTotalTime = 0;
    private int averageCount = 0;
    private long averageTime = 0;

    public void startTiming() {
        startnow = SystemClock.uptimeMillis();
    }

    /**
     * The average is integer division and truncates: runs of 10 and 15 ms log 12. uptimeMillis
     * stops during deep sleep.
     */
    public void stopTiming() {
        long endnow = SystemClock.uptimeMillis();
        long diff = endnow - startnow;

        Log.i("Time to return convertview: " + diff + " ms");

        averageTotalTime += diff;
        averageCount += 1;
        averageTime = averageTotalTime / averageCount;

        Log.i("Avg to return convertview: " + averageTime + " ms");
        Log.i("Drawn: " + averageCount + " in total of " + averageTotalTime + " ms");
    }

    public void resetAverage() {
        averageCount = 0;
        averageTime = 0;
        averageTotalTime = 0;
    }
}

/*
 * Stores one video's playback progress and state in a private preferences file, through a
 * SharedPreferences instance cached statically on first use. The setters write asynchronously with
 * apply, and flush clears both values synchronously with commit. The getters return 0 when nothing
 * is stored.
 */
package com.elladex.android.components.video.viewers.lobs;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoSharedPreferencesUtils {

    private static final String VIDEO_PROGRESS = "videoProgress";
    private static final String VIDEO_STATE = "videoState";

    private static SharedPreferences sharedPreferences;
    private static final String RELATIVE_PATH = "fullscreenVideo";

    public static SharedPreferences getDefaultSharedPreference(Context context) {

        // The first context passed opens the file, and the cached instance is reused for the rest
        // of the process.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(RELATIVE_PATH, Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    public static void setVideoProgress(Context context, long videoProgress) {

        getDefaultSharedPreference(context).edit().putLong(VIDEO_PROGRESS, videoProgress).apply();
    }

    public static long getVideoProgress(Context context) {

        return getDefaultSharedPreference(context).getLong(VIDEO_PROGRESS, 0);
    }

    public static void setVideoState(Context context, int videoState) {

        getDefaultSharedPreference(context).edit().putInt(VIDEO_STATE, videoState).apply();
    }

    /**
     * Reads the stored int and widens it to long.
     */
    public static long getVideoState(Context context) { return getDefaultSharedPreference(context).getInt(VIDEO_STATE, 0); }

    public static void flush(Context context) {

        getDefaultSharedPreference(context).edit().clear().commit();
    }
}

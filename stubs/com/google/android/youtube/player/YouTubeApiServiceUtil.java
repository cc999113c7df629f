// Stand-in for the YouTube Android Player API's YouTubeApiServiceUtil (not served): the stand-in
// player service is always there.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {

    private YouTubeApiServiceUtil() {
    }

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        // This always gives SUCCESS; the real check looks at the YouTube app on the device.
        return YouTubeInitializationResult.SUCCESS;
    }
}

package com.elladex.android.utils;

import android.content.Context;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recognises YouTube links and finds their video id.
 */
public class YoutubeUtils {

    /**
     * The id is the 11 characters after "youtu.be/", "v=", "embed/" or "v/", e.g. "dQw4w9WgXcQ" in
     * "https://www.youtube.com/watch?v=dQw4w9WgXcQ".
     */
    private static final Pattern YOUTUBE_ID_PATTERN =
            Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/|/v/)([\\w-]{11})", Pattern.CASE_INSENSITIVE);

    public static boolean containsYoutubeURL(String url) {
        // This is only a substring test, so text that mentions "youtube.com" with no video id
        // still passes, and getYoutubeID then returns "".
        return url != null && (url.contains("youtube.com") || url.contains("youtu.be"));
    }

    /**
     * "" when the url holds no video id.
     */
    public static String getYoutubeID(String url) {
        // url must not be null, since Pattern.matcher throws NullPointerException on null. find()
        // stops at the first match, so the first id in the string wins.
        Matcher matcher = YOUTUBE_ID_PATTERN.matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Whether the YouTube app's player service can be used on this device.
     */
    public static boolean isYoutubeAPIReady(Context context) {
        return YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context) == YouTubeInitializationResult.SUCCESS;
    }
}

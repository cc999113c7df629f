package com.elladex.android.utils;

/**
 * Constants shared for the Audio Clip data
 */
public class AudioClipUtils {
    // Formats
    public static final String AAC_CODEC = "aac";
    /**
     * Container format for recorded clips, paired with the AAC codec above.
     */
    public static final String MP4_FORMAT = "mp4";

    public static final String NEW_AUDIO_CLIP = "New Audio Clip";
}

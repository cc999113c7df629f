package com.elladex.android.model.models.audio;

/**
 * Minimal Class for encoding information about our audio files.
 */
public class AudioClipFormat {

    public float duration;
    public String container;
    public String codec;

    public AudioClipFormat(float duration, String container, String codec) {
        this.duration = duration;
        this.container = container;
        this.codec = codec;
    }
}

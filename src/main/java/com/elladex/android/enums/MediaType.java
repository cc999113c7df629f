/*
 * Lists the five media kinds the app distinguishes: image, video, GIF, audio and other.
 */
package com.elladex.android.enums;

public enum MediaType {
    IMAGE,
    VIDEO,
    GIF,
    AUDIO,
    OTHER,
}

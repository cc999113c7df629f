/*
 * Lists four screen density buckets, in order from MDPI up to XXHDPI.
 */
package com.elladex.backend.models.enums;

public enum ScreenDensityEnum {
    MDPI, HDPI, XHDPI, XXHDPI;
}

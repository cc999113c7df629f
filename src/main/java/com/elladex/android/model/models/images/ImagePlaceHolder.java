package com.elladex.android.model.models.images;

/**
 * Announces a chat image before its upload: its format and size in pixels.
 */
public class ImagePlaceHolder {

    public enum FORMAT {
        PNG,
        JPG,
        GIF
    }

    /**
     * This is a plain String, so any value is kept; nothing here checks it against FORMAT.
     */
    public String format;
    public int width;
    public int height;

    public ImagePlaceHolder(String format, int width, int height) {
        this.format = format;
        this.width = width;
        this.height = height;
    }
}

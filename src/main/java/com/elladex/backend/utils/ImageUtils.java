package com.elladex.backend.utils;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Fills the {width} and {height} placeholders of a resize URL; a null URL gives null.
     */
    public static String getImageURLWithDimensionsInPixels(String imageURL, int width, int height) {
        // "x/{width}x{height}" with 300 and 200 gives "x/300x200". A URL without placeholders
        // comes back unchanged.
        return (imageURL == null) ? null : imageURL.replace("{width}", Integer.toString(width)).replace("{height}", Integer.toString(height));
    }
}

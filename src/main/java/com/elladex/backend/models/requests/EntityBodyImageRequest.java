package com.elladex.backend.models.requests;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * An image file sent as one part of a multipart POST: the part name, the file name given to the
 * server, and the largest width and height it is sent at.
 */
public class EntityBodyImageRequest {
    public String path;
    public String name;
    public String fileName;
    public int maxWidth;
    public int maxHeight;

    public EntityBodyImageRequest(String path, String name, String fileName, int maxWidth, int maxHeight) {
        this.path = path;
        this.name = name;
        this.fileName = fileName;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * The file decoded, scaled down to fit maxWidth x maxHeight (keeping its ratio) and encoded as
     * PNG; null when the file is not a readable image.
     */
    public byte[] getBytes() {
        // decodeFile decodes the full-size image before scaling. It returns null when the path is
        // unreadable or not an image.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // The scale is capped at 1, so small images are never enlarged. Example: 4000x3000 with
        // 1000x1000 limits gives min(0.25, 0.333) = 0.25, so the result is 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            // The true argument turns on filtering, which smooths the downscaled image.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}

/*
 * Looks up a drawable resource by name, decodes it into a bitmap and wraps it in a rounded
 * drawable, returning null whenever any step yields nothing.
 */
package com.elladex.android.main.euro2016bracket.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

public class ViewUtils {

    public static RoundedBitmapDrawable getRoundedDrawableFromName(Context context, String ressourceDrawableName) {
        RoundedBitmapDrawable roundedBitmapDrawable = null;
        if (context != null && ressourceDrawableName != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                Bitmap bitmap = BitmapFactory.decodeResource(resources, ResourceUtils.getResourceIdFromName(ressourceDrawableName,context));
                // BitmapFactory returns null when the resource cannot be decoded as an image, so
                // the method then returns null instead of an empty drawable.
                if (bitmap != null) {
                    roundedBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(resources, bitmap);
                    // Using the full width as the corner radius rounds the corners as far as the
                    // bitmap's size allows.
                    roundedBitmapDrawable.setCornerRadius(bitmap.getWidth());
                }
            }
        }
        return roundedBitmapDrawable;
    }

}

package com.elladex.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.View;

/**
 * Unit conversion, display size and hit testing for views.
 */
public class ViewUtils {

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 1.5 gives 15, and 3dp at 1.5 gives 5
     * because 4.5 rounds up.
     */
    public static int pxFromDp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Whether the screen point (x, y), e.g. a touch's raw coordinates, lies on the view.
     */
    public static boolean isPointInsideView(int x, int y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Rect.contains leaves out the right and bottom edges, so x = left + width is outside, and
        // a view of zero width or height contains no point.
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains(x, y);
    }

    /**
     * The tag FragmentPagerAdapter gives the fragment at a position of the pager with this id.
     */
    public static String makeFragmentName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }

    /**
     * Draws the laid out view into a bitmap, saves it to the media store and returns the content
     * URI of the saved image as a string (null when it could not be saved).
     */
    public static String generateImageFromView(Context context, View view, String title, String description) {
        // The view must be laid out first, because a width or height of 0 makes createBitmap throw
        // IllegalArgumentException. ARGB_8888 keeps transparent areas.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, description);
    }
}

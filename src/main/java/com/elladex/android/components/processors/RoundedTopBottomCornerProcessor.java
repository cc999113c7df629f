package com.elladex.android.components.processors;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Rounds the two top corners of a bitmap (topImage) or the two bottom ones, for an image that
 * sits at the top or the bottom of a rounded card.
 */
public class RoundedTopBottomCornerProcessor implements BitmapProcessor {

    private final int mRadius;
    private final boolean mTopImage;

    public RoundedTopBottomCornerProcessor(int radius, boolean topImage) {
        mRadius = radius;
        mTopImage = topImage;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The result is a new bitmap with an alpha channel, so the corners cut away stay
        // transparent and the input bitmap is not drawn on.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source image at the same coordinates into whatever shape is drawn,
        // so the rectangle below fills in the image itself, not a colour.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // All four corners are rounded, then the half that must stay square is drawn over.
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        if (mTopImage) {
            // This squares the bottom half again, leaving only the two top corners rounded.
            canvas.drawRect(0, height / 2f, width, height, paint);
        } else {
            canvas.drawRect(0, 0, width, height / 2f, paint);
        }
        return output;
    }
}

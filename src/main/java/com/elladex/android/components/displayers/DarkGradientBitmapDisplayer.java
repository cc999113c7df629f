/*
 * Shows a loaded bitmap by fading it in from transparent over 400 ms, with the dark gradient
 * drawable stacked on top of the image so overlaid content keeps contrast. If an out-of-memory
 * error occurs while building the drawables, the view is left unchanged.
 */
package com.elladex.android.components.displayers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.elladex.android.R;

/**
 * Custom bitmap displayer which animates the image loading and draws a gradient layer over it
 * for contrast
 */
public class DarkGradientBitmapDisplayer implements BitmapDisplayer {

	Context context;

	public DarkGradientBitmapDisplayer(Context context) {
		this.context = context;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageView,
			LoadedFrom loadedFrom) {
		try {
			Drawable[] layers = new Drawable[2];
			Bitmap bitmapCopy = bitmap;

			// Layer order matters: index 0 is drawn first, so the bitmap sits beneath the gradient
			// at index 1.
			layers[0] = new BitmapDrawable(context.getResources(), bitmapCopy);

			layers[1] = context.getResources().getDrawable(
					R.drawable.dark_gradient);

			LayerDrawable layerDrawable = new LayerDrawable(layers);

			// The transition blends from a transparent first layer to the layered image, which
			// produces the fade-in.
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(context.getResources().getColor(
							android.R.color.transparent)), layerDrawable });

			imageView.setImageDrawable(td);
			int ANIMATION_DURATION = 400;
			td.startTransition(ANIMATION_DURATION);
		} catch (OutOfMemoryError error) {
			//ignore image loading if out of memory
		}
	}

}

/*
 * Builds a profile header image from the loaded bitmap center-cropped to the view's size, or from
 * a fallback background when no bitmap arrives, with a dark overlay drawn on top. The result fades
 * in from the generic background over 400 ms. display picks the base layer, scaleCenterCrop fits
 * the bitmap to the view, getRandomCoverDrawable chooses a fallback from the sports list, and
 * setImage stacks the layers and starts the transition.
 */
package com.elladex.android.components.displayers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.elladex.android.R;
import com.elladex.android.utils.FontUtils;
import com.elladex.backend.models.responses.TaxonomyResponse;

import java.util.ArrayList;

/**
 * Custom bitmap displayer which animates the image loading and draws a gradient layer over it
 * for contrast
 */
public class UserProfileBitmapDisplayer implements BitmapDisplayer {

	private final ArrayList<TaxonomyResponse> sports;
	/**
	 * When true, a missing bitmap falls back to the generic background instead of a sport-based
	 * cover.
	 */
	private final boolean hasCover;
	private final Context context;

	public UserProfileBitmapDisplayer(Context context, ArrayList<TaxonomyResponse> sports, boolean hasCover) {
		this.sports = sports;
		this.hasCover = hasCover;
		this.context = context;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageView, LoadedFrom loadedFrom) {
		try {
			Drawable[] layers = new Drawable[2];

			layers[0] = bitmap != null
					? new BitmapDrawable(context.getResources(), scaleCenterCrop(bitmap, imageView.getHeight(), imageView.getWidth()))
					: (hasCover ? context.getResources().getDrawable(R.drawable.generic_background) : getRandomCoverDrawable());

			layers[1] = context.getResources().getDrawable(R.drawable.profile_dark_bg);

			setImage(layers, imageView);
		} catch (OutOfMemoryError error) {
			//ignore image loading if out of memory
		}
	}

	public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
		// A view not yet laid out reports a zero size, so the uncropped source is returned rather
		// than asking createBitmap for an empty bitmap, which it would reject.
		if (newHeight <= 0 || newWidth <= 0) return source;

		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		float xScale = (float) newWidth / sourceWidth;
		float yScale = (float) newHeight / sourceHeight;
		// Taking the larger scale makes the image cover the whole target, and the overflow is
		// cropped. For example, a 200x100 source into 300x300 gives xScale 1.5, yScale 3 and scale
		// 3, so the image is 600x300 with left at -150, and 150 px are cut from each side.
		float scale = Math.max(xScale, yScale);

		//get the resulting size after scaling
		float scaledWidth = scale * sourceWidth;
		float scaledHeight = scale * sourceHeight;

		//top/left of the scaled bitmap
		float left = (newWidth - scaledWidth) / 2;
		float top = (newHeight - scaledHeight) / 2;

		RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
		Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(source, null, targetRect, null);
		return dest;
	}

	private Drawable getRandomCoverDrawable() {
		int result = R.drawable.generic_background;
		// Stops at the first sport whose slug, with hyphens turned to spaces, maps to something
		// other than the generic background. With no sports, or none that map elsewhere, the
		// generic background is used.
		if (sports != null) {
			for (TaxonomyResponse sport : sports) {
				String key = sport.root_slug.replace("-", " ");
				result = FontUtils.TAXONOMY_EVENT_BG_MAPPING.get(key);
				if (result != R.drawable.generic_background) {
					break;
				}
			}
		}
		return context.getResources().getDrawable(result);
	}

	private void setImage(Drawable[] layers, ImageAware imageView) {
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		TransitionDrawable td = new TransitionDrawable(new Drawable[]{context.getResources().getDrawable(R.drawable.generic_background), layerDrawable});
		imageView.setImageDrawable(td);
		int ANIMATION_DURATION = 400;
		td.startTransition(ANIMATION_DURATION);
	}
}

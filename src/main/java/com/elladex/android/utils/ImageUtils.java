/*
 * Helps screens get, crop, save and show images. The camera, gallery and crop helpers start
 * activities with the request codes declared below, which the caller's onActivityResult must
 * match. Cropping passes the source and output Uri to CropActivity through intent extras. Most
 * DisplayImageOptions getters build their options once and keep them in static fields, so the
 * arguments of the first call decide what later calls return. The remaining methods are separate
 * bitmap helpers: sampled asset decoding, JPEG saving, image checks, rounded corners, view
 * snapshots, and a Glide fade animator and circle crop.
 */
package com.elladex.android.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.components.CropActivity;
import com.elladex.android.components.displayers.DarkGradientBitmapDisplayer;
import com.elladex.android.components.displayers.FadeInRoundedBitmapDisplayer;
import com.elladex.android.components.displayers.UserProfileBitmapDisplayer;
import com.elladex.android.components.processors.RoundedTopBottomCornerProcessor;
import com.elladex.backend.models.responses.TaxonomyResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * @class com.elladex.android.utils.ImageUtils
 * Utils class to happily manage images...
 */
public class ImageUtils {

    /**
     * Request codes given to startActivityForResult; a caller tells which flow finished by
     * comparing the requestCode it receives with these values.
     */
    public static final int PICTURE_CROPPED = 42;
    public static final int RESULT_IMAGE = 43;
    public static final String TEMPORAL_PICTURE_FILENAME = "tmpPostPic.png";
    public static final int REQUEST_PICTURE = 40;
    public final static int REQUEST_IMAGE_CAPTURE = 41;

    /**
     * Option caches stay null until their getter first runs; after that the same instance is
     * returned for the rest of the process.
     */
    private static DisplayImageOptions imageOptions, coverOptions, profileOptions, fanzoneOptions, fanzoneCoverImageOptions, leaderBoardImageOptions;
    private static DisplayImageOptions avatarOptionsLQ;

    private static DisplayImageOptions avatarOptionsHQ;


    /**
     * Keeps the aspect ratio when scaling to a new width, and truncates toward zero. Example: a
     * 400x300 image at targetWidth 800 gives a ratio of 0.75 and a height of 600.
     */
    public static int calculateFutureImageHeight(int targetWidth, int width, int height) {
        double aspectRatio = (double) height / (double) width;
        return (int) (targetWidth * aspectRatio);
    }

    /**
     * Replaces the width and height keywords on the given imageURL for the given values
     * @param imageURL the resource  to handle
     * @param height the height of the new image
     * @param width the width of the new image
     * @return the new image url to use
     */
    public static String getImageURLWithDimensionsInPixels(final String imageURL, int width, int height) {

        // Replaces every occurrence of both placeholders, and a null URL is passed through
        // unchanged. Example: "img/{width}/{height}" with width 200 and height 100 becomes
        // "img/200/100".
        return (imageURL == null) ? null : imageURL.replace("{width}", Integer.toString(width)).replace("{height}", Integer.toString(height));

    }

    /**
     * Captures an image from the Activity
     *
     * @param context activity to start
     * @return Uri with the TMP image location
     */
    public static Uri captureImage(Activity context, String title) {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "EllaDex " + title);
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        // Inserting an empty MediaStore entry first gives the camera a Uri to write the photo into
        // via EXTRA_OUTPUT. The caller keeps the returned Uri to find the photo when
        // REQUEST_IMAGE_CAPTURE comes back.
        Uri selectedCroppedImageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedCroppedImageUri);
        context.startActivityForResult(imageCaptureIntent, REQUEST_IMAGE_CAPTURE);
        return selectedCroppedImageUri;
    }

    /**
     * Captures an image from the Fragment
     *
     * @param context fragment to start from
     * @return Uri with the TMP image location
     */
    public static Uri captureImage(Fragment context, String title) {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "EllaDex " + title);
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        // The fragment must be attached, because getActivity() supplies the content resolver; the
        // result is delivered to the fragment's own onActivityResult.
        Uri selectedCroppedImageUri = context.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedCroppedImageUri);
        context.startActivityForResult(imageCaptureIntent, REQUEST_IMAGE_CAPTURE);
        return selectedCroppedImageUri;
    }

    public static void getImageFromGallery(Activity context) {
        // The picker intent comes from MediaStoreUtils, and the chosen image arrives with
        // REQUEST_PICTURE.
        context.startActivityForResult(MediaStoreUtils.getPickImageIntent(), REQUEST_PICTURE);
    }

    public static void getImageFromGallery(Fragment context) {
        context.startActivityForResult(MediaStoreUtils.getPickImageIntent(), REQUEST_PICTURE);
    }

    /**
     * The cropped image is written to outputUri, and completion is reported with PICTURE_CROPPED.
     */
    public static void cropImage(Activity context, Uri sourceUri, Uri outputUri, boolean keepFixedAspectRatio) {
        Intent intent = getCropIntent(context, sourceUri, outputUri, keepFixedAspectRatio);
        context.startActivityForResult(intent, PICTURE_CROPPED);
    }

    /**
     * Builds an explicit intent with the source as its data, the output Uri under "IMAGE_PATH" and
     * the aspect flag under "FIXED_ASPECT_RATIO"; CropActivity has to read these exact keys.
     */
    private static Intent getCropIntent(Context context, Uri sourceUri, Uri outputUri, boolean keepFixedAspectRatio) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.setData(sourceUri);
        intent.putExtra("IMAGE_PATH", outputUri);
        intent.putExtra("FIXED_ASPECT_RATIO", keepFixedAspectRatio);
        return intent;
    }

    public static void cropImage(Fragment fragment, Uri sourceUri, Uri outputUri, boolean keepFixedAspectRatio) {
        Intent intent = getCropIntent(fragment.getActivity(), sourceUri, outputUri, keepFixedAspectRatio);
        fragment.startActivityForResult(intent, PICTURE_CROPPED);
    }

    /**
     * Lets the caller choose the request code, so two crop flows in one fragment can be told
     * apart.
     */
    public static void cropImage(Fragment fragment, Uri sourceUri, Uri outputUri, boolean keepFixedAspectRatio, int requestCrop) {
        Intent intent = getCropIntent(fragment.getActivity(), sourceUri, outputUri, keepFixedAspectRatio);
        fragment.startActivityForResult(intent, requestCrop);
    }

    /**
     * Does nothing if the view or drawable is null. Below API 16 it uses setBackgroundDrawable,
     * because setBackground only exists from Jelly Bean on.
     */
    public static void setBackground(View view, Drawable drawable) {
        if (view != null && drawable != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
        }
    }

    /**
     * Loads drawable/<density>/fileName from the assets and downsamples it toward the target size;
     * note that height comes before width. It returns null on any exception, such as a missing
     * asset.
     */
    public static Drawable getAssetImage(Context context, String fileName, float targetHeight, float targetWidth) {
        Drawable drawable = null;
        try {
            AssetManager assetsResources = context.getResources().getAssets();
            String density = DeviceUtils.getDensity(context) + "/";
            InputStream ims = new BufferedInputStream(assetsResources.open("drawable/" + density + fileName));

            // First pass only reads the image bounds to compute the sample size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeStream(ims, null, options);
            ims.close();

            // Example: a 1000x600 asset with a 200x200 target gives heightRatio 3 and widthRatio
            // 5. The smaller ratio, 3, is used so that the tighter side is reduced less.
            if (options.outHeight > 0 && options.outWidth > 0) {
                int scale = 1;
                int outHeight = options.outHeight;
                int outWidth = options.outWidth;
                if (outHeight > targetHeight || outWidth > targetWidth) {
                    int heightRatio = Math.round((float) outHeight / targetHeight);
                    int widthRatio = Math.round((float) outWidth / targetWidth);

                    if (heightRatio < widthRatio) {
                        scale = heightRatio;
                    } else {
                        scale = widthRatio;
                    }
                }
                options.inSampleSize = scale;
            }
            // Must be cleared, or the second decode would again return only bounds and no pixels.
            options.inJustDecodeBounds = false;

            // The asset is opened again because the bounds pass already consumed and closed the
            // first stream.
            ims = new BufferedInputStream(assetsResources.open("drawable/" + density + fileName));
            bitmap = BitmapFactory.decodeStream(ims, null, options);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
        }
        return drawable;
    }

    /**
     * Saves a bitmap into the desired path
     *
     * @param bmp  image to save
     * @param path destination
     */
    public static void saveImage(Bitmap bmp, String path) {
        // Always encodes as JPEG at quality 100, whatever the file extension. The whole image is
        // buffered in memory before writing, and IO errors are logged instead of thrown.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(path);
        try {
            // createNewFile returns false if the file already exists; the FileOutputStream below
            // overwrites it anyway.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            ErrorUtils.logCrashlyticsException(e);
        }
    }

    /**
     * Allows to check if the de image SRC specified is really a compatible IMAGE FILE or not
     *
     * @param pictureUri the image uri to check
     * @return true if the file is compatible false in other cases.
     */
    public static boolean isImage(Uri pictureUri) {
        // Decodes only the bounds, so no pixels are allocated. The decoder leaves outWidth and
        // outHeight at -1 when it cannot parse the data, and any exception while opening, such as
        // a missing Uri, also gives false.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in;
        try {
            in = EllaDexApplication.getAppContext().getContentResolver().openInputStream(pictureUri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            return (!(options.outWidth == -1 || options.outHeight == -1));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * General options: disk and memory cache, RGB_565 (2 bytes per pixel, no alpha), a 300 ms
     * fade, and the view cleared before each load.
     */
    public static DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .resetViewBeforeLoading(true)
                    .build();
        }
        return imageOptions;
    }

    public static DisplayImageOptions getCoverImageOptions() {
        if (coverOptions == null) {
            // Cover images are cached on disk only, and the same placeholder covers the empty,
            // loading and failed states.
            coverOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .showImageForEmptyUri(R.drawable.cover_placeholder)
                    .showImageOnLoading(R.drawable.cover_placeholder)
                    .showImageOnFail(R.drawable.cover_placeholder)
                    .build();
        }
        return coverOptions;
    }

    /**
     * Shares the fanzoneOptions field with the three-argument overload. Whichever overload runs
     * first fixes the flags, and later calls ignore their arguments.
     */
    public static DisplayImageOptions getFanzoneImageOptions(boolean resetImage, boolean cacheOnDisk) {
        if (fanzoneOptions == null) {
            fanzoneOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(cacheOnDisk)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .displayer(new RoundedBitmapDisplayer(300))
                    .showImageForEmptyUri(R.drawable.fanzone_placeholder)
                    .showImageOnLoading(R.drawable.fanzone_placeholder)
                    .showImageOnFail(R.drawable.fanzone_placeholder)
                    .resetViewBeforeLoading(resetImage)
                    .build();
        }
        return fanzoneOptions;
    }

    public static DisplayImageOptions getFanzoneImageOptions(boolean resetImage, boolean cacheOnDisk, boolean cacheOnMemory) {
        if (fanzoneOptions == null) {
            // Adds EXACTLY scaling and no loading delay to the rounded fanzone options;
            // bitmapConfig is set twice to the same value.
            fanzoneOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(cacheOnDisk)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(cacheOnMemory)
                    .displayer(new RoundedBitmapDisplayer(300))
                    .showImageForEmptyUri(R.drawable.fanzone_placeholder)
                    .showImageOnLoading(R.drawable.fanzone_placeholder)
                    .showImageOnFail(R.drawable.fanzone_placeholder)
                    .resetViewBeforeLoading(resetImage)
                    .delayBeforeLoading(0)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }
        return fanzoneOptions;
    }

    public static DisplayImageOptions getProfileImageOptions() {
        if (profileOptions == null) {
            // Profile images use a rounded fade-in displayer and the profile placeholder for every
            // missing state.
            profileOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInRoundedBitmapDisplayer(300))
                    .showImageForEmptyUri(R.drawable.profile_placeholder)
                    .showImageOnLoading(R.drawable.profile_placeholder)
                    .showImageOnFail(R.drawable.profile_placeholder)
                    .resetViewBeforeLoading(true)
                    .build();
        }
        return profileOptions;
    }

    public static DisplayImageOptions getAvatarOptionsLowQuality() {
        if (avatarOptionsLQ == null) {
            // Rounded without a fade, with memory and disk caching.
            avatarOptionsLQ = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(300))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.profile_placeholder)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .showImageOnFail(R.drawable.profile_placeholder)
                    .showImageForEmptyUri(R.drawable.profile_placeholder)
                    .cacheOnDisk(true)
                    .build();
        }
        return avatarOptionsLQ;
    }

    public static DisplayImageOptions getAvatarOptionsHighQuality() {
        if (avatarOptionsHQ == null) {
            // Same as the low-quality avatar options, but with a 300 ms rounded fade-in.
            avatarOptionsHQ = new DisplayImageOptions.Builder()
                    .displayer(new FadeInRoundedBitmapDisplayer(300))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.profile_placeholder)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .showImageOnFail(R.drawable.profile_placeholder)
                    .showImageForEmptyUri(R.drawable.profile_placeholder)
                    .cacheOnDisk(true)
                    .build();
        }
        return avatarOptionsHQ;
    }

    /**
     *
     * @return DisplayImageOptions for suggested Facebook avatars
     */
    public static DisplayImageOptions getAvatarOptionsFacebookSuggest() {
        // Uses the same avatarOptionsHQ field as getAvatarOptionsHighQuality, so whichever runs
        // first decides whether both return a 300 ms or a 500 ms fade.
        if (avatarOptionsHQ == null) {
            avatarOptionsHQ = new DisplayImageOptions.Builder()
                    .displayer(new FadeInRoundedBitmapDisplayer(500))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.profile_placeholder)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .showImageOnFail(R.drawable.profile_placeholder)
                    .showImageForEmptyUri(R.drawable.profile_placeholder)
                    .cacheOnDisk(true)
                    .build();
        }
        return avatarOptionsHQ;
    }

    public static DisplayImageOptions getFanzoneCoverImageOptions() {
        if (fanzoneCoverImageOptions == null) {
            // The gradient displayer gets the application context, so the cached options hold no
            // Activity.
            fanzoneCoverImageOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new DarkGradientBitmapDisplayer(EllaDexApplication.getAppContext()))
                    .showImageOnLoading(R.drawable.generic_background)
                    .resetViewBeforeLoading(true)
                    .showImageOnFail(R.drawable.generic_background)
                    .showImageForEmptyUri(R.drawable.generic_background)
                    .build();
        }
        return fanzoneCoverImageOptions;
    }

    /**
     * Built anew on each call, because the displayer depends on the given sports list and cover
     * flag.
     */
    public static DisplayImageOptions getUserProfileCoverImageOptions(ArrayList<TaxonomyResponse> loadSports, boolean hasCover) {
        return new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new UserProfileBitmapDisplayer(EllaDexApplication.getAppContext(), loadSports, hasCover))
                .showImageOnLoading(R.drawable.generic_background)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.generic_background)
                .showImageForEmptyUri(R.drawable.generic_background)
                .build();
    }

    /**
     * Lazily builds the rounded leaderboard image options
     */
    public static DisplayImageOptions getLeaderBoardImageOptions(boolean reset) {
        // The corner radius is the very_small_space dimension converted to whole pixels. The reset
        // flag only matters on the first call.
        if (leaderBoardImageOptions == null) {
            leaderBoardImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer((int) EllaDexApplication.getAppContext().getResources().getDimension(R.dimen.very_small_space)))
                    .showImageForEmptyUri(R.drawable.leaderboard_placeholder)
                    .showImageOnLoading(R.drawable.leaderboard_placeholder)
                    .showImageOnFail(R.drawable.leaderboard_placeholder)
                    .resetViewBeforeLoading(reset)
                    .build();
        }
        return leaderBoardImageOptions;
    }

    /**
     * Built anew on each call. ARGB_8888 keeps an alpha channel for the rounded corners, while
     * RGB_565 uses half the memory but has no transparency.
     */
    public static DisplayImageOptions getRoundedImageOptions(boolean topImage, boolean isRGB_565) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(isRGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888)
                .postProcessor(new RoundedTopBottomCornerProcessor((int) EllaDexApplication.getAppContext().getResources().getDimension(R.dimen.very_small_space), topImage))
                .build();
    }

    /**
     * Function that returns a rounded bitmap with the specfied corners
     *
     * @param bitmap         input bitmap to draw the corners
     * @param pixelsToBorder pixels to the border of the corner.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixelsToBorder) {
        // The output is always ARGB_8888, so the area outside the rounded rectangle can stay
        // transparent; the input bitmap is left untouched.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixelsToBorder;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // With SRC_IN, source pixels are kept only where the rounded rectangle was drawn, so only
        // the paint colour's alpha matters, not its RGB value.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     *  Animate the alpha for the glide transition. Used for load transition images gracefully
     * @param duration the fade duration to use
     * @return the animation itself.
     */
    public static ViewPropertyAnimation.Animator getAlphaAnimator(final long duration) {

        // Glide animator. Alpha is set to 0 before the ObjectAnimator starts, so the loaded image
        // does not show at full opacity for a frame before fading in.
        return new ViewPropertyAnimation.Animator() {
            @Override
            public void animate(final View view) {
                view.setAlpha(0f);

                ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                fadeAnim.setDuration(duration);
                fadeAnim.start();
            }
        };
    }

    /**
     *
     * @param v это вью
     * @return изображение View
     */
    public static Bitmap loadBitmapFromView(View v) {
        // Needs explicit, positive layout-param sizes in pixels. MATCH_PARENT and WRAP_CONTENT are
        // negative, and createBitmap rejects them.
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Laying the view out at the layout-param size gives it bounds before drawing, even if it
        // was never attached to a window.
        v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
        v.draw(c);
        return b;
    }

    /**
     * Glide transformation that centre-crops to a square and masks it to a circle; getId's class
     * name is part of Glide's cache key for transformed results.
     */
    public static class RoundImageTransform extends BitmapTransformation {
        public RoundImageTransform(Context context) {
            super(context);
        }

        @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Example: a 300x200 source gives size 200, x 50 and y 0, so the middle square is
            // taken.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Reuses a pooled bitmap of the right size when one exists, and otherwise allocates a
            // new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP tiling never matters here, since the circle lies within the square; the shader
            // paints the image only inside the drawn circle.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override public String getId() {
            return getClass().getName();
        }
    }

}

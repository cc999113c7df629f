/*
 * Robolectric tests of post images: a post's photo thumbnail opens a fullscreen image screen that
 * a tap closes, and the crop screen turns a drag on its frame into a shifted crop written to a
 * file. Each test drives real activities and checks the intent that each tap starts.
 */
package com.elladex.android.posts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elladex.android.R;
import com.elladex.android.components.CropActivity;
import com.elladex.android.components.FullscreenImageActivity;
import com.elladex.android.components.lists.postsList.PostViewActivity;
import com.elladex.android.utils.LaunchActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageTest extends PostsTestBase {

    @Test
    public void photoOfAPostOpensFullscreenAndATapClosesIt() {
        logIn("demo", "demo1234");
        Activity post = open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), 305, false));
        post.findViewById(R.id.mainPostRowAttachmentImageThumb).performClick();
        Intent next = shadowOf(post).getNextStartedActivity();
        // The thumbnail tap must start the fullscreen screen, and the picture's address reaches it
        // only through the IMAGE_URL extra.
        assertEquals(FullscreenImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/img/photo.png", next.getStringExtra(FullscreenImageActivity.IMAGE_URL));
        Activity image = open(FullscreenImageActivity.class, next);
        // The fullscreen screen's content is a single ImageView, the first child of the content
        // frame; a non-null drawable shows the picture was set.
        ImageView view = (ImageView) ((android.view.ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(view.getDrawable());
        view.performClick();
        assertTrue(image.isFinishing());
    }

    /**
     * A 40x20 picture, each column of its own shade, framed square and drawn 9 times its size:
     * a slow drag of 45 screen pixels, 3 at a time, moves the frame 5 picture pixels.
     */
    @Test
    public void aSlowDragMovesTheCropFrameOfASmallPicture() throws Exception {
        // Red is x * 6, at most 39 * 6 = 234, so each of the 40 columns keeps its own shade within
        // 0 to 255, and a cropped pixel tells which column it came from.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                picture.setPixel(x, y, Color.rgb(x * 6, 0, 0));
            }
        }
        File in = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.png");
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.png");
        // PNG is lossless, so the shades read back exactly; the quality value 100 has no effect on
        // it.
        try (OutputStream stream = new FileOutputStream(in)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).setData(Uri.fromFile(in))
                .putExtra(CropActivity.FIXED_ASPECT_RATIO, true).putExtra(CropActivity.IMAGE_PATH, Uri.fromFile(out));
        Activity crop = open(CropActivity.class, intent);
        View frame = ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Integer division: any frame width from 360 to 399 gives 9, the scale that the drag
        // distances below rely on.
        assertEquals(9, frame.getWidth() / 40);
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Fifteen moves from 103 to 145 in steps of 3 cover 45 screen pixels, which at scale 9 is
        // 5 picture pixels.
        for (int x = 103; x <= 145; x += 3) {
            frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 145, 100, 0));
        withText(crop.getWindow().getDecorView(), "OK").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(out.getPath());
        // A square frame on a 40 by 20 picture gives a 20-wide crop; a left column with red 15 * 6
        // comes from column 15, so the frame started at column 10 and moved 5.
        assertEquals(20, cropped.getWidth());
        assertEquals(15 * 6, Color.red(cropped.getPixel(0, 0)));
    }
}

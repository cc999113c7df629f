package com.elladex.android.posts;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.elladex.android.R;
import com.elladex.android.components.FullscreenImageActivity;
import com.elladex.android.components.lists.postsList.PostViewActivity;
import com.elladex.android.utils.LaunchActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageTest extends PostsTestBase {

    @Test
    public void photoOfAPostOpensFullscreenAndATapClosesIt() {
        logIn("demo", "demo1234");
        // Post 305 must have a photo attachment, or the thumbnail is not there to tap.
        Activity post = open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), 305, false));
        post.findViewById(R.id.mainPostRowAttachmentImageThumb).performClick();
        Intent next = shadowOf(post).getNextStartedActivity();
        assertEquals(FullscreenImageActivity.class.getName(), next.getComponent().getClassName());
        // The image URL must be passed unchanged from the post to the fullscreen screen.
        assertEquals("http://127.0.0.1:8765/img/photo.png", next.getStringExtra(FullscreenImageActivity.IMAGE_URL));
        Activity image = open(FullscreenImageActivity.class, next);
        // The image view is expected as the first child of the content view.
        ImageView view = (ImageView) ((android.view.ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
        // A non-null drawable shows that the picture was loaded, not just that the view exists.
        assertNotNull(view.getDrawable());
        view.performClick();
        // A single tap on the picture must finish the screen.
        assertTrue(image.isFinishing());
    }
}

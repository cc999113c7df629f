/*
 * Robolectric tests of video playback: a video post opens a fullscreen player showing its counts,
 * the comment button goes back to the post view ready to comment, a double like tap counts once, a
 * YouTube clip plays inside its row, a generic video plays fullscreen, and the shared video
 * surface lets go of a closed screen. playedMillis is the common check: once the screen is paused,
 * VideoSharedPreferencesUtils must hold the PLAYING state, and it returns the stored progress in
 * milliseconds.
 */
package com.elladex.android.posts;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.components.YoutubeFragment;
import com.elladex.android.components.lists.postsList.PostViewActivity;
import com.elladex.android.components.lists.postsList.PostViewFragment;
import com.elladex.android.components.video.player.VideoPlayerFragment;
import com.elladex.android.components.video.viewers.generic.GenericFullscreenVideoActivity;
import com.elladex.android.components.video.viewers.lobs.CustomVideoSurfaceView;
import com.elladex.android.components.video.viewers.lobs.LobsFullscreenVideoActivity;
import com.elladex.android.components.video.viewers.lobs.VideoSharedPreferencesUtils;
import com.elladex.android.utils.LaunchActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends PostsTestBase {

    /** Leaves the screen after it has played for a while: the player keeps where it stands. */
    static long playedMillis(ActivityController<? extends Activity> controller) {
        // State and progress are read only after the pause, once the screen has left the
        // foreground.
        controller.pause();
        // The state is stored as an enum ordinal, so it is compared with PLAYING.ordinal().
        assertEquals(VideoPlayerFragment.State.PLAYING.ordinal(), VideoSharedPreferencesUtils.getVideoState(controller.get()));
        return VideoSharedPreferencesUtils.getVideoProgress(controller.get());
    }

    @Test
    public void videoPostPlaysFullscreenWithItsCountsAndGoesBackToComment() {
        logIn("demo", "demo1234");
        Activity post = open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), 303, false));
        post.findViewById(R.id.mainPostRowAttachmentVideoPlayButton).performClick();
        Intent next = shadowOf(post).getNextStartedActivity();
        assertEquals(LobsFullscreenVideoActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LobsFullscreenVideoActivity> controller = launch(LobsFullscreenVideoActivity.class, next);
        Activity video = controller.get();
        // A single ACTION_DOWN on the root comes before the counts are read; the like test repeats
        // this touch before each read.
        video.findViewById(R.id.root).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        List<String> shown = shown(video);
        // The counts are the last three shown texts, the first of them the 5 likes of post 303.
        assertEquals("[5, 0, 1]", shown.subList(shown.size() - 3, shown.size()).toString());

        video.findViewById(R.id.commentButton).performClick();
        Intent comment = shadowOf(video).getNextStartedActivity();
        assertEquals(PostViewActivity.class.getName(), comment.getComponent().getClassName());
        // The comment button starts the post view with WANTS_TO_COMMENT set, and the player must
        // report at least 2000 ms played after leaving.
        assertTrue(comment.getBooleanExtra(PostViewFragment.WANTS_TO_COMMENT, false));
        assertTrue(playedMillis(controller) >= 2000);
    }

    @Test
    public void aSecondTapOnLikeBeforeTheAnswerIsNotASecondLike() {
        logIn("demo", "demo1234");
        Activity post = open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), 303, false));
        post.findViewById(R.id.mainPostRowAttachmentVideoPlayButton).performClick();
        Activity video = launch(LobsFullscreenVideoActivity.class, shadowOf(post).getNextStartedActivity()).get();
        video.findViewById(R.id.root).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Two taps in a row, with no settle between them, come before any answer; once settled,
        // the count must read 6, one above 5, and not 7.
        video.findViewById(R.id.likeButton).performClick();
        video.findViewById(R.id.likeButton).performClick();
        settle();
        video.findViewById(R.id.root).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        List<String> shown = shown(video);
        assertEquals("[6, 0, 1]", shown.subList(shown.size() - 3, shown.size()).toString());
        // Unliked again, so that post 303 keeps its 5 likes for the other cases.
        video.findViewById(R.id.likeButton).performClick();
        settle();
    }

    @Test
    public void youtubeClipPlaysInItsRow() {
        logIn("demo", "demo1234");
        Activity post = open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), 304, false));
        post.findViewById(R.id.mainPostRowAttachmentVideoPlayButton).performClick();
        settle();
        // The clip fragment is found by its class name as tag; its VIDEO_ID argument names the
        // clip.
        Fragment clip = post.getFragmentManager().findFragmentByTag(YoutubeFragment.class.getName());
        assertEquals("lionsGoal01", clip.getArguments().getString("VIDEO_ID"));
        assertTrue(clip.getView().isShown());
        // The clip's view shows inside the post while the video thumbnail is set to GONE.
        assertEquals(View.GONE, post.findViewById(R.id.mainPostRowAttachmentVideoImageThumb).getVisibility());
    }

    @Test
    public void chatVideoPlaysFullscreen() {
        logIn("demo", "demo1234");
        Intent intent = GenericFullscreenVideoActivity.getGenericFullscreenVideoIntent(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8765/video/clip.m3u8");
        // The generic fullscreen screen passes the same check: a PLAYING state and at least 2000
        // ms once paused.
        assertTrue(playedMillis(launch(GenericFullscreenVideoActivity.class, intent)) >= 2000);
    }

    /** The video surface is shared by every screen for the life of the app: a closed screen stays out of it. */
    @Test
    public void theSharedVideoSurfaceKeepsNoScreen() {
        logIn("demo", "demo1234");
        ActivityController<PostViewActivity> post = launch(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), 303, false));
        // The surface is fetched with the post activity as its context; after that activity is
        // destroyed, the surface's context must be the Application, so it holds no destroyed
        // screen.
        CustomVideoSurfaceView surface = CustomVideoSurfaceView.getInstance(post.get());
        post.pause().stop().destroy();
        assertTrue(surface.getContext() instanceof Application);
    }
}

package com.elladex.android.home;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.elladex.android.AppTestBase;
import com.elladex.android.R;
import com.elladex.android.components.lists.postsList.PostViewActivity;
import com.elladex.android.main.oldhome.HomeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home list: a user's activity, opened from the profile's "more activity". */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest extends AppTestBase {

    @Test
    public void moreActivityListsTheUsersFeed() {
        logIn("demo", "demo1234");
        // The intent of the profile's "more activity" (UserProfileFragment.setupFooter).
        Intent next = new Intent(RuntimeEnvironment.getApplication(), HomeListActivity.class);
        // The extras as the profile's footer sets them; the asserts below depend on user 8's feed.
        next.putExtra("USER", "8");
        next.putExtra("USER_DISPLAY_NAME", "Alex Stone");

        HomeListActivity list = Robolectric.buildActivity(HomeListActivity.class, next).setup().get();
        settle();
        String shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Red Lions turned it round in the second half!"));
        // The stand-in's feed of user 8 has this one entry, his post: it is listed once.
        assertEquals(1, ((ListView) list.findViewById(R.id.ptrListWithButtonBarList)).getCount());
        // A tap on the post's row, beside its text, opens the post.
        View text = withText(list.getWindow().getDecorView(), "Red Lions turned it round in the second half!");
        // The touch goes to the row, the text's parent, and the id check makes sure that is the
        // post container.
        View post = (View) text.getParent();
        assertEquals(R.id.mainPostContainer, post.getId());
        // The right edge of the row, beside the text, at the text's vertical middle: top 10 and
        // height 40 give y 30.
        float x = post.getWidth() - 1, y = text.getTop() + text.getHeight() / 2f;
        // A DOWN then an UP at one point, through dispatchTouchEvent, so the row's own touch
        // handling decides the tap.
        post.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        post.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts its click on touch-up, so the activity is started only once the main looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostViewActivity.class.getName(), opened.getComponent().getClassName());
    }
}

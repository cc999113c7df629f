/*
 * Checks blog and news reading against the server. A list opens a blog or article in
 * BlogViewActivity, which must show its body and comments. A comment typed into that view must be
 * shown and kept at the server. Started screens are taken from the application's next started
 * activity and built with open, and all text checks go through shown().
 */
package com.elladex.android.posts;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elladex.android.R;
import com.elladex.android.main.blogs.BlogViewActivity;
import com.elladex.android.main.blogs.BlogsListActivity;
import com.elladex.android.main.news.NewsListActivity;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.GetNewsCommentRequestBuilder;
import com.elladex.backend.builders.get.GetSearchBlogsRequestBuilder;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.NewsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Blogs and news share BlogViewActivity, so both lists are followed into the same view, and the
 * rotation and search checks use the same blog 403 and article data.
 */
@RunWith(RobolectricTestRunner.class)
public class BlogsNewsTest extends PostsTestBase {

    @Test
    public void blogsListThenBlogWithItsComments() {
        logIn("demo", "demo1234");
        LaunchActivityUtils.launchBlogListActivity(RuntimeEnvironment.getApplication(), 8, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity list = open(BlogsListActivity.class, intent);
        row(list.getWindow().getDecorView(), "Why the Lions will win the league").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlogViewActivity.class.getName(), next.getComponent().getClassName());
        Activity blog = open(BlogViewActivity.class, next);
        List<String> shown = shown(blog);
        assertTrue(shown.contains("Why the Lions will win the league"));
        assertTrue(shown.toString().contains("Three reasons the Red Lions will be champions this year."));

        // nanoTime makes the comment text unique for each run, so the checks below cannot be met
        // by a comment already kept at the server.
        String text = "Agree with every word " + System.nanoTime();
        ((EditText) blog.findViewById(R.id.eventSubmitCommentText)).setText(text);
        blog.findViewById(R.id.event_submit_comment_btn).performClick();
        settle();
        assertTrue(shown(blog).contains(text));
        // Blog 403's comments are fetched from the server, and the last entry of the answer must
        // be the text just sent.
        CommentDetailsResponse[] kept = fetch(GetNewsCommentRequestBuilder.newBuilder(403, null, 3, null, 1, "DESC", ContentTypeEnum.BLOG), CommentDetailsResponse[].class);
        assertEquals(text, kept[kept.length - 1].comment);
    }

    /** Turning the device shows the blog once, as before. */
    @Test
    public void aRotatedBlogIsShownOnce() {
        logIn("demo", "demo1234");
        ActivityController<BlogViewActivity> controller = launch(BlogViewActivity.class, LaunchActivityUtils.getLaunchNewsIntent(RuntimeEnvironment.getApplication(), 403, false, false));
        // recreate rebuilds the activity as a rotation does. One child in the container means the
        // blog view was not added a second time next to the restored one.
        controller.recreate();
        settle();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void newsListThenArticleWithItsComments() {
        logIn("demo", "demo1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("argumentFeedFilter", "argumentAllFanzones");
        Activity list = open(NewsListActivity.class, intent);
        row(list.getWindow().getDecorView(), "Cole signs new deal").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity article = open(BlogViewActivity.class, next);
        // The view is scrolled and settled before its texts are gathered, so the comment under the
        // article is expected among them along with the body.
        scrollDown(article.getWindow().getDecorView());
        settle();
        List<String> shown = shown(article);
        assertTrue(shown.toString().contains("Cole has signed a new three-year contract with the Red Lions."));
        assertTrue(shown.contains("Great news for the Lions"));
    }

    @Test
    public void aBlogSearchAnswersWithTheFoundArticles() {
        logIn("demo", "demo1234");
        // The search goes straight to the server for "cole", page 1, and the first result must be
        // the Cole article.
        NewsResponse[] found = fetch(GetSearchBlogsRequestBuilder.newBuilder("cole", 1), NewsResponse[].class);
        assertEquals("Cole signs new deal", found[0].title);
    }
}

/*
 * Robolectric tests of posts: finding them in a posts list or the search screen, opening each
 * row's own post or author, how PostsListAdapter swaps lists, reuses rows and handles a post
 * without a user, liking, deleting one's own post, and share data surviving a Parcel. Most tests
 * log in first, and several read back through fetch what a screen changed, so likes and deletions
 * persist in the data that later reads see. searchTheTwoPosts and FOUND serve the two row tests:
 * FOUND holds each found post's text and its author's username, in list order.
 */
package com.elladex.android.posts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.likelist.LikeListActivity;
import com.elladex.android.components.lists.ListViewFragment;
import com.elladex.android.components.lists.postsList.PostViewActivity;
import com.elladex.android.components.lists.postsList.PostsListActivity;
import com.elladex.android.components.lists.postsList.PostsListAdapter;
import com.elladex.android.main.search.SearchActivity;
import com.elladex.android.main.userprofile.UserProfileFragment;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.GetPostRequestBuilder;
import com.elladex.backend.builders.get.UserPostsRequestBuilder;
import com.elladex.backend.builders.post.CreatePostRequestBuilder;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.ShareToResponse;
import com.elladex.backend.models.responses.SocialShareToResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostsTest extends PostsTestBase {

    @Test
    public void postsListThenPostView() {
        logIn("demo", "demo1234");
        Intent search = new Intent(RuntimeEnvironment.getApplication(), PostsListActivity.class)
                .putExtra(ListViewFragment.ARGUMENTS_SEARCH_QUERY, "derby");
        Activity list = open(PostsListActivity.class, search);
        row(list.getWindow().getDecorView(), "Who is going to the derby on Saturday?").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PostViewActivity.class.getName(), next.getComponent().getClassName());
        // The post screen must show the author's name, the post's text and one further text, not
        // only what the list row showed.
        List<String> shown = shown(open(PostViewActivity.class, next));
        assertTrue(shown.contains("Sam Reed"));
        assertTrue(shown.contains("Who is going to the derby on Saturday?"));
        assertTrue(shown.contains("Agreed!"));
    }

    /** The search screen on the posts of alex and of sam that a search for "the" finds. */
    static Activity searchTheTwoPosts() {
        Activity search = open(SearchActivity.class, SearchActivity.getClassIntent(RuntimeEnvironment.getApplication()));
        editText(search.findViewById(R.id.searchView)).setText("the");
        // Settled before returning, so the results are in place when callers look up rows by their
        // text.
        settle();
        return search;
    }

    static final String[][] FOUND = {{"Red Lions turned it round in the second half!", "alex"}, {"Who is going to the derby on Saturday? #derby", "sam"}};

    /** Each row of a list opens its own post, not the one the list showed last. */
    @Test
    public void eachRowOpensItsOwnPost() {
        logIn("demo", "demo1234");
        Activity search = searchTheTwoPosts();
        // Both rows are tapped in turn on the same list, so a row that kept the last bound post
        // would send the wrong content at least once.
        for (String[] found : FOUND) {
            View post = row(search.getWindow().getDecorView(), found[0]).findViewById(R.id.mainPostContainer);
            ((View) post.getParent()).performClick();
            // The started intent carries the post as the POST parcelable extra; its content must
            // match the tapped row's own text.
            PostResponse opened = shadowOf(search).getNextStartedActivity().getParcelableExtra("POST");
            assertEquals(found[0], opened.content);
        }
    }

    /** A tap on a post's header opens the profile of that post's author. */
    @Test
    public void eachHeaderOpensItsOwnAuthor() {
        logIn("demo", "demo1234");
        Activity search = searchTheTwoPosts();
        for (String[] found : FOUND) {
            row(search.getWindow().getDecorView(), found[0]).findViewById(R.id.mainContentHeader).performClick();
            // The profile intent names the author through the USERNAME extra: alex for the first
            // row, sam for the second.
            assertEquals(found[1], shadowOf(search).getNextStartedActivity().getStringExtra(UserProfileFragment.USERNAME));
        }
    }

    /** A list handed to the adapter in place of a longer one is the one it counts and shows. */
    @Test
    public void aShorterListTakesThePlaceOfTheRows() {
        PostResponse derby = fetch(GetPostRequestBuilder.newBuilder("302"), PostResponse.class);
        // The adapter starts with posts 301 and 302; after setValues with only 302, the count must
        // be 1 and position 0 must hold 302, not the first of the old pair.
        List<PostResponse> two = new ArrayList<>(Arrays.asList(fetch(GetPostRequestBuilder.newBuilder("301"), PostResponse.class), derby));
        PostsListAdapter adapter = new PostsListAdapter(RuntimeEnvironment.getApplication(), two, null);
        adapter.setValues(Collections.singletonList(derby));
        assertEquals(1, adapter.getCount());
        assertEquals(derby, adapter.getItem(0));
    }

    /** A row that showed an official post, reused for a fan's post, shows that post's arrow menu. */
    @Test
    public void aRowReusedAfterAnOfficialPostShowsTheArrow() {
        logIn("demo", "demo1234");
        PostResponse official = fetch(GetPostRequestBuilder.newBuilder("301"), PostResponse.class);
        // Giving post 301 the id from the official-id resource makes it an official post as far as
        // the adapter can tell.
        official.user.id = RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.elladex_offical_id);
        List<PostResponse> posts = Arrays.asList(official, fetch(GetPostRequestBuilder.newBuilder("302"), PostResponse.class));
        PostsListAdapter adapter = new PostsListAdapter(RuntimeEnvironment.getApplication(), posts, null);
        // Row 0 is built fresh and then passed as the convertView for row 1, so post 302 is bound
        // into the view the official post used; its arrow must be visible again.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.mainRowArrow).getVisibility());
    }

    /** A post that comes without its user is listed under an unknown user. */
    @Test
    public void aPostWithoutItsUserIsListed() {
        PostResponse derby = fetch(GetPostRequestBuilder.newBuilder("302"), PostResponse.class);
        // With user set to null, the row must still render, naming the author Unknown user and
        // keeping the post's text.
        derby.user = null;
        PostsListAdapter adapter = new PostsListAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(derby), null);
        List<String> shown = textList(adapter.getView(0, null, null));
        assertTrue(shown.contains("Unknown user"));
        assertTrue(shown.contains("Who is going to the derby on Saturday?"));
    }

    @Test
    public void missingPostSaysSo() {
        logIn("demo", "demo1234");
        // Post 399 yields the not-found text in place of a post.
        Activity post = open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), 399, false));
        assertTrue(shown(post).contains("Post not found"));
    }

    /** A user whose permissions carry no verified flag is simply not verified. */
    @Test
    public void postByAUserWithoutTheVerifiedFlagOpens() {
        logIn("demo", "demo1234");
        Activity post = open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), 306, false));
        assertTrue(shown(post).contains("Anyone else in the away end on Sunday?"));
    }

    @Test
    public void likePostAndSeeWhoLiked() {
        logIn("demo", "demo1234");
        Activity post = open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), 302, false));
        TextView count = (TextView) post.findViewById(R.id.contentOptionsLikeCount);
        // Post 302 starts at 3 likes; once settled, the tap raises the shown count to 4, and the
        // fetched post confirms the like was kept and not only shown.
        assertEquals("3", count.getText().toString());
        post.findViewById(R.id.contentOptionsLikeIcon).performClick();
        settle();
        assertEquals("4", count.getText().toString());
        PostResponse kept = fetch(GetPostRequestBuilder.newBuilder("302"), PostResponse.class);
        assertEquals(4, kept.like_count);
        // Tapping the count, not the icon, starts the list of who liked.
        count.performClick();
        Intent next = shadowOf(post).getNextStartedActivity();
        assertEquals(LikeListActivity.class.getName(), next.getComponent().getClassName());
        Activity likes = open(LikeListActivity.class, next);
        List<String> shown = shown(likes);
        // The shown texts are the failure message, so a miss lists what the screen held.
        assertTrue(shown.toString(), shown.contains("Dana Demo"));
        assertTrue(shown.contains("Sam Reed"));
    }

    /** The author's own post offers edit and delete; deleting it, once confirmed, takes it off their posts. */
    @Test
    public void deleteOwnPost() {
        logIn("demo", "demo1234");
        // nanoTime makes the text unique, so the check below cannot match an older post with the
        // same text.
        String text = "Selling two derby tickets " + System.nanoTime();
        PostResponse mine = fetch(CreatePostRequestBuilder.newBuilder(text, text, 10, null, null), PostResponse.class);
        Activity post = open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), mine.id, false));
        // The arrow opens a menu whose second item is Delete; choosing it raises a confirmation
        // dialog, and only its positive button carries out the delete.
        post.findViewById(R.id.mainRowArrow).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete", shadowOf(menu).getItems()[1].toString());
        shadowOf(menu).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Once the delete has gone through, the post screen finishes itself.
        assertTrue(post.isFinishing());
        // Every post fetched through UserPostsRequestBuilder afterwards must differ from the
        // deleted text.
        for (PostResponse kept : fetch(UserPostsRequestBuilder.newBuilder("7", 1), PostResponse[].class)) {
            assertNotEquals(text, kept.content);
        }
    }

    /** Deleting one's own post from the arrow menu of a posts list takes its row off the list. */
    @Test
    public void deleteOwnPostFromTheList() {
        // Logged in as sam, the author of the derby post according to FOUND, so the arrow menu on
        // that row is the author's; item 1 is Delete, as deleteOwnPost checks.
        logIn("sam", "sam12345");
        Activity list = open(PostsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostsListActivity.class)
                .putExtra(ListViewFragment.ARGUMENTS_SEARCH_QUERY, "derby"));
        String text = "Who is going to the derby on Saturday?";
        row(list.getWindow().getDecorView(), text).findViewById(R.id.mainRowArrow).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Once settled, the deleted row's text is gone from the list.
        assertFalse(shown(list).contains(text));
    }

    @Test
    public void aPostKeepsWhereItWasSharedThroughAParcel() {
        PostResponse post = new PostResponse();
        post.shareTo = new ShareToResponse();
        post.shareTo.twitter = new SocialShareToResponse();
        post.shareTo.twitter.id = "tw-1";
        post.shareTo.twitter.success = true;
        Parcel parcel = Parcel.obtain();
        post.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding to 0 lets createFromParcel read from
        // the start.
        parcel.setDataPosition(0);
        PostResponse back = PostResponse.CREATOR.createFromParcel(parcel);
        // Recycled only after createFromParcel has read all it needs.
        parcel.recycle();
        assertEquals("tw-1", back.shareTo.twitter.id);
        assertTrue(back.shareTo.twitter.success);
    }
}

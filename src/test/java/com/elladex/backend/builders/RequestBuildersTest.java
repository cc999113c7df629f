/*
 * Runs request builders through fetch and send, which come from AppTestBase. fetch is used where a
 * parsed model of the given class is expected. send is used where the call may fail, and it gives
 * a two-element array: the result first, then the error, with the unused one null. The tests parse
 * an event, post a comment and then find it in a list, post a photo, map error answers to the
 * app's messages, and sign up a user who then logs in and is refused a second sign-up.
 */
package com.elladex.backend.builders;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.elladex.android.AppTestBase;
import com.elladex.android.R;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.get.GetEventRequestBuilder;
import com.elladex.backend.builders.get.GetNewsCommentRequestBuilder;
import com.elladex.backend.builders.get.UserPostsRequestBuilder;
import com.elladex.backend.builders.post.AuthRequestBuilder;
import com.elladex.backend.builders.post.CreatePostRequestBuilder;
import com.elladex.backend.builders.post.NewsCommentRequestBuilder;
import com.elladex.backend.builders.post.UserSignUpRequestBuilder;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.responses.AuthResponse;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.ErrorResponse;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request builders against the API stand-in: answers parsed, posts kept, errors as the app's. */
@RunWith(RobolectricTestRunner.class)
public class RequestBuildersTest extends AppTestBase {

    @Test
    public void getEventParsesIntoItsModel() {
        // Event 501 is expected with three prediction options, of which the middle one, at index
        // 1, is "Draw".
        EventBaseResponse event = fetch(GetEventRequestBuilder.newBuilder("501"), EventBaseResponse.class);
        assertEquals(501, event.id);
        assertEquals("Red Lions v Blue Harbour", event.summary);
        assertEquals(3, event.prediction_options.size());
        assertEquals("Draw", event.prediction_options.get(1).name);
    }

    @Test
    public void postedCommentIsInTheNextListWithTheLoggedInUser() {
        logIn("demo", "demo1234");
        // The nanoTime suffix makes the text unique, so the search below can only match the
        // comment posted here.
        String text = "Great save " + System.nanoTime();
        CommentDetailsResponse posted = fetch(NewsCommentRequestBuilder.newBuilder(502, null, text, ContentTypeEnum.EVENT), CommentDetailsResponse.class);
        assertEquals(text, posted.comment);
        assertEquals("demo", posted.user.username);

        // Lists comments for the same id 502 and content type as the post. The loop keeps the last
        // comment whose text matches.
        CommentDetailsResponse[] list = fetch(GetNewsCommentRequestBuilder.newBuilder(502, null, 20, null, 1, "DESC", ContentTypeEnum.EVENT), CommentDetailsResponse[].class);
        CommentDetailsResponse found = null;
        for (CommentDetailsResponse comment : list) {
            if (text.equals(comment.comment)) found = comment;
        }
        assertNotNull(found);
        // Equal ids show that the listed comment is the one just posted, not another with the same
        // text.
        assertEquals(posted.id, found.id);
        assertEquals("demo", found.user.username);
    }

    /** Images go as a multipart form; its text fields are what the server keeps. */
    @Test
    public void postWithPhotoIsSentMultipartAndKept() throws Exception {
        logIn("alex", "alex1234");
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 20 by 10 PNG into the temporary file, so the upload carries actual
            // image bytes.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String title = "Match day " + System.nanoTime();
        fetch(CreatePostRequestBuilder.newBuilder(title, "Our seats", 1, photo.getPath(), CreatePostRequestBuilder.MediaType.PHOTO, null), PostResponse.class);

        // Reads posts[0], so the check relies on the list for user id 8 putting the post just
        // created first.
        PostResponse[] posts = fetch(UserPostsRequestBuilder.newBuilder("8", 1), PostResponse[].class);
        assertEquals(title, posts[0].title);
        assertEquals("Our seats", posts[0].content);
    }

    @Test
    public void errorAnswersComeBackAsErrorResponse() {
        // A wrong password gives a null result and an error whose "error" field is
        // "invalid_grant". The same object is then read both as an ErrorResponse and as a
        // VolleyError.
        Object[] login = send(AuthRequestBuilder.newBuilder("demo", "wrong-password"), AuthResponse.class);
        assertNull(login[0]);
        assertEquals("invalid_grant", ((ErrorResponse) login[1]).error);
        assertEquals("invalid_grant", ErrorUtils.getVolleyErrorMsg((VolleyError) login[1]));

        // For an id with no event, the message is the app's own not-found string, not the text of
        // the server's answer.
        Object[] event = send(GetEventRequestBuilder.newBuilder("999999"), EventBaseResponse.class);
        assertNull(event[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_not_found),
                ErrorUtils.getVolleyErrorMsg((ErrorResponse) event[1]));
    }

    /** Sign-up with the fields the sign-up screen sends; the new user logs in, a second sign-up is refused. */
    @Test
    public void signUpCreatesAUserWhoCanLogIn() {
        UserResponse user = new UserResponse();
        user.full_name = "Nia Park";
        // A unique username keeps a repeated run from hitting the duplicate refusal that is
        // checked below.
        user.username = "nia" + System.nanoTime();
        user.password = "nia-secret";
        UserProfileModel created = fetch(UserSignUpRequestBuilder.newBuilder(user), UserProfileModel.class);
        assertEquals(user.username, created.username);

        AuthResponse auth = fetch(AuthRequestBuilder.newBuilder(user.username, "nia-secret"), AuthResponse.class);
        assertEquals(user.username, auth.username);
        assertNotNull(auth.accessToken);

        // Sending the same user object again must give no profile and an ErrorResponse.
        Object[] again = send(UserSignUpRequestBuilder.newBuilder(user), UserProfileModel.class);
        assertNull(again[0]);
        assertTrue(again[1] instanceof ErrorResponse);
    }
}

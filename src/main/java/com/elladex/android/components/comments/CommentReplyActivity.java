/*
 * Shows one comment with its replies in a CommentList, taking the comment either ready-made from
 * the intent or by fetching it by id. onCreate reads the extras. With a parcelled comment it
 * builds the list at once. With only a positive id it shows a preloader and sends a request, and
 * onResponse stamps the intent's parent type and id onto the result before building the list.
 * Replies posted through the list increment the held comment's reply_count, and onBackPressed
 * returns that count with the comment id as the activity result. An optional user-mention extra is
 * added to the list once the list exists.
 */
package com.elladex.android.components.comments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.components.comments.CommentList.CommentListListener;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.backend.builders.post.GetCommentRequestBuilder;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.UserLookupResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.squareup.otto.Subscribe;

public class CommentReplyActivity extends SimpleFragmentActivity implements Listener<CommentDetailsResponse>, ErrorListener {

    public static final  String COMMENT_PARENT_TYPE   = "COMMENT_PARENT_TYPE";
    public static final  String COMMENT_ID            = "COMMENT_ID";
    public static final  String COMMENT_PARENT_ID     = "COMMENT_PARENT_ID";
    public static final  String COMMENT               = "COMMENT";
    public static final  String OPEN_KEYBOARD         = CommentReplyActivity.class.getName() + ".OPEN_KEYBOARD";
    /**
     * The result and mention keys append their suffix straight onto the canonical class name with
     * no separator, while OPEN_KEYBOARD inserts a dot, so callers must use these constants rather
     * than rebuild the strings.
     */
    public static final  String EXTRA_NUMBER_OF_REPLIES_RESULT = CommentReplyActivity.class.getCanonicalName() + "NUMBER_OF_REPLIES_RESULT";
    public static final  String EXTRA_COMMENT_ID_RESULT = CommentReplyActivity.class.getCanonicalName() + "COMMENT_ID_RESULT";
    public static final  String EXTRA_USER_MENTION    = CommentReplyActivity.class.getCanonicalName() + "USER_MENTION";
    private static final String TAG                   = "COMMENT_REPLY";

    /**
     * Set from the intent or from the fetch response before showCommentList runs, and read back in
     * onBackPressed for the result.
     */
    private CommentDetailsResponse comment;
    private int  commentId;
    private int  parentType;
    private int  parentId;
    /**
     * Read from OPEN_KEYBOARD and used only by the runnable posted in showCommentList: true shows
     * the keyboard and focuses the comment box, false hides the keyboard.
     */
    private boolean openKeyboardAtStartup;
    private CommentList commentList;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // No fragment is supplied (getFragment returns null). The content view is set later by
        // showCommentList or getComment instead.
        super.onCreateSuper(savedInstanceState);

        // Either extra is enough to proceed; with neither, the activity finishes at once.
        if(getIntent().hasExtra(COMMENT) || getIntent().hasExtra(COMMENT_ID))
        {
            comment = getIntent().getParcelableExtra(COMMENT);
            // A missing id reads as 0, which the commentId > 0 check below treats as absent.
            commentId = getIntent().getIntExtra(COMMENT_ID, 0);
            parentType = getIntent().getIntExtra(COMMENT_PARENT_TYPE, 0);
            openKeyboardAtStartup = getIntent().getBooleanExtra(OPEN_KEYBOARD, false);
            parentId = getIntent().getIntExtra(COMMENT_PARENT_ID, 0);

            // When both extras are present, the parcelled comment wins and no request is sent.
            if(comment != null) {
                showCommentList();
            } else if(commentId > 0) {
                getComment();
            } else {
                finish();
            }

            // commentList is only built synchronously on the COMMENT path. On the COMMENT_ID path
            // it is still null here until the fetch returns, so a mention passed together with an
            // id is added in onResponse instead.
            UserResponse userMention = getIntent().getParcelableExtra(EXTRA_USER_MENTION);
            if(userMention != null && commentList != null)
            {
                commentList.addMention(new UserLookupResponse(userMention));
            }

        } else {
            finish();
        }

    }

    @Override
    protected Fragment getFragment() {
        return null;
    }

    @Override
    public void onBackPressed() {

        // commentList is only assigned inside showCommentList, and both callers set comment before
        // calling it, so comment is non-null here.
        if(commentList != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_NUMBER_OF_REPLIES_RESULT, comment.reply_count);
            intent.putExtra(EXTRA_COMMENT_ID_RESULT, comment.id);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // While the comment is still loading, back takes the default path and no result is
            // set.
            super.onBackPressed();
        }

        DeviceUtils.hideKeyboard(this);
    }

    private void showCommentList() {

        try {
            commentList = new CommentList(this);
            // The listener keeps the held comment's reply_count in step with each reply posted,
            // and that count is what onBackPressed returns.
            commentList.init(comment, new CommentListListener() {

                @Override
                public void commentMade() {
                    comment.reply_count += 1;
                }

            }, false, true);

            setContentView(commentList);

            TypedValue tv = new TypedValue();
            // Pads the list's top by the theme's action bar height so content starts below the
            // bar. For example, 56dp at density 2 gives 112px of padding. If the attribute does
            // not resolve, no padding is applied.
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                final int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                commentList.setPadding(0, actionBarHeight, 0, 0);
            }

            // Posted to the view's queue so the keyboard change runs after the new content view
            // has been set.
            commentList.post(new Runnable() {

                @Override
                public void run() {

                    if(openKeyboardAtStartup)
                    {
                        DeviceUtils.showKeyboard(CommentReplyActivity.this);
                        commentList.focusOnCommentBox();
                    }
                    else
                    {
                        DeviceUtils.hideKeyboard(CommentReplyActivity.this);
                    }
                }
            });
        }
        catch(Exception e) {
            // Any failure while building the list ends the activity.
            e.printStackTrace();
            finish();
        }
    }

    private void getComment() {

        // The preloader stays on screen until onResponse replaces the content view with the list.
        setContentView(R.layout.generic_preloader_view);

        TextView textTV = (TextView) findViewById(R.id.empty);
        textTV.setText(R.string.loading_comments);

        // The request is tagged with TAG. Its result comes back to this activity's onResponse, and
        // failures go to onErrorResponse.
        GetCommentRequestBuilder.newBuilder(String.valueOf(commentId))
                                .setResponseListener(this, CommentDetailsResponse.class)
                                .setErrorListener(this)
                                .setTag(TAG)
                                .build()
                                .execute();
    }

    @Subscribe
    @Override
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
    }

    @Override
    public void onResponse(CommentDetailsResponse response) {

        comment = response;
        // response and comment are the same object, so these lines stamp the fetched comment with
        // the parent type and id from the intent before the list is built from it.
        response.commentType = parentType;
        comment.parent_id = parentId;
        showCommentList();

        UserResponse userMention = getIntent().getParcelableExtra(EXTRA_USER_MENTION);
        if(userMention != null && commentList != null)
        {
            commentList.addMention(new UserLookupResponse(userMention));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

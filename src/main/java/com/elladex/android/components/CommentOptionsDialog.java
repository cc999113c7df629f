/*
 * Builds a list of comment actions, trims it for the comment at hand, and shows it as an item
 * dialog whose taps either copy the comment text or mute its author through a server request. The
 * constructor loads the full option list from resources. setArrowMenuOptions must run before
 * showCommentOptionsDialog, because it stores the context, the comment and the trimmed options
 * that the dialog and its click handler read. When a mute succeeds, a MutedUserEvent is posted on
 * the app's event bus and a toast confirms it.
 */
package com.elladex.android.components;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.model.events.MutedUserEvent;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.get.MuteOrUnmuteUserRequestBuilder;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.MuteResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.EventBusProvider;

import java.util.ArrayList;

/**
 * The menu shown when a comment is tapped: copy its text, or mute its author when someone else
 * wrote it.
 */
public class CommentOptionsDialog {

    /**
     * The full list in display order: copy, mute, cancel. Callers pass this list, or another one,
     * to setArrowMenuOptions. Options are later recognised by their text, so every list must use
     * these same resource strings.
     */
    public final String[] arrowOptionsListPosts;
    private final Resources resources;

    private Context context;
    private CommentDetailsResponse comment;
    private String[] options;

    public CommentOptionsDialog(Resources resources) {
        this.resources = resources;
        arrowOptionsListPosts = new String[]{resources.getString(R.string.comment_option_copy),
                resources.getString(R.string.arrow_option_mute), resources.getString(R.string.home_feed_arrow_option_cancel)};
    }

    /**
     * The mute option is left out for the user's own comments.
     */
    public void setArrowMenuOptions(Context context, CommentDetailsResponse comment, String[] options) {
        this.context = context;
        this.comment = comment;
        // A comment with no user counts as someone else's, so its mute entry stays in the list. If
        // it is chosen, muteAuthor returns without doing anything.
        boolean ownComment = comment.user != null && comment.user.id == UserProfileModel.getInstance().id;
        ArrayList<String> shown = new ArrayList<>();
        for (String option : options) {
            // Only the mute entry is dropped. For an own comment, [copy, mute, cancel] becomes
            // [copy, cancel].
            if (!(ownComment && option.equals(resources.getString(R.string.arrow_option_mute)))) {
                shown.add(option);
            }
        }
        // The sized array is filled in order, so the dialog shows the remaining options in their
        // original order.
        this.options = shown.toArray(new String[shown.size()]);
    }

    public void showCommentOptionsDialog() {
        new AlertDialog.Builder(context).setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped index points into the trimmed array, so the option's text decides the
                // action rather than its position. Cancel matches no branch and only closes the
                // dialog.
                if (options[which].equals(resources.getString(R.string.comment_option_copy))) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // A plain-text clip with no label that holds only the comment body.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, comment.comment));
                    Toast.makeText(context, R.string.comment_option_copied, Toast.LENGTH_SHORT).show();
                } else if (options[which].equals(resources.getString(R.string.arrow_option_mute))) {
                    muteAuthor();
                }
            }
        }).show();
    }

    private void muteAuthor() {
        if (comment.user == null) {
            return;
        }
        final int userId = comment.user.id;
        MuteOrUnmuteUserRequestBuilder.newBuilder(userId, true)
                .setResponseListener(new Response.Listener<MuteResponse>() {
                    @Override
                    public void onResponse(MuteResponse response) {
                        // A null answer, or one with success false, is dropped without a message.
                        // Only transport errors reach ErrorUtils.
                        if (response != null && response.success) {
                            EventBusProvider.getInstance().post(new MutedUserEvent(userId, true));
                            Toast.makeText(context, R.string.user_muted_crouton, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, MuteResponse.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorUtils.dispatchVolleyError(error);
                    }
                }).setTag(CommentOptionsDialog.class.getSimpleName()).build().execute();
    }
}

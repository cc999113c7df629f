/*
 * Turns a post, a blog or a chat message into a menu shown as an item dialog, then runs the chosen
 * action. Edit goes to the EditListener, and delete asks for confirmation before sending a delete
 * request. Mute goes either to the ChatPresenter or to a mute request, while reply and report go
 * to the ChatPresenter. One of the setArrowMenuOptions overloads must run before
 * openArrowDownMenuOptions, because it sets the context, the target and the option list. Volley
 * calls share one error listener that hands failures to ErrorUtils. A report goes through a
 * SubscriberBase that is kept in a field.
 */
package com.elladex.android.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.event.chat.ChatPresenter;
import com.elladex.android.model.events.MutedUserEvent;
import com.elladex.android.model.models.eventchat.ChatMessageReport;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.get.MuteOrUnmuteUserRequestBuilder;
import com.elladex.backend.builders.post.DeleteBlogRequestBuilder;
import com.elladex.backend.builders.post.DeletePostRequestBuilder;
import com.elladex.backend.models.interfaces.IEditable;
import com.elladex.backend.models.interfaces.IMutable;
import com.elladex.backend.models.responses.MuteResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.utils.EventBusProvider;

/**
 * The menu behind the down arrow of a post, blog or chat message. Own posts can be edited or
 * deleted, other people's posts let the reader mute their author, and chat messages can be
 * replied to, their author muted or the message reported.
 */
public class PostArrowDownOptions {

    /**
     * Called only after the server confirms a delete with true.
     */
    public interface DeleteListener {
        void onDeleted();
    }

    /**
     * Because it extends DeleteListener, the one object given to setEditListener also hears about
     * deletes. There is no separate way to register a delete-only listener.
     */
    public interface EditListener extends DeleteListener {
        void editPressed();
    }

    /**
     * Offered for the user's own posts: edit, delete, cancel.
     */
    public final String[] arrowOptionsListOwnPosts;
    /**
     * Offered for other people's posts: mute, cancel. Callers pick one of these two lists and pass
     * it to the first setArrowMenuOptions.
     */
    public final String[] arrowOptionsListPosts;
    /**
     * Private because the chat overload of setArrowMenuOptions always selects it itself.
     */
    private final String[] chatOptionsList;
    private final Resources resources;

    /**
     * Set only by the two-argument constructor. Reply, report and chat mute all call it, so chat
     * menus must be built with that constructor.
     */
    private ChatPresenter chatPresenter;
    /**
     * Null until the first report, then replaced by every new report.
     */
    private SubscriberBase<Void> chatMessageReportSubscriber;
    private ChatActivityViewModel chatMessage;

    private Context context;
    private IEditable content;
    private String[] options;
    private EditListener editListener;

    public PostArrowDownOptions(Resources resources) {
        this.resources = resources;
        arrowOptionsListOwnPosts = new String[]{resources.getString(R.string.arrow_option_edit),
                resources.getString(R.string.arrow_option_delete), resources.getString(R.string.home_feed_arrow_option_cancel)};
        arrowOptionsListPosts = new String[]{resources.getString(R.string.arrow_option_mute),
                resources.getString(R.string.home_feed_arrow_option_cancel)};
        chatOptionsList = new String[]{resources.getString(R.string.arrow_option_reply), resources.getString(R.string.arrow_option_mute),
                resources.getString(R.string.arrow_option_report), resources.getString(R.string.home_feed_arrow_option_cancel)};
    }

    public PostArrowDownOptions(ChatPresenter chatPresenter, Resources resources) {
        this(resources);
        this.chatPresenter = chatPresenter;
    }

    /**
     * passedContext is a Context or a support Fragment; options is one of the two post lists.
     */
    public void setArrowMenuOptions(Object passedContext, IEditable content, String[] options) {
        // A Fragment hands over its hosting activity, which getActivity returns as null when the
        // fragment is detached. Any other object is cast to Context, so a wrong type throws
        // ClassCastException.
        this.context = passedContext instanceof Fragment ? ((Fragment) passedContext).getActivity() : (Context) passedContext;
        this.content = content;
        this.options = options;
    }

    public void setArrowMenuOptions(Context context, ChatActivityViewModel chatMessage) {
        this.context = context;
        this.chatMessage = chatMessage;
        // chatMessage is never cleared afterwards, so on this instance mute keeps going to the
        // chat presenter from then on.
        this.options = chatOptionsList;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public SubscriberBase<Void> getChatMessageReportSubscriber() {
        return chatMessageReportSubscriber;
    }

    public void openArrowDownMenuOptions() {
        new AlertDialog.Builder(context).setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index points into whichever list was set last.
                onOptionSelected(options[which]);
            }
        }).show();
    }

    private void onOptionSelected(String option) {
        // Each option is compared with a freshly loaded resource string. An entry only works if it
        // comes from the same resources, and cancel matches nothing, so it just closes the dialog.
        if (option.equals(resources.getString(R.string.arrow_option_edit))) {
            if (editListener != null) {
                editListener.editPressed();
            }
        } else if (option.equals(resources.getString(R.string.arrow_option_delete))) {
            confirmDelete();
        } else if (option.equals(resources.getString(R.string.arrow_option_mute))) {
            // A chat message takes precedence over the post content, and the presenter receives
            // the author to mute.
            if (chatMessage != null) {
                chatPresenter.muteUserClicked(chatMessage.getMessage().getAuthor());
            } else if (content instanceof IMutable) {
                muteUser(((IMutable) content).getUserId());
            }
        } else if (option.equals(resources.getString(R.string.arrow_option_reply))) {
            chatPresenter.replyUserClicked(chatMessage);
        } else if (option.equals(resources.getString(R.string.arrow_option_report))) {
            askReportReason();
        }
    }

    /**
     * The negative button has no listener, so it only closes the dialog and nothing is deleted.
     */
    private void confirmDelete() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.arrow_option_delete_question)
                .setPositiveButton(R.string.arrow_option_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteContent();
                    }
                })
                .setNegativeButton(R.string.home_feed_arrow_option_cancel, null)
                .show();
    }

    /**
     * Posts go to the post endpoint and blogs to the news one; the listener hears of it only once
     * the server answers.
     */
    private void deleteContent() {
        Response.Listener<Boolean> deleted = new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // Only an explicit TRUE counts as deleted. A false or null answer leaves the
                // listener uncalled.
                if (editListener != null && Boolean.TRUE.equals(response)) {
                    editListener.onDeleted();
                }
            }
        };
        // The id is sent as its decimal string, so 42 becomes "42".
        String id = String.valueOf(content.getId());
        // The check is on the concrete type: every IEditable that is not a PostResponse takes the
        // blog path.
        if (content instanceof PostResponse) {
            DeletePostRequestBuilder.newBuilder(id).setResponseListener(deleted, Boolean.class)
                    .setErrorListener(errorListener).setTag(PostArrowDownOptions.class.getSimpleName()).build().execute();
        } else {
            DeleteBlogRequestBuilder.newBuilder(id).setResponseListener(deleted, Boolean.class)
                    .setErrorListener(errorListener).setTag(PostArrowDownOptions.class.getSimpleName()).build().execute();
        }
    }

    private void muteUser(final int userId) {
        MuteOrUnmuteUserRequestBuilder.newBuilder(userId, true)
                .setResponseListener(new Response.Listener<MuteResponse>() {
                    @Override
                    public void onResponse(MuteResponse response) {
                        // Success is announced on the event bus as a MutedUserEvent for that user
                        // id with the flag true, followed by a toast.
                        if (response != null && response.success) {
                            EventBusProvider.getInstance().post(new MutedUserEvent(userId, true));
                            Toast.makeText(context, R.string.user_muted_crouton, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, MuteResponse.class)
                .setErrorListener(errorListener).setTag(PostArrowDownOptions.class.getSimpleName()).build().execute();
    }

    /**
     * The reason typed in the report dialog goes with the report; an empty reason sends nothing.
     */
    private void askReportReason() {
        // Reuses the report_post layout and overwrites its title with the report label.
        View view = View.inflate(context, R.layout.report_post, null);
        ((TextView) view.findViewById(R.id.reportTitle)).setText(R.string.arrow_option_report);
        final EditText reason = (EditText) view.findViewById(R.id.reportReason);
        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(R.string.arrow_option_report, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whitespace counts as empty: "  " trims to "" and nothing is sent.
                        // Otherwise the trimmed text is what gets reported.
                        if (reason.getText().toString().trim().length() > 0) {
                            reportChatMessage(reason.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(R.string.home_feed_arrow_option_cancel, null)
                .show();
    }

    private void reportChatMessage(String reason) {
        ChatMessageReport report = new ChatMessageReport();
        report.reason = reason;
        // A new subscriber is built for each report, so getChatMessageReportSubscriber returns the
        // latest one.
        chatMessageReportSubscriber = new SubscriberBase<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // onError and onNext each show one toast, while completion shows nothing.
                Toast.makeText(context, R.string.arrow_option_report_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Void response) {
                Toast.makeText(context, R.string.arrow_option_reported, Toast.LENGTH_SHORT).show();
            }
        };
        // The report is tied to the id of the message this menu was opened for.
        chatPresenter.reportChatMessageAbuse(chatMessageReportSubscriber, chatMessage.getMessage().getId(), report);
    }

    /**
     * An instance field, so it is set when the object is built, before any request can use it.
     * Both the delete and the mute requests share it.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.dispatchVolleyError(error);
        }
    };
}

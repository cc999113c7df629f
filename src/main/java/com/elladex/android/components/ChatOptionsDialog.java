package com.elladex.android.components;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.elladex.android.R;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.model.models.eventchat.Author;
import com.elladex.android.model.models.eventchat.ChatMessageReport;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;

/**
 * Options for another user's chat message: reply to it, open the author's profile, mute the author
 * or report the message. The chosen action goes back through the callback.
 */
public class ChatOptionsDialog {

    public interface InteractionCallback {
        void replyUserClicked(ChatActivityViewModel chatActivityViewModel);

        void muteUserClicked(Author author);

        void reportChatMessageClicked(SubscriberBase subscriber, String messageId, ChatMessageReport reportType);

        void goToProfileScreen(String subscriberId);
    }

    /**
     * Indexes into the options shown by showDialog; they must follow its array order.
     */
    private static final int OPTION_REPLY = 0;
    private static final int OPTION_PROFILE = 1;
    private static final int OPTION_MUTE = 2;
    private static final int OPTION_REPORT = 3;

    private InteractionCallback mCallback;
    private Context mContext;
    private ChatActivityViewModel mChatActivityViewModel;

    public ChatOptionsDialog(InteractionCallback callback, Context context, ChatActivityViewModel chatActivityViewModel) {
        mCallback = callback;
        mContext = context;
        mChatActivityViewModel = chatActivityViewModel;
    }

    public void showDialog() {
        final CharSequence[] options = {
                mContext.getString(R.string.chat_options_reply),
                mContext.getString(R.string.chat_options_view_profile),
                mContext.getString(R.string.chat_options_mute),
                mContext.getString(R.string.chat_options_report),
                mContext.getString(R.string.cancel)};

        new AlertDialog.Builder(mContext)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Author author = mChatActivityViewModel.getMessage().getAuthor();
                        switch (which) {
                            case OPTION_REPLY:
                                mCallback.replyUserClicked(mChatActivityViewModel);
                                break;
                            case OPTION_PROFILE:
                                mCallback.goToProfileScreen(author.getId());
                                break;
                            case OPTION_MUTE:
                                mCallback.muteUserClicked(author);
                                break;
                            case OPTION_REPORT:
                                showReportDialog();
                                break;
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Asks for the reason, then reports the message with it. The outcome of the report is shown as
     * a toast.
     */
    private void showReportDialog() {
        final String[] reasons = mContext.getResources().getStringArray(R.array.chat_report_reasons);
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.chat_options_report)
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChatMessageReport report = new ChatMessageReport();
                        report.reason = reasons[which];
                        mCallback.reportChatMessageClicked(new SubscriberBase<Void>() {
                            @Override
                            public void onCompleted() {
                                Toast.makeText(mContext, R.string.chat_report_sent, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(mContext, R.string.chat_report_failed, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(Void response) {
                            }
                        }, mChatActivityViewModel.getMessage().getId(), report);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}

/*
 * Declares the contract for the conversation overlay. View lists what the screen can show, read or
 * navigate to, and Interactor lists the three data requests it can make. Interactor calls report
 * back asynchronously through Callback, with one success and one error method for each request, so
 * a caller must handle both.
 */
package com.elladex.android.main.event.chat.conversationoverlay;

import com.elladex.android.enums.ChatType;
import com.elladex.android.enums.MediaType;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.model.viewmodels.ChatInformationMessageViewModel;

import java.util.List;

import retrofit2.Response;

public interface ConversationOverlayMvp {


    /**
     * Boolean parameters named visibility or enabled switch the matching widget on or off rather
     * than carry data.
     */
    interface View {

        void showSingleMessage(List<ListItem> singleMessageList);

        void showAncestors(List<ListItem> ancestorsList);

        void showLoadingAncestorsError();

        void setMessagesList(boolean visibility);

        void setErrorLayout(boolean visibility);

        void setProgressBar(boolean visibility);

        String getMessageEditTextText();

        void setMessageEditText(String text);

        void setInReplyToText(String text);

        void setInReplyToLayout(boolean visibility);

        void setEditTextEnabled(boolean enabled);

        void setSendButton(boolean enabled);

        void setSendChatLayout(boolean visibility);

        void hideKeyboard();

        void showChooseMediaFromLibrary();

        void showTakePicture();

        void showTakeVideo();

        /**
         * Hands over everything the media sending screen needs: the file path, the event and chat
         * it belongs to, the parent message and the kind of media.
         */
        void openSendMediaActivity(String mediaFilePath, int eventId, ChatType chatType, String containerName, Message parentMessage, MediaType mediaType);

        boolean isSnackBarVisible();

        void dismissSnackbar();

        void dismissOverlay();

        /**
         * The delay is given in milliseconds.
         */
        void dismissOverlayAfterMillies(int millies);

        void scrollToBottomList();

        void setSendMessageProgressBar(boolean visibility);

        void showSendingMessageError();

        void goToProfileScreen(String userId);

        void trackPageSeen(int eventId, String containerName, ChatType chatType);

        void showFirstInformationMessage(ChatInformationMessageViewModel chatInformationMessageViewModel, ChatType eventType);

        void showMediaFileNotSupported();

        void showMessageOptionsDialog(ChatActivityViewModel selectedMessage);

        void showTooLongVideoError();

        void showSentMessage(ListItem sentMessageCellViewModel);

        void showMaxNumberOfCharactersReached();
    }

    interface Interactor {

        /**
         * Ancestor results arrive as the raw Retrofit Response, which still needs a success check,
         * while the single message arrives already unwrapped.
         */
        interface Callback {

            void onGetSingleMessageSuccess(Message message);

            void onGetSingleMessageError(Throwable throwable);

            void onGetMessageAncestorsSuccess(Response<List<Message>> listResponse);

            void onGetMessageAncestorsError(Throwable throwable);

            void onGetMessageAncestorsPaginatingSuccess(Response<List<Message>> listResponse);

            void onGetMessageAncestorsPaginatingError(Throwable throwable);

        }

        void getSingleMessage(int commentId, final Callback callback);

        void getMessageAncestors(int eventId, int commentId, final Callback callback);

        /**
         * Loads a further page addressed by a URL instead of by event and comment id.
         */
        void getMessageAncestorsPaginating(String nextUrl, final Callback callback);
    }
}

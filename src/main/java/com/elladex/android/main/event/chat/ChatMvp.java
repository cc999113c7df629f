/*
 * Declares the chat screen's contract as two nested interfaces. View covers what the screen shows,
 * what it asks the user and what it reads back from its widgets. Interactor covers loading chat
 * activity, fetching muted and following users, posting messages and videos, and reporting abuse.
 * Interactor results come back either through ChatCallback, whose methods are paired as success
 * and failure per request, or through rx Subscribers passed in.
 */
package com.elladex.android.main.event.chat;

import com.elladex.android.enums.MediaType;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.models.eventchat.ChatActivityModel;
import com.elladex.android.model.models.eventchat.ChatMessageReport;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.models.user.User;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;

import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

public interface ChatMvp {
    /**
     * Besides commands, View answers queries such as the typed text, channel name, ad offset and
     * stride, and tooltip state, so callers can read screen state through it.
     */
    interface View {

        void showFilterButton();

        void showFilterMessage(boolean isFiltering);

        void showError();

        void showProgress(boolean showProgress);

        void refreshChat();

        void loadMessages();

        boolean shouldShowTooltip();

        void showFollowingFilterToolTip();

        void startTimer();

        void showTakePicture();

        void showTakeVideo();

        void showChooseMediaFromLibrary();

        void openSendMediaActivity(String imagePath, Message message, MediaType type);

        void updateChatActivitiesPrevious(List<ListItem> chatActivityViewModelList);

        String getChannelName();

        void updateChatActivityNew(ListItem chatActivityViewModel);

        void updateChatVideoActivityNew(int position, ListItem chatActivityViewModel);

        ListItem getFacebookAdvert();

        ListItem getAdvert();

        void showMediaFileNotSupported();

        void showMessageOptionsDialog(ChatActivityViewModel chatActivityViewModel);

        String getVideoThumbnail(String videoUrl, int targetWidth, int targetHeight);

        void loadAds();

        String getChatAdsOffset();

        String getChatAdsStride();

        String getMessageEditTextText();

        void setMessageEditText(String text);

        void setInReplyToText(String text);

        void setInReplyToLayout(boolean makeVisible);

        void showMaxNumberOfCharactersReached();

        void goToProfileScreen(String username);

        boolean exceededTimeLimitInEventsChat();

        void showConversationOverlay(String messageId);

        void trackAdImpression(int position);

        void addReplyUser(String replyToUsername);

        void sendChatMessage();

        void trackOnFilterChanged(String trackingName);

        void showAlreadyUploadingAVideoError();

        /**
         * maxProgress is the top of the scale that later setUploadVideoProgress values are on.
         */
        void onVideoUploadStarted(int maxProgress);

        void setUploadVideoProgress(int percentage);

        void onVideoUploadFinished();
        void onVideoUploadFailed();

        void showVideoUploadThumbnail(String videoLocaiton);

        void setVideoUploadCancelButtonState(boolean enabled);

        void showTooLongVideoError();

        void hideKeyboard();

        void hideActionButtons();

        void showActionButtons();

        void showMuteMessage();

        void chatMessageSent(boolean replyLink);
    }

    interface Interactor {

        interface ChatCallback {
            /**
             * In BaseChatInteractor this is called once, after every page has been gathered into
             * one list.
             */
            void onGetMutedUsersSuccess(List<User> users);
            void onGetMutedUsersFailure(Throwable t);
            void onGetFollowingUsersSuccess(List<User> users);
            void onGetFollowingUsersFailure(Throwable t);
            /**
             * Hands over the raw Retrofit Response, so the receiver must check its status and read
             * its body and headers itself.
             */
            void onGetChatResponse(Response<ChatActivityModel.ChatActivityModelList> response);
            void onGetChatFailure(Throwable t);
            /**
             * Also a raw Response, with no body, which leaves the status check to the receiver.
             */
            void onPostChatVideoSuccess(retrofit2.Response<Void> response);
            void onPostChatVideoFailure(Throwable throwable);
        }

        void storeChatFilterSetting(int eventId, boolean isOn);

        boolean getChatFilterSetting(String id);

        /**
         * In BaseChatInteractor the request is enqueued, so the method returns at once and results
         * arrive only through the callback.
         */
        void getMutedUsers(int userId, ChatCallback callback);

        void getMutedUsersPaginating(String paginate, ChatCallback callback);

        /**
         * Reports through the given Subscriber rather than ChatCallback; in BaseChatInteractor its
         * callbacks run on the main thread.
         */
        void muteUser(int userId, User user, Subscriber<Void> postMuteSubscriber);

        void getFollowingUsers(int userId, ChatCallback callback);

        /**
         * Takes the next-page link from an earlier reply; BaseChatInteractor calls it itself while
         * following links.
         */
        void getFollowingUsersPaginating(String paginate, ChatCallback callback);

        void getChatActivities(ChatCallback callback, int eventId, boolean isFilterOnFollowingUsers);

        void getChatPaginate(String paginateUrl, ChatCallback callback);

        void postChatMessage(Subscriber subscriber, int eventId, Message message);

        void reportChatMessageAbuse(Subscriber subscriber, String url, ChatMessageReport report);

        void postChatVideoMessage(int endpointId, Message message, ChatCallback callback);
    }
}

/*
 * Serves the prediction-league chat by loading activity lists and later pages through Retrofit
 * calls, posting text and video messages, reporting abuse, and storing each chat's following
 * filter in Realm. Activity loads and video posts keep their call in inherited fields, so a new
 * request cancels the one still running. Text posts and reports go through RxJava observables that
 * run on the io scheduler and deliver on the main thread. A filter written by
 * storeChatFilterSetting is read back by getChatFilterSetting under the same identifier and chat
 * type.
 */
package com.elladex.android.main.event.chat;

import com.elladex.android.enums.ChatType;
import com.elladex.android.main.eventchat.ChatFilterSetting;
import com.elladex.android.model.api.webapi.chat.precitionleagues.PLChatWebApi;
import com.elladex.android.model.models.eventchat.ChatActivityModel;
import com.elladex.android.model.models.eventchat.ChatMessageReport;
import com.elladex.android.model.models.messages.Message;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Prediction League Chat
 */
public class PLChatInteractor extends BaseChatInteractor {

    public static final String TAG = PLChatInteractor.class.getCanonicalName();
    private PLChatWebApi mPLChatWebApi = new PLChatWebApi();

    @Override
    public void getChatActivities(final ChatMvp.Interactor.ChatCallback callback, int eventId, boolean followingFilter) {
        // A Retrofit call runs only once, so each load builds a new one. Any earlier load still in
        // flight is cancelled first, so only the newest load can deliver a list.
        if (mChatMessagesCall != null)
            mChatMessagesCall.cancel();

        // True selects the overload that takes the flag, and false the one without it.
        if(followingFilter)
            mChatMessagesCall = mPLChatWebApi.getPLActivities(eventId, followingFilter);
        else
            mChatMessagesCall = mPLChatWebApi.getPLActivities(eventId);

        // Both outcomes go straight to the callback. A cancelled call reports through onFailure,
        // so the callback may see a failure for a request that was replaced.
        mChatMessagesCall.enqueue(new Callback<ChatActivityModel.ChatActivityModelList>() {
            @Override
            public void onResponse(Call<ChatActivityModel.ChatActivityModelList> call, Response<ChatActivityModel.ChatActivityModelList> response) {
                callback.onGetChatResponse(response);
            }

            @Override
            public void onFailure(Call<ChatActivityModel.ChatActivityModelList> call, Throwable t) {
                callback.onGetChatFailure(t);
            }
        });
    }

    @Override
    public void getChatPaginate(String url, final ChatMvp.Interactor.ChatCallback callback) {
        // Page loads use their own call field, so fetching a page does not cancel a full load and
        // a full load does not cancel a page fetch.
        if (mChatMessagesPaginatedCall != null)
            mChatMessagesPaginatedCall.cancel();

        mChatMessagesPaginatedCall = mPLChatWebApi.getPLActivitiesPaginatedCall(url);

        mChatMessagesPaginatedCall.enqueue(new Callback<ChatActivityModel.ChatActivityModelList>() {
            @Override
            public void onResponse(Call<ChatActivityModel.ChatActivityModelList> call, Response<ChatActivityModel.ChatActivityModelList> response) {
                callback.onGetChatResponse(response);
            }

            @Override
            public void onFailure(Call<ChatActivityModel.ChatActivityModelList> call, Throwable t) {
                callback.onGetChatFailure(t);
            }
        });
    }

    @Override
    public void postChatMessage(Subscriber subscriber, int eventId, Message chatChatMessage) {
        // The observable does no work until subscribed. The request runs on the io scheduler and
        // the subscriber's callbacks arrive on the main thread, where views can be updated. The
        // returned subscription is not kept here, so unsubscribing is up to the subscriber.
        Observable<Void> chatMessageObservable = mPLChatWebApi.postChatMessage(eventId, chatChatMessage);
        chatMessageObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void postChatVideoMessage(int endpointId, Message chatMessage, final ChatMvp.Interactor.ChatCallback callback) {
        // Only one video post is in flight at a time, and starting another cancels the first.
        if(mPostChatVideoCall != null)
            mPostChatVideoCall.cancel();

        mPostChatVideoCall = mPLChatWebApi.postChatVideoMessage(endpointId, chatMessage);
        mPostChatVideoCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                callback.onPostChatVideoSuccess(response);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onPostChatVideoFailure(t);
            }
        });
    }

    @Override
    public void reportChatMessageAbuse(Subscriber subscriber, String messageId, ChatMessageReport chatMessageReport) {
        // Same threading as postChatMessage: the request runs on io and results arrive on the main
        // thread.
        Observable<Void> reportChatMessageAbuseObservable = mPLChatWebApi.reportChatMessageAbuse(messageId, chatMessageReport);
        reportChatMessageAbuseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // Local disk operations

    @Override
    public boolean getChatFilterSetting(String id) {
        Realm myRealm = Realm.getDefaultInstance();
        // Matches only rows stored for prediction-league chats, so the same id saved under another
        // chat type is not found.
        ChatFilterSetting chatFilterRealm = myRealm.where(ChatFilterSetting.class)
                .equalTo("mIdentifier", String.valueOf(id))
                .equalTo("mChatType", ChatType.PREDICTION_LEAGUE.name())
                .findFirst();

        // A missing row means false, which is the all-messages setting. The answer is copied into
        // a primitive before close(), because a Realm object cannot be read once its Realm is
        // closed.
        boolean isFollowing = chatFilterRealm != null && chatFilterRealm.getFilterType() == ChatFilterSetting.FilterType.FOLLOWING;
        myRealm.close();
        return isFollowing;
    }

    @Override
    public void storeChatFilterSetting(int id, boolean isOn) {
        // This Realm instance and the one above are closed before returning.
        Realm myRealm = Realm.getDefaultInstance();
        // Realm writes must run inside a transaction.
        myRealm.beginTransaction();

        // For example, id 42 with isOn true stores identifier "42" with FOLLOWING, and
        // getChatFilterSetting("42") then returns true.
        ChatFilterSetting chat = new ChatFilterSetting();
        chat.setIdentifier(String.valueOf((id)));
        chat.setChatType(ChatType.PREDICTION_LEAGUE);

        if (isOn) {
            chat.setFilterType(ChatFilterSetting.FilterType.FOLLOWING);
        } else {
            chat.setFilterType(ChatFilterSetting.FilterType.ALL_MESSAGES);
        }

        // write the object to the Realm (copyToRealmOrUpdate() will do the insertion or update)
        myRealm.copyToRealmOrUpdate(chat);
        // The commit makes the row visible to other instances, and close releases this thread's
        // instance.
        myRealm.commitTransaction();
        myRealm.close();
    }
}

/*
 * Reads and writes the event chat: activity lists by endpoint and by paginated URL, text and video
 * message posts, abuse reports, and a stored per-event choice between following-only and all
 * messages. List and video requests use Retrofit callbacks and keep their call in inherited
 * fields, so starting a request of one kind cancels the previous one of that kind. Message posts
 * and abuse reports use RxJava, running on the io scheduler with results delivered on the Android
 * main thread. The filter choice lives in Realm, keyed by identifier and the EVENT chat type.
 */
package com.elladex.android.main.event.chat;

import com.elladex.android.enums.ChatType;
import com.elladex.android.main.eventchat.ChatFilterSetting;
import com.elladex.android.model.api.webapi.chat.events.EventChatWebApi;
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

public class EventChatInteractor extends BaseChatInteractor{

    public static final String TAG = EventChatInteractor.class.getCanonicalName();

    private EventChatWebApi mEventChatWebApi;

    public EventChatInteractor() {
        mEventChatWebApi = new EventChatWebApi();
    }

    @Override
    public void getChatActivities(final ChatMvp.Interactor.ChatCallback callback, int endpointId, boolean following) {

        // Only the latest list request delivers a response; the cancelled one still reports,
        // through onGetChatFailure, because Retrofit routes cancellation to onFailure.
        if(mChatMessagesCall != null){
            mChatMessagesCall.cancel();
        }

        // When following is false, the overload without the flag is used, so false is never sent
        // to the endpoint.
        if(following){
            mChatMessagesCall = mEventChatWebApi.getEventActivities(endpointId, following);
        }
        else{
            mChatMessagesCall = mEventChatWebApi.getEventActivities(endpointId);
        }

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

        if(mChatMessagesPaginatedCall != null){
            mChatMessagesPaginatedCall.cancel();
        }

        // The url is passed through as given and shares the cancel-previous rule with the
        // first-page request, but through its own field.
        mChatMessagesPaginatedCall = mEventChatWebApi.getEventActivitiesPaginatedCall(url);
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
    public void postChatMessage(final Subscriber subscriber, int endpointId, Message chatMessage){
        // subscribeOn(io) runs the network request off the main thread; observeOn(mainThread)
        // makes the subscriber's onNext, onError and onCompleted run on the main thread.
        Observable<Void> chatMessageObservable = mEventChatWebApi.postChatMessage(endpointId, chatMessage);
        chatMessageObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void postChatVideoMessage(int endpointId, Message chatMessage, final ChatMvp.Interactor.ChatCallback callback) {
        // Posting a new video message cancels one still in flight, whose callback then reports
        // through onPostChatVideoFailure.
        if(mPostChatVideoCall != null){
            mPostChatVideoCall.cancel();
        }

        mPostChatVideoCall = mEventChatWebApi.postChatVideoMessage(endpointId, chatMessage);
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
    public void reportChatMessageAbuse(final Subscriber subscriber, String messageId, ChatMessageReport chatMessageReport){
        Observable<Void> reportChatMessageAbuseObservable = mEventChatWebApi.reportChatMessageAbuse(messageId, chatMessageReport);
        reportChatMessageAbuseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public boolean getChatFilterSetting(String id)
    {
        // Each call opens its own Realm instance and closes it in finally, on return and on
        // exception alike.
        Realm myRealm = Realm.getDefaultInstance();
        try {
            // Matching on both identifier and chat type keeps an event's setting apart from other
            // chat types that use the same identifier.
            ChatFilterSetting chatFilterRealm = myRealm.where(ChatFilterSetting.class)
                    .equalTo("mIdentifier", String.valueOf(id))
                    .equalTo("mChatType", ChatType.EVENT.name())
                    .findFirst();

            // With no stored row the result is false, so all messages is the default. For example,
            // a row for id "42" with FOLLOWING gives true, and one with ALL_MESSAGES gives false.
            return (chatFilterRealm != null && (chatFilterRealm.getFilterType() == ChatFilterSetting.FilterType.FOLLOWING));
        } finally {
            myRealm.close();
        }
    }

    @Override
    public void storeChatFilterSetting(int id, boolean isOn){
        Realm myRealm = Realm.getDefaultInstance();
        try {
            // Realm writes must happen inside a transaction.
            myRealm.beginTransaction();

            // The int id is stored as a string, matching the String.valueOf lookup in
            // getChatFilterSetting.
            ChatFilterSetting chat = new ChatFilterSetting();
            chat.setIdentifier(String.valueOf(id));
            chat.setChatType(ChatType.EVENT);
            if(isOn) chat.setFilterType(ChatFilterSetting.FilterType.FOLLOWING);
            else chat.setFilterType(ChatFilterSetting.FilterType.ALL_MESSAGES);

            // Replaces any existing row with the same primary key instead of adding a duplicate.
            myRealm.copyToRealmOrUpdate(chat);

            myRealm.commitTransaction();
        } finally {
            myRealm.close();
        }
    }
}

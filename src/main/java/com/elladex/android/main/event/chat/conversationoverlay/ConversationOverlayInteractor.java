/*
 * Provides the single-message lookup shared by the event and prediction-league interactors and
 * leaves ancestor loading to them. The request runs on RxJava's io scheduler, and its result or
 * error reaches the Callback on the Android main thread.
 */
package com.elladex.android.main.event.chat.conversationoverlay;

import com.elladex.android.model.api.webapi.chat.messages.MessagesWebApi;
import com.elladex.android.model.models.messages.Message;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ConversationOverlayInteractor implements ConversationOverlayMvp.Interactor {

    public static final String TAG = ConversationOverlayEventInteractor.class.getCanonicalName();

    private MessagesWebApi mMessagesWebApi = new MessagesWebApi();

    @Override
    public void getSingleMessage(int commentId, final Callback callback) {
        Observable<Message> singleMessage = mMessagesWebApi.getSingleMessage(commentId);
        singleMessage
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Message>() {
                    // Completion needs no action because onNext has already passed the message on.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onGetSingleMessageError(e);
                    }

                    @Override
                    public void onNext(Message message) {
                        callback.onGetSingleMessageSuccess(message);
                    }
                });
    }
}

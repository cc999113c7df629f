/*
 * Fetches the ancestors of an event chat message through EventChatWebApi, either as a first
 * request by event and comment id or as a further page by URL. Each call is enqueued on Retrofit,
 * and its outcome goes to the matching pair of Callback methods. The single-message lookup comes
 * from the parent class.
 */
package com.elladex.android.main.event.chat.conversationoverlay;

import com.elladex.android.model.api.webapi.chat.events.EventChatWebApi;
import com.elladex.android.model.models.messages.Message;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ConversationOverlayEventInteractor extends ConversationOverlayInteractor {

    public static final String TAG = ConversationOverlayEventInteractor.class.getCanonicalName();

    /**
     * One web API instance per interactor, reused for every call.
     */
    private EventChatWebApi mEventWebApi = new EventChatWebApi();

    @Override
    public void getMessageAncestors(int eventId, int commentId, final Callback callback) {
        Call<List<Message>> eventMessageCall = mEventWebApi.getMessageAncestors(eventId, commentId);
        // Retrofit delivers onResponse for any HTTP reply, including error status codes, so the
        // callback receives the raw Response and must check isSuccessful itself; onFailure covers
        // network and conversion errors.
        eventMessageCall.enqueue(new retrofit2.Callback<List<Message>>() {
            @Override
            public void onResponse(Call<List<Message>> call, Response<List<Message>> response) {
                callback.onGetMessageAncestorsSuccess(response);
            }

            @Override
            public void onFailure(Call<List<Message>> call, Throwable t) {
                callback.onGetMessageAncestorsError(t);
            }
        });
    }

    @Override
    public void getMessageAncestorsPaginating(String nextUrl, final Callback callback) {
        // nextUrl is handed to the web API as given, with no check here for null or empty values.
        Call<List<Message>> eventMessageCall = mEventWebApi.getMessageAncestorsPaginating(nextUrl);
        eventMessageCall.enqueue(new retrofit2.Callback<List<Message>>() {
            @Override
            public void onResponse(Call<List<Message>> call, Response<List<Message>> response) {
                callback.onGetMessageAncestorsPaginatingSuccess(response);
            }

            @Override
            public void onFailure(Call<List<Message>> call, Throwable t) {
                callback.onGetMessageAncestorsPaginatingError(t);
            }
        });
    }
}

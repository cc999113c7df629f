/*
 * Fetches the ancestors of a prediction-league chat message through PLChatWebApi, in the same
 * shape as the event interactor: a first request by eventId and commentId, or a further page by
 * URL. Each Retrofit call is enqueued, and its result is forwarded unchanged to the matching
 * Callback success or error method. The single-message lookup is inherited.
 */
package com.elladex.android.main.event.chat.conversationoverlay;

import com.elladex.android.model.api.webapi.chat.precitionleagues.PLChatWebApi;
import com.elladex.android.model.models.messages.Message;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ConversationOverlayPredictionLeagueInteractor extends ConversationOverlayInteractor {

    public static final String TAG = ConversationOverlayPredictionLeagueInteractor.class.getCanonicalName();

    /**
     * One prediction-league web API instance per interactor, reused for every call.
     */
    private PLChatWebApi mPredictionLeagueWebApi = new PLChatWebApi();

    @Override
    public void getMessageAncestors(int eventId, int commentId, final Callback callback) {
        Call<List<Message>> eventMessageCall = mPredictionLeagueWebApi.getMessageAncestors(eventId, commentId);
        // onResponse also fires for HTTP error codes, so the Callback must check the Response;
        // only network or conversion failures reach onFailure.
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
        // The page URL goes to the web API untouched, and its reply takes the paginating pair of
        // Callback methods instead of the first-page pair.
        Call<List<Message>> eventMessageCall = mPredictionLeagueWebApi.getMessageAncestorsPaginating(nextUrl);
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

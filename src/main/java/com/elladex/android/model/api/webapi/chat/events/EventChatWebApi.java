/*
 * Event chat client that loads activity pages and message ancestors as Retrofit Calls, and posts
 * or reports messages. One EventChatRequestsInterface proxy, built in the constructor, serves
 * every method. The id-based activity requests always carry CHAT_MESSAGES_LIMIT, and later pages
 * are fetched by a URL part the caller supplies.
 */
package com.elladex.android.model.api.webapi.chat.events;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.chat.events.request.EventChatRequestsInterface;
import com.elladex.android.model.models.eventchat.ChatActivityModel;
import com.elladex.android.model.models.eventchat.ChatMessageReport;
import com.elladex.android.model.models.messages.Message;

import java.util.List;

import retrofit2.Call;

import rx.Observable;

public class EventChatWebApi extends WebApiBase {

    /**
     * Page size for the id-based activity requests; pages fetched through a URL part do not
     * receive it.
     */
    private static final int CHAT_MESSAGES_LIMIT = 20;

    private EventChatRequestsInterface mRequestsService;

    public EventChatWebApi() {
        getRequestsService();
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(EventChatRequestsInterface.class);
    }

    public Call<ChatActivityModel.ChatActivityModelList> getEventActivities(int eventId) {
        return mRequestsService.getEventActivities(eventId, CHAT_MESSAGES_LIMIT);
    }

    /**
     * Same as the one-argument overload, but also passes socialFilter through to the request
     * interface.
     */
    public Call<ChatActivityModel.ChatActivityModelList> getEventActivities(int eventId,
            boolean socialFilter) {
        return mRequestsService.getEventActivities(eventId, CHAT_MESSAGES_LIMIT, socialFilter);
    }

    public Call<ChatActivityModel.ChatActivityModelList> getEventActivitiesPaginatedCall(
            String urlPart) {
        return mRequestsService.getEventActivitiesPaginatedCall(urlPart);
    }

    /**
     * Text posting returns an Observable while postChatVideoMessage returns a Call, so callers
     * subscribe to one and execute or enqueue the other.
     */
    public Observable<Void> postChatMessage(int eventId, Message chatMessage) {
        return mRequestsService.postChatMessage(eventId, chatMessage);
    }

    public Observable<Void> reportChatMessageAbuse(String id, ChatMessageReport chatMessageReport) {
        return mRequestsService.reportChatMessageAbuse(id, chatMessageReport);
    }

    public Call<List<Message>> getMessageAncestors(int eventId, int messageId) {
        return mRequestsService.getMessageAncestors(eventId, messageId);
    }

    /**
     * urlPart is sent as given, with no event or message id added.
     */
    public Call<List<Message>> getMessageAncestorsPaginating(String urlPart) {
        return mRequestsService.getMessageAncestorsPaginating(urlPart);
    }

    public Call<Void> postChatVideoMessage(int eventId, Message webChatInputModel) {
        return mRequestsService.postChatVideoMessage(eventId, webChatInputModel);
    }

}

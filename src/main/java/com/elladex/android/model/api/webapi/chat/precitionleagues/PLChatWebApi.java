/*
 * Provides the chat API for leaderboards, mirroring the event chat calls: it fetches activities in
 * pages, walks a message's ancestors, posts messages and files abuse reports. The constructor
 * builds one PLChatRequestsInterface proxy, and every method forwards to it. The only value this
 * class adds is the fixed page size used on first activity pages. Later pages come from a URL that
 * the caller passes through.
 */
package com.elladex.android.model.api.webapi.chat.precitionleagues;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.chat.precitionleagues.request.PLChatRequestsInterface;
import com.elladex.android.model.models.eventchat.ChatActivityModel;
import com.elladex.android.model.models.eventchat.ChatMessageReport;
import com.elladex.android.model.models.messages.Message;

import java.util.List;

import retrofit2.Call;

import rx.Observable;

public class PLChatWebApi extends WebApiBase {

    private PLChatRequestsInterface mRequestsService;
    /**
     * This fixed page size is sent as the limit query on first activity pages. The paginated call
     * carries no limit of its own, so the supplied URL decides the page size.
     */
    private static final int CHAT_MESSAGES_LIMIT = 20;

    public PLChatWebApi() {
        getRequestsService();
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(PLChatRequestsInterface.class);
    }

    public Call<ChatActivityModel.ChatActivityModelList> getPLActivities(int leaderBoardId, boolean followingFilter) {
        // With leaderBoardId 7 and followingFilter false, this requests
        // leaderboards/7/activities?limit=20&following=false.
        return mRequestsService.getPLActivities(leaderBoardId, CHAT_MESSAGES_LIMIT, followingFilter);
    }

    public Call<ChatActivityModel.ChatActivityModelList> getPLActivities(int leaderBoardId) {
        return mRequestsService.getPLActivities(leaderBoardId, CHAT_MESSAGES_LIMIT);
    }

    public Call<ChatActivityModel.ChatActivityModelList> getPLActivitiesPaginatedCall(String url) {
        return mRequestsService.getPLActivitiesPaginatedCall(url);
    }

    /**
     * This returns a Call, so nothing is sent until the caller executes or enqueues it.
     * postChatMessage posts to the same endpoint but returns an Observable.
     */
    public Call<Void> postChatVideoMessage(int leaderBoardId, Message chatMessage) {
        return mRequestsService.postChatVideoMessage(leaderBoardId, chatMessage);
    }

    public Observable<Void> postChatMessage(int leaderBoardId, Message chatMessage) {
        return mRequestsService.postChatMessage(leaderBoardId, chatMessage);
    }

    public Observable<Void> reportChatMessageAbuse(String messageId, ChatMessageReport chatMessageReport) {
        return mRequestsService.reportChatMessageAbuse(messageId, chatMessageReport);
    }

    /**
     * plID fills the leaderboard segment of the ancestors path.
     */
    public Call<List<Message>> getMessageAncestors(int plID, int commentId) {
        return mRequestsService.getMessageAncestors(plID, commentId);
    }

    public Call<List<Message>> getMessageAncestorsPaginating(String url) {
        return mRequestsService.getMessageAncestorsPaginating(url);
    }
}

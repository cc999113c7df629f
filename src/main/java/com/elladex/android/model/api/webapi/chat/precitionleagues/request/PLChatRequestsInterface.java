/*
 * Declares the Retrofit endpoints for leaderboard chat, laid out like the event chat interface but
 * under leaderboards/ paths. Abuse reports go to the same messages/{messageId}/abusereports path
 * in both interfaces. The two-argument and three-argument getPLActivities overloads differ only in
 * whether a following query is sent.
 */
package com.elladex.android.model.api.webapi.chat.precitionleagues.request;

import com.elladex.android.model.models.eventchat.ChatActivityModel;
import com.elladex.android.model.models.eventchat.ChatMessageReport;
import com.elladex.android.model.models.messages.Message;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface PLChatRequestsInterface {

    //GETs
    @GET("leaderboards/{leaderBoardId}/activities")
    Call<ChatActivityModel.ChatActivityModelList> getPLActivities(@Path("leaderBoardId") int leaderBoardId, @Query("limit") int limit);

    @GET("leaderboards/{leaderBoardId}/activities")
    Call<ChatActivityModel.ChatActivityModelList> getPLActivities(@Path("leaderBoardId") int leaderBoardId, @Query("limit") int limit, @Query("following") boolean following);

    @GET
    Call<ChatActivityModel.ChatActivityModelList> getPLActivitiesPaginatedCall(@Url String url);

    /**
     * The template names the first segment eventId, but the value bound to it is leaderBoardId, so
     * (7, 15) requests leaderboards/7/messages/15/ancestors.
     */
    @GET("leaderboards/{eventId}/messages/{commentId}/ancestors")
    Call<List<Message>> getMessageAncestors(@Path("eventId") int leaderBoardId, @Path("commentId") int commentId);

    /**
     * This takes a complete URL, such as a next-page link, in place of an annotated path.
     */
    @GET
    Call<List<Message>> getMessageAncestorsPaginating(@Url String url);

    //POSTs
    @POST("leaderboards/{leaderBoardId}/messages")
    Call<Void> postChatVideoMessage(@Path("leaderBoardId") int leaderBoardId, @Body Message chatMessage);

    @POST("leaderboards/{leaderBoardId}/messages")
    Observable<Void> postChatMessage(@Path("leaderBoardId") int leaderBoardId, @Body Message chatMessage);

    @POST("messages/{messageId}/abusereports")
    Observable<Void> reportChatMessageAbuse(@Path("messageId") String messageId, @Body ChatMessageReport chatMessageReport);


}

/*
 * Declares the Retrofit endpoints for an event's chat: reading activities, walking a message's
 * ancestors, posting messages and reporting abuse. The activity and ancestor reads each come as a
 * first-page call built from ids, plus an @Url variant that takes a complete link for later pages.
 * The posts and the report take their payload as a JSON-style request body.
 */
package com.elladex.android.model.api.webapi.chat.events.request;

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

public interface EventChatRequestsInterface {

    //GETs
    @GET("events/{eventId}/activities")
    Call<ChatActivityModel.ChatActivityModelList> getEventActivities(@Path("eventId") int eventIdToGet, @Query("limit") int limit);

    /**
     * The following flag is added as a query parameter, so (42, 20, true) requests
     * events/42/activities?limit=20&following=true; the overload above leaves it out entirely.
     */
    @GET("events/{eventId}/activities")
    Call<ChatActivityModel.ChatActivityModelList> getEventActivities(@Path("eventId") int eventIdToGet, @Query("limit") int limit, @Query("following") boolean following);

    @GET
    Call<ChatActivityModel.ChatActivityModelList> getEventActivitiesPaginatedCall(@Url String url);

    @GET("events/{eventId}/messages/{commentId}/ancestors")
    Call<List<Message>> getMessageAncestors(@Path("eventId") int eventId, @Path("commentId") int commentId);

    @GET
    Call<List<Message>> getMessageAncestorsPaginating(@Url String url);


    //POSTs
    @POST("events/{eventId}/messages")
    Call<Void> postChatVideoMessage(@Path("eventId") int eventIdToGet, @Body Message chatItem);

    /**
     * This posts to the same endpoint as postChatVideoMessage; only the return type differs,
     * Observable instead of Call.
     */
    @POST("events/{eventId}/messages")
    Observable<Void> postChatMessage(@Path("eventId") int eventIdToGet, @Body Message chatItem);

    /**
     * messageId is a String here, while every other id in this interface is an int.
     */
    @POST("messages/{messageId}/abusereports")
    Observable<Void> reportChatMessageAbuse(@Path("messageId") String messageId, @Body ChatMessageReport chatMessageReport);

}

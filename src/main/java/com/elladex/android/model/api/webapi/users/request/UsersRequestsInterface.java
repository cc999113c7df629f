/*
 * Retrofit declarations for user endpoints: paged lists of muted and followed users, muting a
 * user, and reading and updating a user's alerts for one event.
 */
package com.elladex.android.model.api.webapi.users.request;

import com.elladex.android.model.models.events.EventAlert;
import com.elladex.android.model.models.user.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface UsersRequestsInterface {
    @GET("users/{userId}/mutedusers")
    Call<List<User>> getMutedUsers(@Path("userId") int userId, @Query("limit") int limit);

    @GET
    Call<List<User>> getMutedUsersPaginating(@Url String url);

    /**
     * Sends user as the request body using the converter on the Retrofit instance; the Void type
     * discards any response body.
     */
    @POST("users/{userId}/mutedusers")
    Observable<Void> postMuteUser(@Path("userId") int userId, @Body User user);

    @GET("users/{userId}/followings")
    Call<List<User>> getFollowingUsers(@Path("userId") int userId, @Query("limit") int limit);

    @GET
    Call<List<User>> getFollowingUsersPaginating(@Url String url);

    @GET("users/{userId}/events/{eventId}/alerts")
    Call<List<EventAlert>> getEventAlerts(@Path("userId") int userId, @Path("eventId") int eventId);

    @GET
    Call<List<EventAlert>> getEventAlertsPaginating(@Url String url);

    /**
     * alertId is a String path value that Retrofit URL-encodes; a null value makes the call fail
     * with IllegalArgumentException before any request is sent.
     */
    @PUT("users/{userId}/events/{eventId}/alerts/{alertId}")
    Call<Void> updateEventAlert(@Path("userId") int userId, @Path("eventId") int eventId,
                                @Path("alertId")
                                String alertId, @Body EventAlert eventAlert);
}

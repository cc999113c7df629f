/*
 * Declares the notification requests: a PUT of the unseen count to the user resource, the first
 * page of a user's notifications by category, later pages by full URL, and one notification by id.
 */
package com.elladex.android.model.api.webapi.notifications.request;

import com.elladex.android.model.models.notifications.Notification;
import com.elladex.android.model.models.notifications.UnseenNotificationCount;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface NotificationsRequestInterface {
    @PUT("users/{userid}")
    Observable<Void> setUnseenNotificationCount(@Path("userid") int userId, @Body UnseenNotificationCount notificationCount);

    /**
     * These paths have no leading slash, so they resolve under the base URL's path, unlike the
     * root-based event and leaderboard paths.
     */
    @GET("users/{id}/notifications")
    Call<List<Notification>> getNotifications(@Path("id") int userId, @Query("category") String category);

    @GET
    Call<List<Notification>> getNotificationsPaginated(@Url String url);

    /**
     * The prediction id fills the id of a notification resource.
     */
    @GET("notifications/{id}")
    Observable<Notification> getPredictionData(@Path("id") int predictionId);
}

/*
 * Exposes the notification endpoints through a Retrofit proxy built in the constructor. Fetching
 * and paging lists return Calls, while the unseen-count update and the prediction lookup return
 * Observables. The first page comes from getNotifications, and later pages come from URLs handed
 * to getNotificationsPaginated.
 */
package com.elladex.android.model.api.webapi.notifications;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.notifications.request.NotificationsRequestInterface;
import com.elladex.android.model.models.notifications.Notification;
import com.elladex.android.model.models.notifications.UnseenNotificationCount;

import java.util.List;

import retrofit2.Call;

import rx.Observable;

public class NotificationsWebApi extends WebApiBase {

    private NotificationsRequestInterface mRequestsService;

    public NotificationsWebApi() {
        getRequestsService();
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(NotificationsRequestInterface.class);
    }

    /**
     * Retrofit leaves a null category out of the query string.
     */
    public Call<List<Notification>> getNotifications(int userId, String category) {
        return mRequestsService.getNotifications(userId, category);
    }

    public Call<List<Notification>> getNotificationsPaginated(String nextRequestUrl) {
        return mRequestsService.getNotificationsPaginated(nextRequestUrl);
    }

    /**
     * The count object is sent as the PUT body to the user resource, and the Void type means any
     * response body is discarded.
     */
    public Observable<Void> setUnseenNotificationCount(int userId, UnseenNotificationCount unseenNotificationCount) {
        return mRequestsService.setUnseenNotificationCount(userId, unseenNotificationCount);
    }

    public Observable<Notification> getPredictionEvent(int eventId) {
        // Not implemented; always returns null
        return null;
    }

    public Observable<Notification> getPredictionData(int predictionId) {
        return mRequestsService.getPredictionData(predictionId);
    }

}

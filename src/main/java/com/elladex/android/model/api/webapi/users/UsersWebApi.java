/*
 * Thin facade over a Retrofit-built UsersRequestsInterface for muted users, followed users and
 * per-event alerts. Each list has a first-page method taking ids (and a limit for users) plus a
 * Paginating twin taking a full URL, so callers fetch page one and then follow the next-page URL
 * they hold. Most methods return unexecuted Calls; muting returns an Observable.
 */
package com.elladex.android.model.api.webapi.users;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.users.request.UsersRequestsInterface;
import com.elladex.android.model.models.events.EventAlert;
import com.elladex.android.model.models.user.User;

import java.util.List;

import retrofit2.Call;

import rx.Observable;

public class UsersWebApi extends WebApiBase {

    /**
     * Null until getRequestsService is called from the constructor.
     */
    private UsersRequestsInterface mRequestsService;

    public UsersWebApi() {
        getRequestsService();
    }

    @Override
    public void getRequestsService() {
        this.mRequestsService = mRetrofit.create(UsersRequestsInterface.class);
    }

    public Call<List<User>> getMutedUsers(int id, int limit) {
        return mRequestsService.getMutedUsers(id, limit);
    }

    public Call<List<User>> getMutedUsersPaginating(String url) {
        return mRequestsService.getMutedUsersPaginating(url);
    }

    public Observable<Void> postMuteUser(int id, User user) {
        return mRequestsService.postMuteUser(id, user);
    }

    public Call<List<User>> getFollowingUsers(int id, int limit) {
        return mRequestsService.getFollowingUsers(id, limit);
    }

    public Call<List<User>> getFollowingUsersPaginating(String url) {
        return mRequestsService.getFollowingUsersPaginating(url);
    }

    public Call<List<EventAlert>> getEventAlerts(int userId, int eventId) {
        return mRequestsService.getEventAlerts(userId, eventId);
    }

    public Call<List<EventAlert>> getEventAlertsPaginating(String url) {
        return mRequestsService.getEventAlertsPaginating(url);
    }

    /**
     * Takes the alert id from the alert itself for the URL path, so eventAlert must be non-null;
     * e.g. identifier "7" for user 3 and event 9 targets users/3/events/9/alerts/7.
     */
    public Call<Void> updateEventAlert(int userId, int eventId, EventAlert eventAlert) {
        return mRequestsService.updateEventAlert(userId, eventId, eventAlert.getIdentifier(), eventAlert);
    }
}

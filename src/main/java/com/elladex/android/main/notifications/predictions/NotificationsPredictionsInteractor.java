/*
 * Fetches notifications in the predictions category from NotificationsWebApi and passes each
 * outcome to the presenter's callback. Both requests run asynchronously through Retrofit's
 * enqueue. The methods return at once and the callback fires later. The first page is chosen by
 * user id and category. Later pages are chosen only by a URL the caller supplies.
 */
package com.elladex.android.main.notifications.predictions;

import com.elladex.android.main.notifications.base.NotificationsBaseMvp;
import com.elladex.android.model.api.webapi.notifications.NotificationsWebApi;
import com.elladex.android.model.models.notifications.Notification;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationsPredictionsInteractor implements NotificationsBaseMvp.Interactor {

    private final static String TAG = NotificationsPredictionsInteractor.class.getCanonicalName();

    /**
     * Category value sent with the first-page request; the paginated request does not use it.
     */
    private static final String CATEGORY_PREDICTIONS = "prediction";

    private NotificationsWebApi mWebApi;

    public NotificationsPredictionsInteractor() {
        mWebApi = new NotificationsWebApi();
    }

    @Override
    public void getNotifications(int userId, final NotificationsBaseMvp.Interactor.Callback callback) {
        // Retrofit calls onResponse for any HTTP response, including non-2xx status codes, so the
        // callback's success method receives those too and must inspect the Response; onFailure
        // covers only errors where no usable response arrived, such as network or conversion
        // failures.
        Call<List<Notification>> notificationsCall = mWebApi.getNotifications(userId, CATEGORY_PREDICTIONS);
        notificationsCall.enqueue(new retrofit2.Callback<List<Notification>>() {
            @Override
            public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                callback.onGetNotificationsResponseSuccessful(response);
            }

            @Override
            public void onFailure(Call<List<Notification>> call, Throwable t) {
                callback.onGetNotificationsResponseError(call, t);
            }
        });
    }

    @Override
    public void getNotificationsPaginate(String url, final NotificationsBaseMvp.Interactor.Callback callback) {
        // No category is passed here; the request depends only on the url the caller got for the
        // next page.
        Call<List<Notification>> notificationCall = mWebApi.getNotificationsPaginated(url);
        notificationCall.enqueue(new retrofit2.Callback<List<Notification>>() {
            @Override
            public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                callback.onGetNotificationsResponseSuccessful(response);
            }

            @Override
            public void onFailure(Call<List<Notification>> call, Throwable t) {
                callback.onGetNotificationsResponseError(call, t);
            }
        });

    }
}

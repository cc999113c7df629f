/*
 * Defines the contract for the notifications list screen: the interactor fetches the first page by
 * user id or a later page by URL, and reports each Retrofit result through Callback.
 * NotificationsBasePresenter implements Callback and turns those results into calls on View.
 */
package com.elladex.android.main.notifications.base;

import com.elladex.android.model.models.notifications.Notification;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public interface NotificationsBaseMvp {

    interface View{
        void updateList(List<Notification> notifications);
        void stopRefreshingAnimation();
        void refreshList(List<Notification> notifications);
        void loadMoreItems();
        void removeBottomLoader();
        void showError();
        void showEmptyState();
        void hideEmptyState();
    }

    interface Interactor{
        /**
         * pageUrl is a full next-page address taken from the paging links of an earlier response,
         * not a page number.
         */
        void getNotificationsPaginate(String pageUrl, Callback callback);
        void getNotifications(int userId, Callback callback);

        interface Callback{
            void onGetNotificationsResponseSuccessful(Response<List<Notification>> response);
            void onGetNotificationsResponseError(Call<List<Notification>> call, Throwable t);
        }
    }
}

package com.elladex.android.main.notifications.base;

import android.util.Log;

import com.elladex.android.model.api.webapi.PageLinks;
import com.elladex.android.model.models.notifications.Notification;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Drives a paged notifications list: first load, pull-to-refresh, loading further pages, and the
 * empty state.
 */
public class NotificationsBasePresenter implements NotificationsBaseMvp.Interactor.Callback {

    NotificationsBaseMvp.Interactor mInteractor;
    NotificationsBaseMvp.View mView;

    /**
     * True while a request is in flight; blocks a second load, and a pull-to-refresh waits for it.
     */
    boolean mGettingNotifications = false;
    boolean mGettingFromPullToRefresh = false;
    /**
     * Set by a pull-to-refresh that came while a request was in flight; the refresh is sent once
     * that request has answered, so that the two answers are not mixed up.
     */
    boolean mRefreshAfterAnswer = false;
    /**
     * Stays true until the first response arrives, so the empty state is only decided once.
     */
    boolean mFirstPage = true;

    PageLinks mPageLinksDown;

    public NotificationsBasePresenter(NotificationsBaseMvp.View view
            , NotificationsBaseMvp.Interactor interactor) {
        mView = view;
        mInteractor = interactor;
    }

    /**
     * A pull-to-refresh always issues a request, after the answer of one already running, and its
     * result replaces the list instead of appending.
     */
    public void loadList(boolean fromPullToRefresh){
        if (!mGettingNotifications){
            mGettingFromPullToRefresh = fromPullToRefresh;
            mGettingNotifications = true;
            int id = UserProfileModel.getInstance().id;

            mInteractor.getNotifications(id, this);
        } else if (fromPullToRefresh) {
            mRefreshAfterAnswer = true;
        }
    }

    /**
     * Must only be called after a successful response has set the page links.
     */
    public void fetchMoreItems(){
        if(mPageLinksDown.getNext() != null){
            //load the next page
            mGettingNotifications = true;
            mInteractor.getNotificationsPaginate(mPageLinksDown.getNext(), this);
        }
    }

    @Override
    public void onGetNotificationsResponseSuccessful(Response<List<Notification>> response) {
        mGettingNotifications = false;
        List<Notification> notifications = response.body();
        // Page links are rebuilt from every successful response, so the next page always follows
        // the latest one fetched.
        mPageLinksDown = new PageLinks(response);

        handleEmptyState(notifications);

        if (!mGettingFromPullToRefresh){
            if (notifications == null || notifications.isEmpty()) {
                // An empty later page only removes the bottom loader; an empty first page is
                // handled by the empty state instead.
                if (mFirstPage == false) mView.removeBottomLoader();
            } else {
                mView.updateList(notifications);
            }
        } else {
            mView.stopRefreshingAnimation();
            mView.refreshList(notifications);
            mGettingFromPullToRefresh = false;
        }
        if (mRefreshAfterAnswer) {
            mRefreshAfterAnswer = false;
            loadList(true);
        }
    }

    /**
     * Runs before the first-page flag is used in the success handler, and clears it on the first
     * response whether or not that page had items.
     */
    public void handleEmptyState(List<Notification> notifications){
        if (notifications == null || notifications.isEmpty()) {
            if (mFirstPage){
                mFirstPage = false;
                mView.showEmptyState();
            }
        } else {
            if (mFirstPage){
                mFirstPage = false;
                mView.hideEmptyState();
            }
        }
    }

    @Override
    public void onGetNotificationsResponseError(Call<List<Notification>> call, Throwable t) {
        Log.e("Error", "There was an error fetching social notifications: " + t.getMessage());
        mGettingNotifications = false;
        mGettingFromPullToRefresh = false;
        mView.showError();
        if (mRefreshAfterAnswer) {
            mRefreshAfterAnswer = false;
            loadList(true);
        }
    }

    /**
     * Asks the view to show loading only when the server has announced a next page.
     */
    public void onShouldLoadMore(){
        if(mPageLinksDown.getNext() != null){
            //load the next page
            mView.loadMoreItems();
        }
    }
}

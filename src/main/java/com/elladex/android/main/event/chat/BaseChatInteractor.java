/*
 * Fetches a user's muted and following lists from UsersWebApi page by page and posts mute
 * requests, leaving the remaining Interactor methods, such as chat loading and posting, to
 * subclasses. Each list fetch starts with a limited first request and stores the body and page
 * links of each reply in instance fields. It then follows each next link by calling the matching
 * paginating method, which appends to the same list. The ChatCallback hears once: success with the
 * whole gathered list after the last page, or failure at the first failed or non-2xx page. Muted
 * and following fetches keep separate fields.
 */
package com.elladex.android.main.event.chat;

import com.elladex.android.model.api.webapi.PageLinks;
import com.elladex.android.model.api.webapi.users.UsersWebApi;
import com.elladex.android.model.models.eventchat.ChatActivityModel;
import com.elladex.android.model.models.user.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseChatInteractor implements ChatMvp.Interactor {

    public static final String TAG = BaseChatInteractor.class.getCanonicalName();

    protected Call<ChatActivityModel.ChatActivityModelList> mChatMessagesCall;
    protected Call<ChatActivityModel.ChatActivityModelList> mChatMessagesPaginatedCall;
    protected Call<Void> mPostChatVideoCall;

    // user management
    private List<User> mMutedUserList;
    private List<User> mFollowingUserList;
    /**
     * Links parsed from the latest reply; only the next link is read, to decide whether another
     * page is fetched.
     */
    private PageLinks mMutedUserPageLinks;
    private PageLinks mFollowingUserPageLinks;
    private UsersWebApi mUserWebApi = new UsersWebApi();
    /**
     * Page size asked for on the first request only; later pages are fetched by the next link as
     * given.
     */
    private static final int MUTED_USERS_LIMIT = 25;
    private static final int FOLLOWING_USERS_LIMIT = 25;

    @Override
    public void getMutedUsers(int userId, final ChatCallback callback) {

        Call<List<User>> callGetMutedUsers = mUserWebApi.getMutedUsers(userId, MUTED_USERS_LIMIT);
        callGetMutedUsers.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {

                // A non-2xx reply is reported through the failure callback instead of as a list.
                if (!response.isSuccessful()) {
                    callback.onGetMutedUsersFailure(new Exception("HTTP " + response.code()));
                    return;
                }
                // The first page replaces any list from an earlier fetch. Example: with pages of
                // 25, 25 and 10 users, this sets 25 users, the paginating calls grow the list to
                // 50 and then 60, and success is called once with all 60.
                mMutedUserList = response.body();
                mMutedUserPageLinks = new PageLinks(response);
                // With no next link this page is the last, so the list is complete.
                if (mMutedUserPageLinks.getNext() != null) {
                    BaseChatInteractor.this.getMutedUsersPaginating(mMutedUserPageLinks.getNext(), callback);
                } else {
                    callback.onGetMutedUsersSuccess(mMutedUserList);
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
                callback.onGetMutedUsersFailure(t);
            }
        });

    }

    @Override
    public void getMutedUsersPaginating(String paginate, final ChatCallback callback) {
        Call<List<User>> callGetMutedUsers = mUserWebApi.getMutedUsersPaginating(paginate);
        callGetMutedUsers.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                if (!response.isSuccessful()) {
                    callback.onGetMutedUsersFailure(new Exception("HTTP " + response.code()));
                    return;
                }
                // Appends to the list that getMutedUsers set, so this method must follow that
                // call; called alone it would find the list unset.
                mMutedUserList.addAll(response.body());
                mMutedUserPageLinks = new PageLinks(response);
                if (mMutedUserPageLinks.getNext() != null) {
                    // Walks the chain of next links; each page is a fresh asynchronous call, so
                    // the stack does not grow from page to page.
                    BaseChatInteractor.this.getMutedUsersPaginating(mMutedUserPageLinks.getNext(), callback);
                } else {
                    callback.onGetMutedUsersSuccess(mMutedUserList);
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
                // A failure on a later page drops the pages already gathered; only the error
                // reaches the callback.
                callback.onGetMutedUsersFailure(t);
            }
        });
    }

    @Override
    public void muteUser(int userId, User user, Subscriber<Void> postMuteSubscriber) {
        Observable<Void> observable = mUserWebApi.postMuteUser(userId, user);
        // The request runs on the io scheduler, and the subscriber's callbacks are delivered on
        // the Android main thread, so the subscriber may touch views.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(postMuteSubscriber);
    }

    @Override
    public void getFollowingUsers(int userId, final ChatCallback callback) {
        Call<List<User>> callGetFollowingUsers = mUserWebApi.getFollowingUsers(userId, FOLLOWING_USERS_LIMIT);
        callGetFollowingUsers.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                if (!response.isSuccessful()) {
                    callback.onGetFollowingUsersFailure(new Exception("HTTP " + response.code()));
                    return;
                }
                // Mirrors the muted-user flow with its own list and links, so a following fetch
                // does not disturb a muted one.
                mFollowingUserList = response.body();
                mFollowingUserPageLinks = new PageLinks(response);
                if (mFollowingUserPageLinks.getNext() != null) {
                    BaseChatInteractor.this.getFollowingUsersPaginating(mFollowingUserPageLinks.getNext(), callback);
                } else {
                    callback.onGetFollowingUsersSuccess(mFollowingUserList);
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
                callback.onGetFollowingUsersFailure(t);
            }
        });
    }

    @Override
    public void getFollowingUsersPaginating(String paginate, final ChatCallback callback) {
        Call<List<User>> callGetFollowingUsers = mUserWebApi.getFollowingUsersPaginating(paginate);
        callGetFollowingUsers.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                if (!response.isSuccessful()) {
                    callback.onGetFollowingUsersFailure(new Exception("HTTP " + response.code()));
                    return;
                }
                // Appends to the list that getFollowingUsers set, so it relies on that call having
                // run first.
                mFollowingUserList.addAll(response.body());
                mFollowingUserPageLinks = new PageLinks(response);
                if (mFollowingUserPageLinks.getNext() != null) {
                    BaseChatInteractor.this.getFollowingUsersPaginating(mFollowingUserPageLinks.getNext(), callback);
                } else {
                    callback.onGetFollowingUsersSuccess(mFollowingUserList);
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
                callback.onGetFollowingUsersFailure(t);
            }
        });
    }

}

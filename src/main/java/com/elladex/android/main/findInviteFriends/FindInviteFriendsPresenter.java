package com.elladex.android.main.findInviteFriends;

import com.android.volley.VolleyError;
import com.elladex.backend.models.responses.FindFriendsContainerResponse;

import java.util.List;

/**
 * Owns paging state for the suggested-users list; currentPage starts at 1 and advances only after
 * a non-empty page.
 */
public class FindInviteFriendsPresenter implements FindInviteFriendsPresenterInterface {

    // item count per page
    private static final int ITEMS_PER_PAGE = 10;
    // is called app first time
    private boolean firstTime = true;
    // page counter
    private int currentPage = 1;
    // last item in current pager
    private int preLastItem;

    private FindInviteFriendsInteractor findInviteFriendsInteractor;
    private FindInviteFriendsViewInterface viewListener;

    FindInviteFriendsPresenter(FindInviteFriendsInteractor findInviteFriendsInteractor, FindInviteFriendsViewInterface findInviteFriendsViewInterface){
        this.findInviteFriendsInteractor = findInviteFriendsInteractor;
        this.viewListener = findInviteFriendsViewInterface;
    }

    public void getSuggestedUserList(){
        // call suggested users api
        findInviteFriendsInteractor.callSuggestedUsersApi(this, currentPage, ITEMS_PER_PAGE);
    }

    /**
     * Load the next page of suggested users when the listView is scrolled to its end
     */
    public void updateList(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 5 + visible 6 = 11 equals a total of 11 rows (10 items plus the
        // footer), so the end is reached.
        int lastItem = firstVisibleItem + visibleItemCount;
        // if we are in the end of list
        if (lastItem == totalItemCount) {
            // if another request hasn't been call already
            if (preLastItem != lastItem) {
                preLastItem = lastItem;
                // call next page of suggested users list
                findInviteFriendsInteractor.callSuggestedUsersApi(this, currentPage, ITEMS_PER_PAGE);
            }
        }
    }

    /**
     * stop all network work
     */
    public void stopWork(){
        findInviteFriendsInteractor.stopApiWork();
    }

    /**
     * Analytics fire once, on the first successful response, empty or not.
     */
    @Override
    public void suggestedUserListReady(List<FindFriendsContainerResponse> usersList) {
        // first call of API
        if (firstTime){
            // track analytics
            viewListener.trackViewedSuggestedUsers();
            firstTime = false;
        }
        // current page has data
        if (!usersList.isEmpty()){
            currentPage++;
        }
        // upload data to listView
        viewListener.loadList(usersList);
    }

    @Override
    public void suggestedUserError(VolleyError volleyError) {
        // hide progress bar and hide listView
        viewListener.showListEmptyState();
    }

    @Override
    public void onInviteButtonClicked() {
        // notify listener
        viewListener.goToInviteFriendsScreen();
    }

    @Override
    public void onFindButtonClicked() {
        // notify listener
        viewListener.goToFindFriendsScreen();
    }
}

/*
 * Drives the Facebook friend-suggestion screen. It asks the interactor for pages of suggested
 * users, hands each page to the view and keeps the set of selected Facebook ids; on confirm, those
 * ids go out as one comma-separated follow request. The first page response gets a synthetic
 * select-all row at index 0, which is why several counts subtract one from the view's list size.
 * Select-all either marks rows already loaded, or fetches the remaining pages one after another
 * through facebookFriendsReady until pagesLeft runs out. Scroll-driven paging in updateList is
 * suppressed while that bulk fetch runs.
 */
package com.elladex.android.main.followFriends;

import com.elladex.backend.models.responses.SocialNetworkResponse;
import com.elladex.backend.models.responses.SuggestSocialUserFollowResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FollowFacebookFriendsFragmentPresenter {

    /**
     * Page size sent with every friends request; also the divisor when working out how many pages
     * a select-all must still fetch.
     */
    private static final int ITEMS_PER_PAGE = 12;

    /**
     * True until the first page arrives; gates the empty-state check, page tracking, adapter
     * clearing and the insertion of the select-all row.
     */
    private boolean isFirstTime;
    /**
     * While true, every user in each later page is marked selected as it arrives.
     */
    private boolean selectAllUsersEnabled;

    /**
     * A set, so an id chosen both by hand and by select-all is stored once; its emptiness drives
     * showing and hiding the go-on layout.
     */
    private Set<Integer> selectedFacebookUsers;

    private FollowFacebookFriendsFragmentInterface view;
    private FollowFacebookFriendsFragmentInteractor interactor;

    /**
     * True while a select-all bulk fetch chains page requests; it stops updateList from issuing
     * its own scroll requests meanwhile.
     */
    private boolean gettingAllPages = false;
    /**
     * Next page to request; starts at 1 and is bumped after every page is shown.
     */
    private int page = 1;

    /**
     * Total number of suggested friends, taken from the first response only.
     */
    private int count;
    /**
     * Last-item position at which a scroll request was already fired, so repeated scroll callbacks
     * at the same list end don't request again.
     */
    private int preLastItem;
    /**
     * Pages still to fetch during select-all, counted down once per arriving page.
     */
    private int pagesLeft;

    /**
     * Set when the account is linked to Facebook but the friends permission was declined, so the
     * find-friends button re-asks that permission instead of logging in again.
     */
    private boolean revokedPermission;

    FollowFacebookFriendsFragmentPresenter(FollowFacebookFriendsFragmentInterface view, FollowFacebookFriendsFragmentInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        isFirstTime = true;
        selectAllUsersEnabled = false;
        selectedFacebookUsers = new HashSet<Integer>();
    }

    /**
     * Shows 24 placeholder entries, built with the true constructor flag, before any real friends
     * are loaded.
     */
    public void loadEmptyUsers() {
        List<UserResponse> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(new UserResponse(true));
        }
        view.showEmptyUsers(list);
    }

    public void onFindFriendsButtonClicked() {
        if (revokedPermission) {
            view.askFriendsPermission();
        } else {
            view.initFacebookHelperNotFBSignup();
            view.loginOnFacebook();
        }
    }

    /**
     * The size check runs before the add, so the go-on layout appears exactly when the first id is
     * selected. Tracking is skipped for select-all so a bulk selection doesn't emit one event per
     * user.
     */
    public void fbFriendWasSelected(int facebookId, boolean throughSelectAllButton) {
        if (selectedFacebookUsers.size() == 0)
            view.showGoToElladexLinearLayout();
        selectedFacebookUsers.add(facebookId);

        if (!throughSelectAllButton) {
            UserResponse user = getUser(facebookId);
            if (user != null) {
                String followID = String.valueOf(facebookId);
                String userName = user.username;
                String displayName = user.display_name;
                view.trackUserSelectedFollower(displayName, followID, userName);
            }
        }
    }

    /**
     * Looks up a suggested user by id so its details can be tracked.
     */
    public UserResponse getUser(int facebookId) {
        // Linear scan of the view's current list; returns the first entry with that id, or null
        // when the user isn't loaded.
        List<UserResponse> userResponses = view.getSuggestedFbUsersList();
        for (int i = 0; i < userResponses.size(); i++) {
            if (userResponses.get(i).id == facebookId) {
                return userResponses.get(i);
            }
        }
        return null;
    }

    /**
     * Removes first, then hides the go-on layout once nothing is left selected; unselect-all skips
     * the per-user tracking event.
     */
    public void fbFriendWasRemoved(int facebookId, boolean throughUnselectAllButton) {
        selectedFacebookUsers.remove(facebookId);

        if (!throughUnselectAllButton) {
            UserResponse user = getUser(facebookId);
            if (user != null) {
                String followID = String.valueOf(facebookId);
                String userName = user.username;
                String displayName = user.display_name;
                view.trackUserUnselectedFollower(displayName, followID, userName);
            }
        }

        if (selectedFacebookUsers.size() == 0)
            view.hideGoToElladexLinearLayout();
    }

    public void facebookFriendsReady(SuggestSocialUserFollowResponse response) {
        if (isFirstTime) {
            // An empty first page shows the empty state and still shows the go-on layout so the
            // user can continue.
            if (response.userResponseList.size() == 0) {
                view.showEmptyState();

                view.trackPageLoaded("Facebook with no friends");

                view.showGoToElladexLinearLayout();
            } else {
                view.trackPageLoaded("Facebook with friends");
            }
            view.hideScreenLoadingProgressBar();
            view.cleanAdapter();

            isFirstTime = false;
            // The select-all row is inserted after the empty check, so an empty first page still
            // ends up holding just that row.
            UserResponse selectUser = new UserResponse();
            selectUser.isSelectAllButtonType = true;
            selectUser.allFriendsIsSelected = false;
            count = response.count;
            response.userResponseList.add(0, selectUser);
        }

        // Runs over every entry in this response, including the inserted select-all row on the
        // first page, marking each selected and adding its id.
        if (selectAllUsersEnabled) {
            for (UserResponse user : response.userResponseList) {
                user.isSelected = true;
                fbFriendWasSelected(user.id, true);
            }
        }

        view.showFacebookFriends(response.userResponseList);
        page++;

        // During a bulk fetch each arriving page counts pagesLeft down and requests the next page;
        // at zero the dialog is dismissed and completion is tracked with the response count.
        if (gettingAllPages) {
            pagesLeft--;
            getFacebookFriendsList(false, false);
            if (pagesLeft <= 0) {
                gettingAllPages = false;
                view.dismissDialogProgressBar();
                view.trackSelectAllFinished(response.count);
            }
        }
    }

    public void linkSocialNetworkToUser(UserResponse user) {
        interactor.linkSocialNetworkToUser(user, this);
    }

    /**
     * Requests the current page; the two flags only choose which progress indicator is shown while
     * the interactor works.
     */
    public void getFacebookFriendsList(boolean showFullScreenProgressBar, boolean showDialogProgressBar) {
        if (showFullScreenProgressBar) view.showScreenLoadingProgressBar();
        if (showDialogProgressBar) view.showDialogProgressBar();
        interactor.getFacebookFriendsList(this, page, ITEMS_PER_PAGE);
    }

    /**
     * Three cases: linked with friends permission loads friends; linked without it shows the
     * find-friends views and flags the permission for re-asking; not linked starts a Facebook
     * login.
     */
    public void userSignedUpWithFacebook(Set<String> declinedPermissions) {
        // "user_friends" is the Facebook permission that grants access to the friend list.
        boolean friendsPermissionDeclined = declinedPermissions.contains("user_friends");
        SocialNetworkResponse socialNetwork = UserProfileModel.getInstance().isLinkedToSocial("facebook");
        if (socialNetwork != null && !friendsPermissionDeclined) {
            view.hideFindFriendsViews();
            getFacebookFriendsList(true, false);
        } else if (socialNetwork != null && friendsPermissionDeclined) {
            view.showFindFriendsViews();
            revokedPermission = true;
        } else {
            view.loginOnFacebook();
            view.showFindFriendsViews();
        }
    }

    public void goOntoElladexClicked() {
        if (!view.isEmptyStateVisible() && selectedFacebookUsers.size() > 0) {
            callFollowFbUsers(selectedFacebookUsers);
        } else {
            goOntoElladex();
        }
    }

    /**
     * Builds the id list by appending "id," per user and trimming the last comma, e.g. {5, 9}
     * gives "5,9,", then "5,9", in the set's iteration order. The size guard keeps substring from
     * running on an empty string.
     */
    public void callFollowFbUsers(Set<Integer> facebookUsers) {
        if (facebookUsers.size() > 0) {
            String csvIds = "";
            for (int user : facebookUsers) {
                csvIds += String.valueOf(user) + ",";
            }
            csvIds = csvIds.substring(0, csvIds.length() - 1);
            interactor.followFbUsers(csvIds, this);
        }
    }

    /**
     * For each selected id the inner loop stops at the first matching loaded user; ids with no
     * loaded user produce no event.
     */
    public void trackFollowedUsers() {
        List<UserResponse> allUsers = view.getSuggestedFbUsersList();
        for (int selectedUser : selectedFacebookUsers) {
            boolean found = false;
            for (int i = 0; i < allUsers.size() && !found; i++) {
                UserResponse user = allUsers.get(i);
                if (user.id == selectedUser) {
                    found = true;
                    String followID = String.valueOf(selectedUser);
                    String userName = user.username;
                    String displayName = user.display_name;
                    view.trackUserFollowed(displayName, followID, userName);
                }
            }
        }
    }
    public void goOntoElladex() {
        view.goOntoElladex();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void selectAllButtonClicked() {
        view.trackSelectAllButtonClicked();
        // Subtracting one leaves out the select-all row. Example: count 30 with 13 rows means 12
        // users loaded, 30 > 12, so the remaining pages are fetched; otherwise everything is
        // loaded and completion is tracked at once.
        if (count > view.getSuggestedFbUsersList().size() - 1) {
            getAllFacebookFriendsList();
        } else {
            view.trackSelectAllFinished(count);
        }
        // The flag is set after the fetch has been started; pages that arrive later are marked
        // selected in facebookFriendsReady.
        selectAllUsersEnabled = true;
        view.selectAllUsers();

    }

    public void unselectAllButtonClicked() {
        view.trackUnselectAllButtonClicked();
        selectAllUsersEnabled = false;
        view.unselectAllUsers();
    }

    /**
     * Requests the next page when the last visible item reaches the end of the list, at most once
     * per distinct end position.
     */
    public void updateList(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!gettingAllPages) {
            final int lastItem = firstVisibleItem + visibleItemCount;
            if (lastItem == totalItemCount) {
                if (preLastItem != lastItem) {
                    preLastItem = lastItem;
                    interactor.getFacebookFriendsList(this, page, ITEMS_PER_PAGE);
                }
            }
        }
    }

    /**
     * Example: count 30 and 12 loaded users give 30/12 − 12/12 = 1.5, rounded up to 2 pages left.
     */
    public void getAllFacebookFriendsList() {
        int currentUsers = view.getSuggestedFbUsersList().size() - 1;
        double pagesLeftDouble = (double) count / (double) ITEMS_PER_PAGE - (double) currentUsers / (double) ITEMS_PER_PAGE;
        pagesLeft = (int) Math.ceil(pagesLeftDouble);
        gettingAllPages = true;
        if (pagesLeft > 0) {
            getFacebookFriendsList(false, true);
        }
    }

    public void facebookLoginSuccessful() {
        getFacebookFriendsList(true, false);
    }

    public void onlinkOAuthSuccess() {
        getFacebookFriendsList(true, false);
    }

    public void showError(String error) {
        view.showError(error);
    }

    public void trackPageLoadedNoFacebookConnected() {
        view.trackPageLoaded("No Facebook connected");
    }

    /**
     * Sends the connect outcome to the matching tracking call, passing the error text only on
     * failure.
     */
    public void trackClickedToConnectOnSocialNetworks(boolean success, String error) {
        if (success) {
            view.trackClickedToConnectOnSocialNetworksSuccess();
        } else {
            view.trackClickedToConnectOnSocialNetworksError(error);
        }
    }
}

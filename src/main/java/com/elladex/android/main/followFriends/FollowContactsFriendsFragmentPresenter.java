/*
 * Splits the device's contact emails into chunks of twenty and asks the interactor for matching
 * users one chunk at a time, handing each page to the view. The interactor calls back into
 * contactsFromDeviceReady and contactsFriendsReady; the latter drops the head chunk and
 * keepPaginating requests the next head or, once none remain, shows the empty state or finishes
 * select-all. A set of selected user ids is shared by single selection, select-all and the final
 * follow request.
 */
package com.elladex.android.main.followFriends;

import android.support.annotation.VisibleForTesting;

import com.elladex.android.utils.StringUtils;
import com.elladex.backend.models.responses.UserResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FollowContactsFriendsFragmentPresenter {

    /**
     * Used both to split the emails and as the page size passed to the interactor.
     */
    private static final int CHUNK_SIZE = 20;

    FollowContactsFriendsFragmentInterface view;
    FollowContactsFriendsFragmentInteractor interactor;
    /**
     * Becomes true on the first non-empty page; until then empty pages trigger the next request
     * without any scrolling.
     */
    private boolean friendsFound = false;
    /**
     * Last scroll position that triggered pagination; starts at 0.
     */
    private int preLastItem;
    /**
     * Running total of users received across pages, not counting the synthetic select-all row.
     */
    private int count = 0;
    /**
     * Pending chunks; the head is the one currently requested and is removed when its response
     * arrives.
     */
    private List<List<String>> contactChunks;
    /**
     * Insertion-ordered and duplicate-free, so selecting the same id twice has no effect.
     */
    private Set<Integer> selectedContactsUsers;
    private boolean selectAllUsersEnabled = false;
    private List<String> overallEmails;

    public FollowContactsFriendsFragmentPresenter(FollowContactsFriendsFragmentInterface view, FollowContactsFriendsFragmentInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        contactChunks = new ArrayList<>();
        selectedContactsUsers = new LinkedHashSet<>();
        overallEmails = new ArrayList<>();
    }

    public void getContactsFriends() {
        interactor.getContactsFriends(this);
    }

    public void contactsFromDeviceReady(List<String> emails) {
        setContactChunkes(emails);
        // Null or empty emails leave no chunks, so the empty state is shown without any request.
        if (contactChunks.isEmpty()) {
            userDoesNotHaveFriendsInElladex();
        } else {
            getFriendsInElladex(StringUtils.listOfStringsToCsvFormat(contactChunks.get(0)));
            view.showScreenLoadingProgressBar();
        }
    }

    @VisibleForTesting
    public void setContactChunkes(List<String> emails) {
        overallEmails = emails;
        if (emails != null && !emails.isEmpty()) {
            // For example, 45 emails give ceil(45 / 20) = 3 chunks of 20, 20 and 5.
            int chunkes = (int) Math.ceil((double) emails.size() / (double) CHUNK_SIZE);
            for (int i = 0; i < chunkes; i++) {
                List<String> chunk = new ArrayList<>();
                // The second bound stops the last chunk at the end of the list.
                for (int j = i * CHUNK_SIZE; j < (i + 1) * CHUNK_SIZE && j < emails.size(); j++) {
                    chunk.add(emails.get(j));
                }
                contactChunks.add(chunk);
            }
        }
    }

    public void getFriendsInElladex(String emails) {
        interactor.getContactsFriendInElladex(emails, this, CHUNK_SIZE);
    }

    public void contactsFriendsReady(List<UserResponse> response) {
        if (!contactChunks.isEmpty()) {
            // Treats the response as belonging to the head chunk, so keepPaginating moves on to
            // the next one.
            contactChunks.remove(0);
            // Taken before the header row is inserted, so the count only includes real users.
            int count = response.size();
            if (!friendsFound) {
                if (!response.isEmpty()) {
                    view.hideScreenLoadingProgressBar();
                    // Synthetic row placed at index 0 of the first shown page; the select-all
                    // loops start at 1 to skip it.
                    UserResponse selectUser = new UserResponse();
                    selectUser.isSelectAllButtonType = true;
                    selectUser.allFriendsIsSelected = false;
                    response.add(0, selectUser);
                    friendsFound = true;
                    view.trackPageLoaded("Contacts with Friends");
                } else {
                    keepPaginating();
                }
            }
            if (response.isEmpty()) {
                view.isRecyclerViewAtBottom();
            } else {
                updateCount(count);
                view.showContactsFriends(response);
            }
            // While select-all is on, each arriving page is marked selected and pagination
            // continues by itself until the chunks run out.
            if (selectAllUsersEnabled) {
                if (!response.isEmpty()) {
                    for (UserResponse user : response) {
                        user.isSelected = true;
                        friendWasSelected(user.id, true);
                    }
                }
                keepPaginating();
            }
        }
    }

    private void updateCount(int size) {
        count = count + size;
    }

    public void keepPaginating() {
        if (!contactChunks.isEmpty()) {
            getFriendsInElladex(StringUtils.listOfStringsToCsvFormat(contactChunks.get(0)));
        } else {
            if (!friendsFound) {
                userDoesNotHaveFriendsInElladex();
            }
            // The dialog is shown only by selectAllButtonClicked, so its visibility marks the end
            // of a select-all run, which reports the total count.
            if (view.isDialogProgressBarVisible()) {
                view.dismissDialogProgressBar();
                view.trackSelectAllFinished(count);
            }
        }
    }

    public int getCount() {
        return count;
    }

    public void friendWasSelected(int userId, boolean throughSelectAllButton) {
        // Checked before the add, so the layout appears only when the first id enters the set.
        if (selectedContactsUsers.size() == 0) {
            view.showGoToElladexLinearLayout();
        }
        selectedContactsUsers.add(userId);

        // Bulk selections skip per-user tracking.
        if (!throughSelectAllButton) {
            UserResponse user = getUser(userId);
            if (user != null) {
                String followID = String.valueOf(userId);
                String userName = user.username;
                String displayName = user.display_name;
                view.trackUserSelectedFollower(displayName, followID, userName);
            }
        }
    }

    public void friendWasRemoved(int userId, boolean throughUnselectAllButton) {
        selectedContactsUsers.remove(userId);

        if (!throughUnselectAllButton) {
            UserResponse user = getUser(userId);
            if (user != null) {
                String followID = String.valueOf(userId);
                String userName = user.username;
                String displayName = user.display_name;
                view.trackUserUnselectedFollower(displayName, followID, userName);
            }
        }

        // Hidden once the removal leaves the set empty.
        if (selectedContactsUsers.size() == 0) {
            view.hideGoToElladexLinearLayout();
        }
    }

    /**
     * Linear search over the view's list; returns null when no id matches.
     */
    public UserResponse getUser(int id) {
        List<UserResponse> userResponses = view.getContactsUsersList();
        for (int i = 0; i < userResponses.size(); i++) {
            if (userResponses.get(i).id == id) {
                return userResponses.get(i);
            }
        }
        return null;
    }

    public void selectAllButtonClicked() {
        view.trackSelectAllButtonClicked();
        selectAllUsersEnabled = true;
        // Index 0 holds the select-all row, so marking starts at 1; the dialog then stays up while
        // keepPaginating fetches and selects the remaining chunks.
        for (int i = 1; i < view.getContactsUsersList().size(); i++) {
            view.getContactsUsersList().get(i).isSelected = true;
            friendWasSelected(view.getContactsUsersList().get(i).id, true);
        }
        view.updateAdapter();
        view.showDialogProgressBar();
        keepPaginating();
    }

    public void unSelectAllButtonClicked() {
        view.trackUnselectAllButtonClicked();
        selectAllUsersEnabled = false;
        for (int i = 1; i < view.getContactsUsersList().size(); i++) {
            view.getContactsUsersList().get(i).isSelected = false;
            friendWasRemoved(view.getContactsUsersList().get(i).id, true);
        }
        view.updateAdapter();
    }

    public void showError(String error) {
        view.showError(error);
    }

    public void userDoesNotHaveFriendsInElladex() {
        // The tracked page name depends on whether any contact emails were supplied at all.
        if (overallEmails == null || overallEmails.isEmpty()) {
            view.trackPageLoaded("No contacts");
        } else {
            view.trackPageLoaded("Contacts with no Friends");
        }
        view.showEmptyState();
        view.showGoToElladexLinearLayout();
        view.hideScreenLoadingProgressBar();
    }

    public void updateList(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, firstVisibleItem 15 plus visibleItemCount 5 gives 20; with totalItemCount
        // 20 this paginates once, and repeated scroll events at 20 are ignored until the list
        // grows.
        final int lastItem = firstVisibleItem + visibleItemCount;
        if (lastItem == totalItemCount) {
            if (preLastItem != lastItem) {
                //to avoid multiple calls for last item
                preLastItem = lastItem;
                keepPaginating();
            }
        }
    }

    public void goOntoElladexClicked() {
        // With selections, follows them; otherwise navigates straight on.
        if (selectedContactsUsers.size() > 0) {
            callFollowContactUsers(selectedContactsUsers);
        } else {
            goOntoElladex();
        }
    }

    public void callFollowContactUsers(Set<Integer> selectedUsers) {
        if (selectedUsers.size() > 0) {
            // Ids are joined in the set's insertion order.
            String csvIds = StringUtils.setOfIntegerToCsvFormat(selectedUsers);
            interactor.followContactsUsers(csvIds, this);
        }
    }

    public void goOntoElladex() {
        view.goOntoElladex();
    }

    public void checkAndFollowIfNecessary() {
        // The layout is visible after any selection or after the empty state, so visibility
        // decides between following and plain navigation.
        if (view.isGoToElladexLinearLayoutVisible() == true) {
            goOntoElladexClicked();
        } else {
            view.goOntoElladex();
        }
    }

    public void trackFollowedUsers() {
        List<UserResponse> allUsers = view.getContactsUsersList();
        // Each selected id is matched against the view's list, stopping at the first hit; ids not
        // present in the list are not tracked.
        for (int selectedUser : selectedContactsUsers) {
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
}

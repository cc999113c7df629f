/*
 * Base for user caches keyed by user ID, keeping insertion order and a flag for whether a full
 * list has been loaded. A load replaces everything; add and remove then edit single entries.
 */
package com.elladex.android.model.singletons;

import com.elladex.android.model.models.user.User;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class UserMapCache {

    private LinkedHashMap<String, User> mUsers = new LinkedHashMap<>();
    private boolean isLoaded = false;

    public void loadUsersFromApi(List<User> users) {
        if (users != null) {
            mUsers.clear();

            for (int i = 0; i < users.size(); i++) {
                // A repeated ID overwrites the earlier user but keeps its first position in the
                // order.
                mUsers.put(users.get(i).getId(), users.get(i));
            }

            isLoaded = true;
        }
    }

    public boolean isLoadedFromApi() {
        return isLoaded;
    }

    public HashMap<String, User> getUsers() {
        return mUsers;
    }

    public void addUser(User user) {
        mUsers.put(user.getId(), user);
    }

    public void removeUser(User user) {
        if (mUsers.containsKey(user.getId())) {
            mUsers.remove(user.getId());
        }
    }

    public boolean contains(String userID) {
        return userID != null ? mUsers.containsKey(userID) : false;
    }

    /**
     * The loaded flag stays true after clearing.
     */
    public void clear() {
        mUsers.clear();
    }

}

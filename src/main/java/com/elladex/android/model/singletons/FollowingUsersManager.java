/*
 * Holds one eagerly created, process-wide user cache; getInstance returns it typed as the shared
 * UserMapCache base.
 */
package com.elladex.android.model.singletons;

public class FollowingUsersManager extends UserMapCache {

    private static FollowingUsersManager sOurInstance = new FollowingUsersManager();

    public static UserMapCache getInstance() {
        return sOurInstance;
    }

    private FollowingUsersManager() {}

}

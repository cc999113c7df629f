/*
 * Holds one eagerly created user cache, separate from the following cache, returned as its
 * UserMapCache base.
 */
package com.elladex.android.model.singletons;

public class MutedUsersManager extends UserMapCache {

    private static MutedUsersManager sOurInstance = new MutedUsersManager();

    public static UserMapCache getInstance() {
        return sOurInstance;
    }

    private MutedUsersManager() {}
}

package com.elladex.backend.models.interfaces;

/**
 * Exposes a user's name and id, with a followable flag and a following flag that can each be read
 * and set.
 */
public interface IFollowable {
    String getUserName();
    boolean isFollowable();
    boolean getUserFollowing();
    void setIsFollowable(boolean isFollowable);
    void setUserFollowing(boolean userFollowing);
    int getUserId();
}

/*
 * Immutable snapshot of one item's interaction state, namely its string id, like, comment and
 * share counts and whether the user liked it, read back through getters.
 */
package com.elladex.android.model.events;

public class UserInteractedWithLobEvent {

    private String mLobId;
    private int mLikeCount;
    private boolean mUserLiked;
    private int mCommentCount;
    private int mShareCount;

    /**
     * Leaves the id null, every count zero and the liked flag false.
     */
    public UserInteractedWithLobEvent() {
    }

    /**
     * Counts are stored as given with no range check, so negative values pass through unchanged.
     */
    public UserInteractedWithLobEvent(String lobId, int likeCount, boolean userLiked, int commentCount, int shareCount) {
        mLobId = lobId;
        mLikeCount = likeCount;
        mUserLiked = userLiked;
        mCommentCount = commentCount;
        mShareCount = shareCount;
    }

    public String getLobId() {
        return mLobId;
    }

    public int getLikeCount() {
        return mLikeCount;
    }

    public boolean userLiked() {
        return mUserLiked;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public int getShareCount() {
        return mShareCount;
    }
}

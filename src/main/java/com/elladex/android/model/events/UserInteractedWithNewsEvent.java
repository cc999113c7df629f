/*
 * Immutable snapshot of one news item's interaction state: a string id, like, comment and share
 * counts and the user's liked flag, all fixed by the single constructor.
 */
package com.elladex.android.model.events;

public class UserInteractedWithNewsEvent {

    private String mLobId;
    private int mLikeCount;
    private boolean mUserLiked;
    private int mCommentCount;
    private int mShareCount;

    /**
     * No range checks; counts are stored exactly as passed.
     */
    public UserInteractedWithNewsEvent(String lobId, int likeCount, boolean userLiked, int commentCount, int shareCount) {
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

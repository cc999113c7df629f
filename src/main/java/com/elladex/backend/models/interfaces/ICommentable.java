package com.elladex.backend.models.interfaces;

/**
 * Adds comment and reply counts and an integer parent type to the content option contract.
 */
public interface ICommentable extends IContentOptionable {
    int getCommentCount();
    int getReplyCount();
    int getParentType();
}

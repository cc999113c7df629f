/*
 * Builds a POST request that likes or unlikes a comment by id, with the minified flag, targeting
 * either the comment like path or the comment unlike path.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class LikeOrUnlikeCommentRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Picks like or unlike from the flag, which must be non null to unbox.
     */
    public LikeOrUnlikeCommentRequestBuilder(String commentId, Boolean likeOrUnlike) {
        params.add(new BasicNameValuePair("id", commentId));
        params.add(new BasicNameValuePair("minified", "true"));

        if (likeOrUnlike) {
            url += "/comment/like";
        } else {
            url += "/comment/unlike";
        }
    }

    /**
     * Both arguments are forwarded unchanged, so a null flag fails here at construction too.
     */
    public static LikeOrUnlikeCommentRequestBuilder newBuilder(String commentId, Boolean likeOrUnlike) {
        return new LikeOrUnlikeCommentRequestBuilder(commentId, likeOrUnlike);
    }

}

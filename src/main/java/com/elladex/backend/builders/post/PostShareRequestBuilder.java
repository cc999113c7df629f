package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class PostShareRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Shares the post with the given id on the user's feed.
     */
    public PostShareRequestBuilder(Integer postId) {
        // A null postId throws NullPointerException. minified is always sent here, unlike in
        // ShareNewsRequestBuilder.
        params.add(new BasicNameValuePair("id", postId.toString()));
        params.add(new BasicNameValuePair("minified", "true"));

        url += "/post/share";
    }

    public static PostShareRequestBuilder newBuilder(Integer postId) {
        return new PostShareRequestBuilder(postId);
    }

}

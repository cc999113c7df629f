/*
 * Builds a POST request to the post comment path, with one comment id sent under "id" unchanged.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class GetCommentRequestBuilder extends PostBaseRequestBuilder {

    public GetCommentRequestBuilder(String comment_id) {

        params.add(new BasicNameValuePair("id", comment_id));

        url += "/post/comment";
    }

    public static GetCommentRequestBuilder newBuilder(String comment_id){
        return new GetCommentRequestBuilder(comment_id);
    }

}

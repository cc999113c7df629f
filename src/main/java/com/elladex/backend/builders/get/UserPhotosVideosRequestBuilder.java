/*
 * Builds the /user/photos_videos query for one user id, with optional page and count.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class UserPhotosVideosRequestBuilder extends GetBaseRequestBuilder {
    public UserPhotosVideosRequestBuilder(Integer id, Integer page, Integer count) {

        // id must be non-null because toString is called on it; a null page or count is simply
        // left out.
        params.add(new BasicNameValuePair("id", id.toString()));
        if (page != null)
            params.add(new BasicNameValuePair("page", page.toString()));
        if (count != null)
            params.add(new BasicNameValuePair("count", count.toString()));

        url += "/user/photos_videos";
    }

    public static UserPhotosVideosRequestBuilder newBuilder(Integer id, Integer page, Integer count) {
        return new UserPhotosVideosRequestBuilder(id, page, count);
    }
}

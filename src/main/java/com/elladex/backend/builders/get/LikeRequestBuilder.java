/*
 * Builds the GET request for the likes of one item, choosing the endpoint path from the response
 * class the caller passes. The id is always sent, while page and count are sent only when given.
 * The verified options value is added before the path is chosen.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;
import com.elladex.backend.models.responses.CommentResponse;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.ShareResponse;

import org.apache.http.message.BasicNameValuePair;

/**
 * used to get likes for each instance of following classes::
 * {@link com.elladex.backend.models.responses.EventBaseResponse}
 * {@link com.elladex.backend.models.responses.ShareResponse}
 * {@link com.elladex.backend.models.responses.NewsResponse}
 * {@link com.elladex.backend.models.responses.CommentResponse}
 * {@link com.elladex.backend.models.responses.PostResponse}
 */

public class LikeRequestBuilder extends GetBaseRequestBuilder {


    public static LikeRequestBuilder newBuilder(Integer id,
                                                Integer page,
                                                Integer count,
                                                Class type) {
        return new LikeRequestBuilder(id, page, count, type);
    }

    public LikeRequestBuilder(Integer id, Integer page, Integer count, Class type) {
        // id has toString called on it, so a null id throws. page and count may be null and are
        // then left out.
        params.add(new BasicNameValuePair("id", id.toString()));
        if (page != null) {
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
        }
        if (count != null) {
            params.add(new BasicNameValuePair("count", count.toString()));
        }
        addUserPermission();

        // The class is compared with equals, so only these five exact classes match, and type must
        // be non-null. A subclass or any other class appends no path, leaving the inherited url as
        // it was. For example, passing PostResponse.class appends the post likes path.
        if (type.equals(CommentResponse.class)) {
            url += "/comment/likes";
        } else if (type.equals(NewsResponse.class)) {
            url += "/news/likes";
        } else if (type.equals(EventBaseResponse.class)) {
            url += "/event/likes";
        } else if (type.equals(PostResponse.class)) {
            url += "/post/likes";
        } else if (type.equals(ShareResponse.class)) {
            url += "/share/likes";
        }
    }

    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }

}

/*
 * Builds a like request on top of the POST base builder, choosing the endpoint from a
 * ContentTypeEnum ordinal and always sending the item id plus minified=true.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.builders.post.PostBaseRequestBuilder;
import com.elladex.backend.models.enums.ContentTypeEnum;

import org.apache.http.message.BasicNameValuePair;

public class EventLikeTypePostRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Private, so instances come only from newBuilder; post_id.toString() throws
     * NullPointerException for a null id.
     */
    private EventLikeTypePostRequestBuilder(int contentType, Integer post_id) {
        params.add(new BasicNameValuePair("id", post_id.toString()));
        params.add(new BasicNameValuePair("minified", "true"));

        // contentType is compared with enum ordinals, so callers pass values such as
        // ContentTypeEnum.EVENT.ordinal(). BLOG and NEWS share /news/like, and an int matching
        // none of the listed constants adds no path to url.
        if (contentType == ContentTypeEnum.EVENT.ordinal()) {
            url += "/event/like";
        } else if (contentType == ContentTypeEnum.POST.ordinal()) {
            url += "/post/like";
        } else if ((contentType == ContentTypeEnum.BLOG.ordinal()) || (contentType == ContentTypeEnum.NEWS.ordinal())) {
            url += "/news/like";
        } else if (contentType == ContentTypeEnum.SHARE.ordinal()) {
            url += "/share/like";
        } else if (contentType == ContentTypeEnum.COMMENT.ordinal()) {
            url += "/comment/like";
        }

    }

    public static EventLikeTypePostRequestBuilder newBuilder(int contentType, Integer post_id) {
        return new EventLikeTypePostRequestBuilder(contentType, post_id);
    }
}

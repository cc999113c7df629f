/*
 * Builds the /user/feed query, paging either by a last_id cursor or by page number. Both
 * constructors add the same id, paging, count and options parameters. The general one takes a free
 * filter, while the profile variant sends a fixed object_models list instead.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class UserFeedRequestBuilder extends GetBaseRequestBuilder {
    /**
     * The fixed set of object models that only the profile feed variant sends.
     */
    private static final String OBJECT_FILTER = "news,post,comment,share,userprediction,userpredictiongroup";

    private UserFeedRequestBuilder(String userId, Integer lastId, int page, String filter, Integer count) {

        if (userId != null) {
            params.add(new BasicNameValuePair("id", String.valueOf(userId)));
        }
        // A non-null lastId replaces page, and page is then ignored. For example, lastId 42 sends
        // last_id=42 and no page, while lastId null with page 2 sends page=2.
        if (lastId != null) {
            params.add(new BasicNameValuePair("last_id", String.valueOf(lastId)));
        } else {
            params.add(new BasicNameValuePair("page", String.valueOf(page)));
        }
        if (filter != null) {
            params.add(new BasicNameValuePair("filter", filter));
        }
        if (count != null) {
            params.add(new BasicNameValuePair("count", String.valueOf(count)));
        }
        addUserPermission();

        url += "/user/feed";
    }

    private UserFeedRequestBuilder(String userId, Integer lastId, int page, Integer count) {

        if (userId != null) {
            params.add(new BasicNameValuePair("id", String.valueOf(userId)));
        }
        if (lastId != null) {
            params.add(new BasicNameValuePair("last_id", String.valueOf(lastId)));
        } else {
            params.add(new BasicNameValuePair("page", String.valueOf(page)));
        }

        if(count != null) {
            params.add(new BasicNameValuePair("count", String.valueOf(count)));
        }

        // Only this variant sends object_models, and it never sends filter.
        params.add(new BasicNameValuePair("object_models", OBJECT_FILTER));
        addUserPermission();

        url += "/user/feed";
    }

    /**
     * Shared by both constructors, and each calls it once after the other parameters.
     */
    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }

    public static UserFeedRequestBuilder newBuilder(String userId, Integer lastId, int page, String filter, Integer count) {
        return new UserFeedRequestBuilder(userId, lastId, page, filter, count);
    }

    public static UserFeedRequestBuilder newUserFeedProfileBuilder(String userId, Integer lastId, int page, Integer count) {
        return new UserFeedRequestBuilder(userId, lastId, page, count);
    }
}

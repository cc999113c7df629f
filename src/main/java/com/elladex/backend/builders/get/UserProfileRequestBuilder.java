/*
 * Builds the /user/get query for a user profile, chosen by username, by numeric id, or with
 * neither. Every constructor adds the same params list, "taxonomies,with_counts,gambling", and the
 * options value taken from RequestFields.VERIFIED.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.builders.BaseRequestBuilder;
import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class UserProfileRequestBuilder extends GetBaseRequestBuilder {

    /**
     * Private, so a lookup by username goes through newBuilder(String).
     */
    private UserProfileRequestBuilder(String username) {
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("params", "taxonomies,with_counts,gambling"));
        url += "/user/get";
        addUserPermission();
    }

    public UserProfileRequestBuilder(int id) {
        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        params.add(new BasicNameValuePair("params", "taxonomies,with_counts,gambling"));
        url += "/user/get";
        addUserPermission();
    }

    /**
     * With no identifier the inherited params check flag is turned off; this is the only
     * constructor here that does so.
     */
    public UserProfileRequestBuilder() {
        setCheckParamsFlag(false);
        params.add(new BasicNameValuePair("params", "taxonomies,with_counts,gambling"));
        url += "/user/get";
        addUserPermission();
    }

    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }

    public static UserProfileRequestBuilder newBuilder(String username) {
        return new UserProfileRequestBuilder(username);
    }

    public static UserProfileRequestBuilder newBuilder(int id) {
        return new UserProfileRequestBuilder(id);
    }

    /**
     * Returns the base type, so callers get only BaseRequestBuilder methods unless they cast.
     */
    public static BaseRequestBuilder newBuilder() {
        return new UserProfileRequestBuilder();
    }
}

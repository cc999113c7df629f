package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class UserFlagCreateRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Sets the named flag on the user; UserFlagExistsRequestBuilder reads it back.
     */
    public UserFlagCreateRequestBuilder(String flagName) {
        // The name is sent as given and must match the one UserFlagExistsRequestBuilder asks for.
        params.add(new BasicNameValuePair("flag_name", flagName));

        url += "/userflag/create";
    }

    public static UserFlagCreateRequestBuilder newBuilder(String flagName) {
        return new UserFlagCreateRequestBuilder(flagName);
    }

}

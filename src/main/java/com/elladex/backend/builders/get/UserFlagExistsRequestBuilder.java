/*
 * Builds the /userflag/exists query for one flag name and logs the builder once it is set up.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.logs.Log;

import org.apache.http.message.BasicNameValuePair;

public class UserFlagExistsRequestBuilder extends GetBaseRequestBuilder {
    public UserFlagExistsRequestBuilder(String flagName) {
        params.add(new BasicNameValuePair("flag_name", flagName));
        url += "/userflag/exists";
        // Called last, after the flag_name parameter and the path are in place.
        Log.i(toString());
    }

    public static UserFlagExistsRequestBuilder newBuilder(String flagName) {
        return new UserFlagExistsRequestBuilder(flagName);
    }
}

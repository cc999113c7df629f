/*
 * Builds the /user/suggest_username request from optional first and last names, and turns the
 * inherited params check flag off.
 */
package com.elladex.backend.builders.get;

import android.text.TextUtils;

import org.apache.http.message.BasicNameValuePair;

public class SuggestUsernameRequestBuilder extends GetBaseRequestBuilder {

    public SuggestUsernameRequestBuilder(String lastName, String firstName) {
        // Names that are null or empty are skipped, so with both missing no parameters are added
        // at all.
        if (!TextUtils.isEmpty(firstName))
            params.add(new BasicNameValuePair("first_name", firstName));
        if (!TextUtils.isEmpty(lastName))
            params.add(new BasicNameValuePair("last_name", lastName));
        setCheckParamsFlag(false);
        url += "/user/suggest_username";
    }

    /**
     * Takes the first name first but hands it to the constructor's second parameter, because the
     * constructor's order is last name then first.
     */
    public static SuggestUsernameRequestBuilder newBuilder(String firstName, String lastName) {
        return new SuggestUsernameRequestBuilder(lastName, firstName);
    }
}

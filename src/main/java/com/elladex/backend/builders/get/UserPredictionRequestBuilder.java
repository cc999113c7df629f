/*
 * Builds the /userprediction/get query for one user prediction, sending its int id as a decimal
 * string named id.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class UserPredictionRequestBuilder extends GetBaseRequestBuilder {
    public UserPredictionRequestBuilder(int userPredictionId) {

        params.add(new BasicNameValuePair("id", String.valueOf(userPredictionId)));

        url += "/userprediction/get";
    }

    public static UserPredictionRequestBuilder newBuilder(int userPredictionId) {
        return new UserPredictionRequestBuilder(userPredictionId);
    }
}

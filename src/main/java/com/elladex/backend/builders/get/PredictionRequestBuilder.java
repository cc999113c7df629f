/*
 * Builds the GET request for one event by id, sending the prediction id as a decimal string to the
 * event get path.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class PredictionRequestBuilder extends GetBaseRequestBuilder {

    public static PredictionRequestBuilder newBuilder(int predictionId) {
        return new PredictionRequestBuilder(predictionId);
    }

    public PredictionRequestBuilder(int predictionId) {
        params.add(new BasicNameValuePair("id", String.valueOf(predictionId)));
        url += "/event/get";
    }

}

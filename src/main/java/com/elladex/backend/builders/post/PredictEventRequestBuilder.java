/*
 * Builds the request that records a prediction: the option id goes into the inherited params as
 * text and "/event/predict" is appended to the inherited url.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class PredictEventRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Predicts the prediction option with the given id.
     */
    public PredictEventRequestBuilder(int optionId) {
        params.add(new BasicNameValuePair("option_id", String.valueOf(optionId)));

        url += "/event/predict";
    }

    public static PredictEventRequestBuilder newBuilder(int optionId) {
        return new PredictEventRequestBuilder(optionId);
    }


}

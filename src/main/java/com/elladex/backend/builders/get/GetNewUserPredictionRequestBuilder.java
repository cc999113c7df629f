/*
 * Builds one of two event requests over a date range, picked by whether a taxonomy id is given.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

/**
 * <p>
 *  Request for getting one leagues matches if taxonomyID exist
 *      else request the all user subscribed  league list
 *
 * </p>
 */
public class GetNewUserPredictionRequestBuilder extends GetBaseRequestBuilder {
    public GetNewUserPredictionRequestBuilder(String mySports, String startDate, String stopDate, String taxonomyID) {
        params.add(new BasicNameValuePair("date_from", startDate));
        params.add(new BasicNameValuePair("date_to", stopDate));
        // With a taxonomy id the request targets /event/list_minified and mySports is unused.
        // Without one it targets /event/list_competitions and sends mySports as my_sports, even if
        // that is null.
        if (taxonomyID != null ){
            params.add(new BasicNameValuePair("taxonomy_ids", taxonomyID));
            url += "/event/list_minified";
        }else {
            params.add(new BasicNameValuePair("my_sports",  mySports));
            url += "/event/list_competitions";
        }
    }

    public static GetNewUserPredictionRequestBuilder newBuilder(String mySports,String startDate, String stopDate , String taxonomyID) {
        return new GetNewUserPredictionRequestBuilder(mySports,startDate, stopDate,taxonomyID);
    }

}

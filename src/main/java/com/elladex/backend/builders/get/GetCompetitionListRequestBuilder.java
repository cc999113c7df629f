/*
 * Builds a GET to /event/list_competitions for one sport over a single whole day.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class GetCompetitionListRequestBuilder extends GetBaseRequestBuilder {

    public GetCompetitionListRequestBuilder(String dayDate, String taxonomyId) {
        // The day string is widened into a full-day range by appending times. For example, a day D
        // becomes date_from D 00:00:00 and date_to D 23:59:59.
        String dayStartDate = dayDate+" 00:00:00";
        String dayEndDate = dayDate + " 23:59:59";
        params.add(new BasicNameValuePair("date_from", dayStartDate));
        params.add(new BasicNameValuePair("date_to", dayEndDate));
        params.add(new BasicNameValuePair("sport_ids", taxonomyId));
        url += "/event/list_competitions";
    }

    public static GetCompetitionListRequestBuilder newBuilder(String date, String sportId) {
        return new GetCompetitionListRequestBuilder(date, sportId);
    }

}

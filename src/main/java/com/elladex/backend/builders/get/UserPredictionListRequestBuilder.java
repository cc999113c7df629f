/*
 * Builds a query for prediction lists in one of two ways. The nine-argument constructor targets
 * /user/predictions, adds each filter only when it is non-null, and widens the date days to time
 * bounds. The type-based constructor instead picks between /event/upcoming and /event/trending by
 * PredictionTypeEnum, and always takes a page number.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.enums.PredictionTypeEnum;

import org.apache.http.message.BasicNameValuePair;

public class UserPredictionListRequestBuilder extends GetBaseRequestBuilder {
    public UserPredictionListRequestBuilder(String fromDate,
                                            String toDate,
                                            String status,
                                            String sportIds,
                                            String userId,
                                            Integer page,
                                            Integer count,
                                            String ordering,
                                            String order) {

        // A date string D is sent as "D 00:00:00" for the start and as "D 23:59:00" for the end,
        // so the server gets a date plus a time for each bound.
        if (fromDate != null)
            params.add(new BasicNameValuePair("date_from", fromDate + " 00:00:00"));
        if (toDate != null)
            params.add(new BasicNameValuePair("date_to", toDate + " 23:59:00"));
        if (status != null)
            params.add(new BasicNameValuePair("status", status));
        if (sportIds != null)
            params.add(new BasicNameValuePair("sport_ids", sportIds));
        if (userId != null)
            params.add(new BasicNameValuePair("id", userId));
        // Each remaining filter stands alone: a non-null argument adds exactly one parameter, and
        // null adds none.
        if (count != null)
            params.add(new BasicNameValuePair("count", count.toString()));
        if (page != null)
            params.add(new BasicNameValuePair("page", page.toString()));
        if (ordering != null)
            params.add(new BasicNameValuePair("ordering", ordering));
        if (order != null)
            params.add(new BasicNameValuePair("order", order));

        url += "/user/predictions";
    }

    public UserPredictionListRequestBuilder(PredictionTypeEnum type, int pageToLoad) {
        // page is always sent here, since pageToLoad is a primitive int.
        params.add(new BasicNameValuePair("page", Integer.toString(pageToLoad)));
        // Only MY_FANZONES adds my_sports=1; ALL_FANZONES uses the same upcoming path without it.
        if (type == PredictionTypeEnum.MY_FANZONES) {
            params.add(new BasicNameValuePair("my_sports", "1"));
        }
        // MY_FANZONES and ALL_FANZONES go to /event/upcoming; every other type, including null,
        // goes to /event/trending.
        if (type == PredictionTypeEnum.MY_FANZONES || type == PredictionTypeEnum.ALL_FANZONES) {
            url += "/event/upcoming";
        } else {
            url += "/event/trending";
        }
    }

    public static UserPredictionListRequestBuilder newBuilder(String fromDate,
                                                              String toDate,
                                                              String status,
                                                              String sportIds,
                                                              String userId,
                                                              Integer page,
                                                              Integer count,
                                                              String ordering,
                                                              String order) {
        return new UserPredictionListRequestBuilder(fromDate, toDate, status, sportIds, userId, page, count, ordering, order);
    }

    public static UserPredictionListRequestBuilder newBuilder(PredictionTypeEnum type, int pageToLoad) {
        return new UserPredictionListRequestBuilder(type, pageToLoad);
    }
}

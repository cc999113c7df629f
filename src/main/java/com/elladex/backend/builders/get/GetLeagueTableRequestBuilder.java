/*
 * Builds a GET to /taxonomy/league_table for a single league, whose id is sent as the id
 * parameter.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request for getting a league table
 *
 */
public class GetLeagueTableRequestBuilder extends GetBaseRequestBuilder{

    public GetLeagueTableRequestBuilder(String id) {
        // A null id fails here with NullPointerException from toString().
        params.add(new BasicNameValuePair("id", id.toString()));
        url += "/taxonomy/league_table";
    }

    public static GetLeagueTableRequestBuilder newBuilder(String leagueId) {
        return new GetLeagueTableRequestBuilder(leagueId);
    }

}

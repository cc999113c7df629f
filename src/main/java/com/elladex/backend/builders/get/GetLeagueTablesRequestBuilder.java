/*
 * Builds a GET to /taxonomy/league_tables for the league tables under one taxonomy, whose int id
 * is converted to text and sent as the id parameter.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request for the league tables of a taxonomy
 *
 */
public class GetLeagueTablesRequestBuilder extends GetBaseRequestBuilder {
    public GetLeagueTablesRequestBuilder(int taxonomyId) {

        params.add(new BasicNameValuePair("id", String.valueOf(taxonomyId)));
        url += "/taxonomy/league_tables";
    }

    public static GetLeagueTablesRequestBuilder newBuilder(int id) {
        return new GetLeagueTablesRequestBuilder(id);
    }

}

/*
 * Joins the ids of the chosen taxonomies into one comma-separated taxonomy_ids parameter for
 * /leaderboard/suggest_end_date.
 */
package com.elladex.backend.builders.get;

import android.text.TextUtils;

import com.elladex.backend.models.responses.TaxonomyResponse;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SuggestedEndDateRequestBuilder extends GetBaseRequestBuilder {

    public SuggestedEndDateRequestBuilder(List<TaxonomyResponse> choosenTaxonomies) {

        String comma_separated_ids = "";
        // Each id is followed by a comma, so ids 3 and 7 give "3,7," before the trailing comma is
        // cut to leave "3,7".
        for (TaxonomyResponse choosenTaxonomy : choosenTaxonomies) {
            comma_separated_ids += choosenTaxonomy.id + ",";
        }
        // The trim runs only when at least one id was added; an empty list still sends
        // taxonomy_ids, as an empty string.
        if(!TextUtils.isEmpty(comma_separated_ids)){
            comma_separated_ids = comma_separated_ids.substring(0, comma_separated_ids.length() - 1);
        }
        params.add(new BasicNameValuePair("taxonomy_ids", comma_separated_ids));

        url += "/leaderboard/suggest_end_date";
    }

    public static SuggestedEndDateRequestBuilder newBuilder(List<TaxonomyResponse> choosenTaxonomies) {
        return new SuggestedEndDateRequestBuilder(choosenTaxonomies);
    }
}

/*
 * Builds the GET request that looks up users for tagging, sending the query text as given with no
 * paging or options.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class QuickUsersLookupRequestBuilder extends GetBaseRequestBuilder {

	public static QuickUsersLookupRequestBuilder newBuilder(String query) {
		return new QuickUsersLookupRequestBuilder(query);
	}

	public QuickUsersLookupRequestBuilder(String query) {

		params.add(new BasicNameValuePair("query", query));
		url += "/user/lookup_user_tagging";
	}
}

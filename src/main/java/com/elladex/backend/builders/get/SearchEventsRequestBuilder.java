/*
 * Builds the paged GET request for event search.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class SearchEventsRequestBuilder extends GetBaseRequestBuilder {


	public static SearchEventsRequestBuilder newBuilder(String searchQuery, int pageToLoad){
		return new SearchEventsRequestBuilder(searchQuery, pageToLoad);
	}
	
	public SearchEventsRequestBuilder(String searchQuery, int pageToLoad) {
		params.add(new BasicNameValuePair("query", searchQuery));
		params.add(new BasicNameValuePair("page", Integer.toString(pageToLoad)));
		// Here options is a fixed JSON string naming the user type, not the VERIFIED value the
		// other search builders send.
		params.add(new BasicNameValuePair("options", "{\"type\":\"user\"}"));
		url += "/event/search";
	}
}

/*
 * Builds the GET request for global search with a query, a page and a result limit, plus the
 * verified options value.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class SearchGlobalRequestBuilder extends GetBaseRequestBuilder {

	public static SearchGlobalRequestBuilder newBuilder(String query, Integer page, Integer limit){
		return new SearchGlobalRequestBuilder(query, page, limit);
	}
	
	public SearchGlobalRequestBuilder(String query, Integer page, Integer limit) {
		params.add(new BasicNameValuePair("query", query));
		// page and limit are boxed and have toString called on them, so a null for either throws
		// before the request exists.
		params.add(new BasicNameValuePair("page", page.toString()));
		params.add(new BasicNameValuePair("limit", limit.toString()));
		addUserPermission();
		url += "/global/search";
	}
	
	private void addUserPermission(){
		params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
	}
}

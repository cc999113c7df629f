/*
 * Builds the paged GET request for people search, sending the query, the page and the verified
 * options value.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class SearchPeopleRequestBuilder extends GetBaseRequestBuilder {


	public static SearchPeopleRequestBuilder newBuilder(String searchQuery, int pageToLoad){
		return new SearchPeopleRequestBuilder(searchQuery, pageToLoad);
	}
	
	public SearchPeopleRequestBuilder(String searchQuery, int pageToLoad) {
		params.add(new BasicNameValuePair("query", searchQuery));
		params.add(new BasicNameValuePair("page", Integer.toString(pageToLoad)));
		addUserPermission();
		url += "/user/search";
	}
	
	/**
	 * Adds options with RequestFields.VERIFIED; it runs after page, so the options key comes last
	 * among the parameters.
	 */
	private void addUserPermission(){
		params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
	}
}

/*
 * Builds a POST request to the card dismiss path with the card id as decimal text. The constructor
 * is private, so newBuilder is the only way in.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class DismissCardRequestBuilder extends PostBaseRequestBuilder {


	private DismissCardRequestBuilder(int id) {
		params.add(new BasicNameValuePair("card_id", String.valueOf(id)));
		url+="/card/dismiss";
	}

	public static DismissCardRequestBuilder newBuilder(int id){
    	return new DismissCardRequestBuilder(id);
    }

}

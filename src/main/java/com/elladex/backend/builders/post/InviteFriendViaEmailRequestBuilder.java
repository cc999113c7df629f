/*
 * Builds a POST request to the user invite path. It passes the caller's address string unchanged
 * as identifiers, with the provider fixed to "email"; nothing is split or checked here.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class InviteFriendViaEmailRequestBuilder extends PostBaseRequestBuilder {
	
	public InviteFriendViaEmailRequestBuilder(String addresses) {
		
		
		params.add(new BasicNameValuePair("identifiers", addresses));
		params.add(new BasicNameValuePair("provider", "email"));
		

		url += "/user/invite";	
	}

	public static InviteFriendViaEmailRequestBuilder newBuilder(String addresses){
    	return new InviteFriendViaEmailRequestBuilder(addresses);
    }

}

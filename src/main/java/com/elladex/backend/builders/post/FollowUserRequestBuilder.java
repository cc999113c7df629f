/*
 * Builds a POST request that follows or unfollows a user by id, choosing the path from a Boolean
 * flag and adding the minified flag.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class FollowUserRequestBuilder extends PostBaseRequestBuilder {
	
	public FollowUserRequestBuilder(String userId, Boolean followOrUnFollow) {
		
		
		params.add(new BasicNameValuePair("user_id", userId));
        params.add(new BasicNameValuePair("minified", "true"));

		// Unboxing a null flag throws NullPointerException before any path is chosen.
		if(followOrUnFollow){
			url += "/user/follow";	
		}
		else{
			url += "/user/unfollow";

		}
	}

	public static FollowUserRequestBuilder newBuilder(String userId, Boolean followOrUnfollow){
    	return new FollowUserRequestBuilder(userId, followOrUnfollow);
    }

}

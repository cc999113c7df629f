/*
 * Builds a POST request to the post delete path, with the given post id as the single "id"
 * parameter, passed through unchanged.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class DeletePostRequestBuilder extends PostBaseRequestBuilder {
	
	public DeletePostRequestBuilder(String post_id) {
		
		params.add(new BasicNameValuePair("id", post_id));
		
		url+="/post/delete";
	}

	public static DeletePostRequestBuilder newBuilder(String post_id){
    	return new DeletePostRequestBuilder(post_id);
    }

}

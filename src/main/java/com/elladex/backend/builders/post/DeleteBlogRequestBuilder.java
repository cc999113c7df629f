/*
 * Builds a POST request to the news delete path, with the given post id as the only parameter,
 * passed through unchanged.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class DeleteBlogRequestBuilder extends PostBaseRequestBuilder {
	
	public DeleteBlogRequestBuilder(String post_id) {
		
		params.add(new BasicNameValuePair("id", post_id));
		
		url += "/news/delete";
	}

	public static DeleteBlogRequestBuilder newBuilder(String post_id){
    	return new DeleteBlogRequestBuilder(post_id);
    }

}

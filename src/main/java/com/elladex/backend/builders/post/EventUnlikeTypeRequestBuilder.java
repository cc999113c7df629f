/*
 * Builds a POST request that removes a like. It sends the id with the minified flag and picks the
 * path by matching contentType against ContentTypeEnum ordinals.
 */
package com.elladex.backend.builders.post;

import com.elladex.backend.models.enums.ContentTypeEnum;

import org.apache.http.message.BasicNameValuePair;

public class EventUnlikeTypeRequestBuilder extends PostBaseRequestBuilder {

	private EventUnlikeTypeRequestBuilder(int contentType,Integer post_id) {
		// post_id must be non null, since calling toString on null throws.
		params.add(new BasicNameValuePair("id", post_id.toString()));
        params.add(new BasicNameValuePair("minified", "true"));

		// Matching uses ordinals, so callers pass values such as ContentTypeEnum.POST.ordinal(). A
		// value that matches no branch leaves the url as the bare base path.
		if(contentType==ContentTypeEnum.EVENT.ordinal()){
			url+= "/event/unlike";
		}
		else if(contentType==ContentTypeEnum.POST.ordinal()){
			url+="/post/unlike";
		} else if(contentType== ContentTypeEnum.BLOG.ordinal()||(contentType== ContentTypeEnum.NEWS.ordinal())){
			url+="/news/unlike";
		} else if(contentType== ContentTypeEnum.SHARE.ordinal()){
			url+="/share/unlike";
		} else if(contentType== ContentTypeEnum.COMMENT.ordinal()) {
			url += "/comment/unlike";
		}

	}

	public static EventUnlikeTypeRequestBuilder newBuilder(int contentType,Integer post_id){
    	return new EventUnlikeTypeRequestBuilder(contentType,post_id);
    }

}

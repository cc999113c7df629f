/*
 * Builds a POST request to the news edit path with an id, a title and content, plus an optional
 * taxonomy id. The five-argument form can also attach an image. Each newBuilder overload forwards
 * to the constructor with the same parameters.
 */
package com.elladex.backend.builders.post;

import android.text.TextUtils;

import com.elladex.backend.models.requests.EntityBodyImageRequest;

import org.apache.http.message.BasicNameValuePair;

public class EditBlogPostRequestBuilder extends PostBaseRequestBuilder {
	
	public EditBlogPostRequestBuilder(int id, String title, String body, Integer sport_id, String selectedCroppedImagePath) {
		
		params.add(new BasicNameValuePair("id", String.valueOf(id)));
		params.add(new BasicNameValuePair("title", title));
		params.add(new BasicNameValuePair("content", body));
		
		// A null taxonomy id leaves the field out entirely, so the edit sends no taxonomy_id.
		if(sport_id!=null){
			params.add(new BasicNameValuePair("taxonomy_id", sport_id.toString()));
		}
		
		// A null or empty path sends no image. When an image is sent, it goes under the field name
		// "file", whereas the create builder uses "photo".
		if (!TextUtils.isEmpty(selectedCroppedImagePath)) {
            imageBodies.add(new EntityBodyImageRequest(selectedCroppedImagePath, "file", "photo.png", 1000, 1000));
        }
		
		url += "/news/edit";
	}

	/**
	 * Same fields and null rule as the constructor above, but it never adds an image body.
	 */
	public EditBlogPostRequestBuilder(int id, String title, String body, Integer sport_id) {

        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("content", body));

        if(sport_id != null) {
            params.add(new BasicNameValuePair("taxonomy_id", sport_id.toString()));
        }

        url += "/news/edit";
    }

	public static EditBlogPostRequestBuilder newBuilder(int id, String title, String body, Integer sport_id, String selectedCroppedImagePath){
    	return new EditBlogPostRequestBuilder(id, title, body, sport_id, selectedCroppedImagePath);
    }

    public static EditBlogPostRequestBuilder newBuilder(int id, String title, String body, Integer sport_id){
        return new EditBlogPostRequestBuilder(id, title, body, sport_id);
    }

}

/*
 * Builds a POST request to the news creation path from a title, a body and a numeric taxonomy id,
 * with an optional image added to the inherited imageBodies list. The two constructors differ only
 * in whether they take an image path, and each newBuilder overload forwards to the constructor
 * with the same parameters.
 */
package com.elladex.backend.builders.post;

import android.text.TextUtils;

import com.elladex.backend.models.requests.EntityBodyImageRequest;

import org.apache.http.message.BasicNameValuePair;

public class CreateBlogPostRequestBuilder extends PostBaseRequestBuilder {

    public CreateBlogPostRequestBuilder(String article_title, String article_body, int sport_id, String selectedCroppedImagePath) {

            params.add(new BasicNameValuePair("title", article_title));
            params.add(new BasicNameValuePair("content", article_body));
            // The int id is sent as its decimal text, so 7 becomes "7".
            params.add(new BasicNameValuePair("taxonomy_id", String.valueOf(sport_id)));

            // TextUtils.isEmpty treats both null and "" as empty, so either one sends the request
            // without an image part.
            if (!TextUtils.isEmpty(selectedCroppedImagePath)) {
                // The image is sent under the form field name "photo".
                imageBodies.add(new EntityBodyImageRequest(selectedCroppedImagePath, "photo", "photo.png", 1000, 1000 ));
            }

            url += "/news/create";
    }


    /**
     * Sets the same three fields as the image constructor but never adds an image body.
     */
    public CreateBlogPostRequestBuilder(String article_title, String article_body, int sport_id) {

            params.add(new BasicNameValuePair("title", article_title));
            params.add(new BasicNameValuePair("content", article_body));
            params.add(new BasicNameValuePair("taxonomy_id", String.valueOf(sport_id)));

            url += "/news/create";
    }


    public static CreateBlogPostRequestBuilder newBuilder(String article_title, String article_body, int sport_id){
        return new CreateBlogPostRequestBuilder(article_title, article_body, sport_id);
    }

    public static CreateBlogPostRequestBuilder newBuilder(String article_title, String article_body, int sport_id, String selectedCroppedImagePath){
        return new CreateBlogPostRequestBuilder(article_title, article_body, sport_id, selectedCroppedImagePath);
    }

}

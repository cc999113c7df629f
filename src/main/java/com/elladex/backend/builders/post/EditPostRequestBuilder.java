/*
 * Builds POST requests to the post edit path with the id, title, content and the minified flag;
 * unlike post creation, it sends no options field. One constructor attaches a scraped link preview
 * as badge fields, and the other attaches a local picture under the field name "photo". A negative
 * taxonomy id leaves that field out, and share_to and the facebook message-only flag follow the
 * same rules as creation.
 */
package com.elladex.backend.builders.post;

import android.text.TextUtils;

import com.elladex.backend.models.requests.EntityBodyImageRequest;
import com.elladex.backend.models.responses.ScraperResponse;

import org.apache.http.message.BasicNameValuePair;

public class EditPostRequestBuilder extends PostBaseRequestBuilder{

    public EditPostRequestBuilder(int id, String title, String body, int sport_id, ScraperResponse scraperVO, String options){

        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("content", body));
        params.add(new BasicNameValuePair("minified", "true"));

        // Any negative value, such as -1, leaves taxonomy_id out; 0 and above are sent as decimal
        // text.
        if(sport_id > -1){
            params.add(new BasicNameValuePair("taxonomy_id", String.valueOf(sport_id)));
        }

        if(options != null) {
            params.add(new BasicNameValuePair("share_to", options));
        }

        // The facebook flag is added only when no scraped link is given, as in
        // CreatePostRequestBuilder.
        if (scraperVO != null) {
            params.add(new BasicNameValuePair("attach_is_badge", "1"));
            params.add(new BasicNameValuePair("badge_title", scraperVO.title));
            if (scraperVO.description != null) {
                params.add(new BasicNameValuePair("badge_description", scraperVO.description));
            }
            if (!scraperVO.images.isEmpty()) {
                params.add(new BasicNameValuePair("badge_image", scraperVO.images.get(0).url));
            }
            params.add(new BasicNameValuePair("badge_type", scraperVO.type));
            // images must be non null. The first image's hash is sent when there are images;
            // otherwise scraperVO.hash is sent.
            params.add(new BasicNameValuePair("badge_hash", (scraperVO.images.isEmpty() ? scraperVO.hash : scraperVO.images.get(0).hash)));
            params.add(new BasicNameValuePair("badge_url", scraperVO.url));
        } else if (options != null && options.contains("facebook")) {
        	params.add(new BasicNameValuePair("facebook_share_message_only", "true"));
        }


        url += "/post/edit";
    }

    public EditPostRequestBuilder(int id, String title, String body, int sport_id, String picturePath, String options){

        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("content", body));
        params.add(new BasicNameValuePair("minified", "true"));


        if(sport_id > -1){
            params.add(new BasicNameValuePair("taxonomy_id", String.valueOf(sport_id)));
        }

        if(options != null) {
            params.add(new BasicNameValuePair("share_to", options));
        }
        
        if (options != null && options.contains("facebook")){
        	params.add(new BasicNameValuePair("facebook_share_message_only", "true"));
        }

        // A null or empty path sends the edit without a new picture.
        if (!TextUtils.isEmpty(picturePath)) {
            imageBodies.add(new EntityBodyImageRequest(picturePath, "photo", "photo.png", 1000, 1000));
        }


        url += "/post/edit";
    }

    public static EditPostRequestBuilder newBuilder(int id, String title, String body, int sport_id, ScraperResponse scraperVO, String options){
        return new EditPostRequestBuilder(id, title, body, sport_id, scraperVO, options);
    }

    /**
     * A literal null as the fifth argument matches both this overload and the ScraperResponse one,
     * so the call does not compile unless the caller casts it.
     */
    public static EditPostRequestBuilder newBuilder(int id, String title, String body, int sport_id, String picturePath, String options){
        return new EditPostRequestBuilder(id, title, body, sport_id, picturePath, options);
    }
}

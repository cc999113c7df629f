/*
 * Builds POST requests to the post creation path. Every constructor sends the title, the content,
 * the taxonomy id, a fixed "minified" flag and an options field set to RequestFields.VERIFIED. The
 * public constructor turns a scraped link preview into badge fields. The private media
 * constructor, reached through the second newBuilder, either uploads a photo as an image body or
 * sends a video path as an uploaded-video badge. A non-null options string goes into share_to, and
 * text containing "facebook" adds a message-only flag unless a link badge is attached.
 */
package com.elladex.backend.builders.post;

import com.elladex.backend.models.requests.EntityBodyImageRequest;
import com.elladex.backend.models.requests.RequestFields;
import com.elladex.backend.models.responses.ScraperResponse;

import org.apache.http.message.BasicNameValuePair;

public class CreatePostRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Tells the media constructor how to treat its path: PHOTO uploads the file, and VIDEO sends
     * the path as the badge url.
     */
    public enum MediaType {
        VIDEO,
        PHOTO
    }

    public CreatePostRequestBuilder(String title, String body, int sport_id, ScraperResponse scraperResponse, String options) {

        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("content", body));
        // Creation sends the id under taxonomy_ids, while EditPostRequestBuilder sends
        // taxonomy_id.
        params.add(new BasicNameValuePair("taxonomy_ids", String.valueOf(sport_id)));

        if (options != null) {
            params.add(new BasicNameValuePair("share_to", options));
        }

        params.add(new BasicNameValuePair("minified", "true"));

        // When a scraped link is given, the badge fields describe it, and the facebook flag below
        // is skipped even if options mentions facebook.
        if (scraperResponse != null) {
            params.add(new BasicNameValuePair("attach_is_badge", "1"));
            params.add(new BasicNameValuePair("badge_title", scraperResponse.title));

            if (scraperResponse.description != null) {
                params.add(new BasicNameValuePair("badge_description", scraperResponse.description));
            }

            // images must be non null; an empty list just leaves out badge_image.
            if (!scraperResponse.images.isEmpty()) {
                params.add(new BasicNameValuePair("badge_image", scraperResponse.images.get(0).url));
            }

            params.add(new BasicNameValuePair("badge_type", scraperResponse.type));

            // The hash follows the image choice: with images, the first image's hash is sent; with
            // an empty list, scraperResponse.hash is sent.
            params.add(new BasicNameValuePair("badge_hash", (scraperResponse.images.isEmpty() ? scraperResponse.hash : scraperResponse.images.get(0).hash)));

            params.add(new BasicNameValuePair("badge_url", scraperResponse.url));
        } else if (options != null && options.contains("facebook")){
        	params.add(new BasicNameValuePair("facebook_share_message_only", "true"));
        }

        addUserPermission();

        url += "/post/create";
    }

    private CreatePostRequestBuilder(String title, String body, int sport_id, String path, MediaType mediaType, String options) {

        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("content", body));
        params.add(new BasicNameValuePair("taxonomy_ids", String.valueOf(sport_id)));

        if (options != null) {
            params.add(new BasicNameValuePair("share_to", options));
        }
        
        // With no scraped link in this constructor, the facebook flag depends only on options.
        if (options != null && options.contains("facebook")){
        	params.add(new BasicNameValuePair("facebook_share_message_only", "true"));
        }

        params.add(new BasicNameValuePair("minified", "true"));

        // A null mediaType matches neither branch, so the post goes out without media.
        if (mediaType == MediaType.PHOTO) {
            imageBodies.add(new EntityBodyImageRequest(path, "photo", "photo.png", 1000, 1000));
        } else if (mediaType == MediaType.VIDEO) {
            params.add(new BasicNameValuePair("badge_type", "uploaded_video"));
            params.add(new BasicNameValuePair("badge_url", path));
        }

        addUserPermission();

        url += "/post/create";
    }

    /**
     * Sends the given type and url straight into the badge fields, with no MediaType choice.
     */
    private CreatePostRequestBuilder(String title, String body, int sport_id, String video_url, String type, String options) {

        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("content", body));
        params.add(new BasicNameValuePair("taxonomy_ids", String.valueOf(sport_id)));

        if (options != null) {
            params.add(new BasicNameValuePair("share_to", options));
        }
        if (options != null && options.contains("facebook")){
        	params.add(new BasicNameValuePair("facebook_share_message_only", "true"));
        }

        params.add(new BasicNameValuePair("minified", "true"));

        params.add(new BasicNameValuePair("badge_type", type));
        params.add(new BasicNameValuePair("badge_url", video_url));

        addUserPermission();

        url += "/post/create";
    }

    /**
     * Adds the options field with the value of RequestFields.VERIFIED.
     */
    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }

    public static CreatePostRequestBuilder newBuilder(String title, String body, int sport_id, ScraperResponse scraperResponse, String options){
        return new CreatePostRequestBuilder(title, body, sport_id, scraperResponse, options);
    }

    /**
     * The path argument, named video_url, is also used as the photo file path when mediaType is
     * PHOTO.
     */
    public static CreatePostRequestBuilder newBuilder(String title, String body, int sport_id, String video_url, CreatePostRequestBuilder.MediaType mediaType, String options){
        return new CreatePostRequestBuilder(title, body, sport_id, video_url, mediaType, options);
    }


}

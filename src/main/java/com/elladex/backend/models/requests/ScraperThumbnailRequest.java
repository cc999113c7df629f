package com.elladex.backend.models.requests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The Model of thumbnail in case of HTML shared media.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScraperThumbnailRequest {
    /**
     * Thumbnail fields; ints default to 0 when missing from the JSON.
     */
    public String url;
    public int  width;
    public int height;
    public String hash;
}

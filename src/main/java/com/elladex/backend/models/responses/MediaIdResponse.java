package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Upload slot for a photo or video: the storage bucket, the key to upload under and its URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaIdResponse extends BaseResponse {
    /**
     * All three fields are filled from the server's JSON, and unknown keys are ignored.
     */
    public String key;
    public String bucket;
    public String url;
}

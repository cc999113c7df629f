package com.elladex.backend.models.requests;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * the model for representing metadata in the shared link.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ScraperMetadataRequest {

    /**
     * Snake_case fields so JSON keys bind by name; unknown keys are ignored.
     */
    String video_id;
    String video_provider;
    int video_width;
    int video_height;
}

/*
 * Jackson-bound result for one scraped link: title, hash, url and type, plus images, metadata as
 * either a list or a single object, and a description. Unknown JSON keys are ignored and no field
 * is validated.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.elladex.backend.models.requests.ScraperMetadataRequest;
import com.elladex.backend.models.requests.ScraperThumbnailRequest;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScraperResponse {
    public String title;
    public String hash;
    public String url;
    public String type;

    // type defined attributes
    public ArrayList<ScraperThumbnailRequest> images;
    public ArrayList<ScraperMetadataRequest> metadataList;
    public ScraperMetadataRequest metadataObject;
    public String description;
}

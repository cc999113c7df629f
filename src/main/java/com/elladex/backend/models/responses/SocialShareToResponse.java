package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Result of sharing to one network: the posted id and whether it succeeded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialShareToResponse {
    public String id;
    public boolean success;
}

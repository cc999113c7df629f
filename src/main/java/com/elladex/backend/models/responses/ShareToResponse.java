package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Holds a per-network share result; a network absent from the JSON stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareToResponse {
    public SocialShareToResponse facebook;
    public SocialShareToResponse twitter;
}

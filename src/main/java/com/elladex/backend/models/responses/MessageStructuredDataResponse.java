/*
 * Groups a user, an event and a points value read from JSON, ignoring unknown properties.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageStructuredDataResponse {
    public UserCompactResponse user;
    public EventBaseResponse event;
    public int points;
}

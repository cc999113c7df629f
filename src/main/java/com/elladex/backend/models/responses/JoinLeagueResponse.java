/*
 * Extends BaseResponse with a name field read from JSON, ignoring unknown properties.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinLeagueResponse extends BaseResponse {
    public String name;

}

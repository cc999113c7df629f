/*
 * Binds an error body returned by the backend, skipping unknown keys; each field stays null, or 0
 * for errorCode, when its key is absent.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorBodyResponse {
    public String status;
    public String host;
    public String error;
    public String exception;

    @JsonProperty("error_field")
    public String errorField;

    @JsonProperty("error_code")
    public int errorCode;

}

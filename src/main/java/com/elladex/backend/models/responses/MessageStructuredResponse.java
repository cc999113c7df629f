/*
 * Jackson model for a structured notification message: a data payload and message text.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageStructuredResponse
{
    public MessageStructuredDataResponse data;
    public String message;
}

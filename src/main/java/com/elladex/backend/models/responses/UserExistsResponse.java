/*
 * Adds to the base response one boolean, bound from the JSON key exists, that says whether a user
 * exists.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExistsResponse extends BaseResponse {
    public boolean exists;
}

/*
 * Holds the token part of an authentication reply as Jackson binds it. It maps snake_case keys
 * such as access_token and is_new_user onto Java fields and skips any key it does not know.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthResponse extends BaseResponse
{
    @JsonProperty(value = "access_token")
    public String accessToken;

    @JsonProperty(value = "token_type")
    public String tokenType;

    @JsonProperty(value = "expires_in")
    public Date expiresIn;

    public String scope;
    public String username;
    @JsonProperty(value = "is_new_user")
    public boolean isNewUser;
}

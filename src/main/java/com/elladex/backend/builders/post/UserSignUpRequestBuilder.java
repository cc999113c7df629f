/*
 * Builds the POST that creates an account at /user/create. It turns a UserResponse into form
 * params through the parent's addParamIfNotNull, one optional field per call, and then appends the
 * path to the inherited url.
 */
package com.elladex.backend.builders.post;

import com.elladex.backend.models.responses.UserResponse;

public class UserSignUpRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Creates a user from the form values; a sign-up through a social account also sends that
     * account's fields. Fields left null are not sent.
     */
    public UserSignUpRequestBuilder(UserResponse user) {
        // full_name is sent alongside first_name and last_name; each goes whenever it is set, so
        // the server gets whichever the caller filled.
        addParamIfNotNull("full_name", user.full_name);
        addParamIfNotNull("first_name", user.first_name);
        addParamIfNotNull("last_name", user.last_name);
        addParamIfNotNull("username", user.username);
        addParamIfNotNull("password", user.password);
        addParamIfNotNull("email_address", user.email_address);
        addParamIfNotNull("dob", user.dob);
        addParamIfNotNull("gender", user.genderValue);
        addParamIfNotNull("location", user.location);
        addParamIfNotNull("echo_url", user.echo_url);
        addParamIfNotNull("echo_auth", user.echo_auth);
        // The six oauth_ fields go only when set, so a plain sign-up sends none of them and a
        // social sign-up sends those it holds.
        addParamIfNotNull("oauth_provider", user.oauth_provider);
        addParamIfNotNull("oauth_uid", user.oauth_uid);
        addParamIfNotNull("oauth_token", user.oauth_token);
        addParamIfNotNull("oauth_secret", user.oauth_secret);
        addParamIfNotNull("oauth_username", user.oauth_username);
        addParamIfNotNull("oauth_image", user.oauth_image);

        // Appended to the url field inherited from PostBaseRequestBuilder.
        url += "/user/create";
    }

    public static UserSignUpRequestBuilder newBuilder(UserResponse user) {
        return new UserSignUpRequestBuilder(user);
    }

}

package com.elladex.backend.builders.post;

import com.elladex.backend.models.requests.EntityBodyImageRequest;
import com.elladex.backend.models.responses.UserResponse;

public class UserEditProfileRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Sends the user's profile fields that are set; a new avatar or cover picked on the device
     * goes as an image part (a path that is not a readable image file, such as the current
     * picture's URL, is left out).
     */
    public UserEditProfileRequestBuilder(UserResponse user) {
        // Only null fields are skipped; an empty string is still sent. Set a field to null to keep
        // it out of the request.
        addParamIfNotNull("first_name", user.first_name);
        addParamIfNotNull("last_name", user.last_name);
        addParamIfNotNull("username", user.username);
        addParamIfNotNull("email_address", user.email_address);
        addParamIfNotNull("password", user.password);
        addParamIfNotNull("phone", user.phone);
        addParamIfNotNull("about", user.about);
        addParamIfNotNull("location", user.location);
        addParamIfNotNull("dob", user.dob);
        // Gender is sent from genderValue.
        addParamIfNotNull("gender", user.genderValue);
        addParamIfNotNull("echo_url", user.echo_url);
        addParamIfNotNull("echo_auth", user.echo_auth);

        if (user.avatarPath != null) {
            // The image is scaled to fit 1000x1000 and always encoded as PNG, so "photo.png"
            // matches the bytes whatever the source format.
            imageBodies.add(new EntityBodyImageRequest(user.avatarPath, "avatar", "photo.png", 1000, 1000));
        }
        if (user.coverPath != null) {
            imageBodies.add(new EntityBodyImageRequest(user.coverPath, "cover", "photo.png", 1000, 1000));
        }

        url += "/user/edit";
    }

    public static UserEditProfileRequestBuilder newBuilder(UserResponse user) {
        return new UserEditProfileRequestBuilder(user);
    }

}

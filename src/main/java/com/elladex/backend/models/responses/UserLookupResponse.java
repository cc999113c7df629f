/*
 * Small Serializable user record, filled by Jackson with unknown keys ignored or copied from a
 * UserResponse, that builds a sized profile image URL.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.elladex.backend.utils.ImageUtils;

import java.io.Serializable;

/**
 * A lightweight representation of a user
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLookupResponse implements Serializable {

    public String id;
    public String username;
    public String display_name;
    public String profile_image_resize_url;
    public boolean is_verified = false;

    public UserLookupResponse() { }
    public UserLookupResponse(UserResponse user) {
        // Concatenation turns the id into text, so 42 becomes "42"; is_verified is not copied and
        // stays false.
        id = user.id + "";
        username = user.username;
        display_name = user.display_name;
        profile_image_resize_url = user.profile_image_resize_url;
    }

    public String getImageUrl(int width,  int height) {
        return ImageUtils.getImageURLWithDimensionsInPixels(profile_image_resize_url, width, height);
    }
}

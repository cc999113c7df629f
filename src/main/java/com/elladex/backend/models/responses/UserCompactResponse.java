/*
 * Holds a compact user profile from JSON: permissions, profile id, display name, links and a
 * resizable image URL, with unknown fields skipped.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCompactResponse {
    public Permissions permissions;
    public String profile_id;
    public String display_name;
    public String profile_link;
    public String profile_image_resize_url;
    /**
     * Binds the JSON key relative_profile_link to this camel-case field.
     */
    @JsonProperty("relative_profile_link")
    public String profileRelativeLink;
}

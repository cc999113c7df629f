/*
 * Jackson maps a Graph user's JSON into private fields named by @JsonProperty, and the class
 * exposes them only through getters, so nothing changes them after parsing; unknown JSON fields
 * are skipped.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Facebook Graph "me" object, with the fields FacebookHelper asks for. The hometown is a
 * Graph object of its own ({id, name}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GraphUser {

    /**
     * A field absent from the JSON stays null, and so its getter returns null.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("last_name")
    private String lastName;
    @JsonProperty("email")
    private String email;
    @JsonProperty("birthday")
    private String birthday;
    @JsonProperty("gender")
    private String gender;
    @JsonProperty("location")
    private Location location;
    /**
     * Parsed with this same class, so for an {id, name} object only id and name are set and every
     * other nested field stays null.
     */
    @JsonProperty("hometown")
    private GraphUser hometown;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public Location getLocation() {
        return location;
    }

    public GraphUser getHometown() {
        return hometown;
    }
}

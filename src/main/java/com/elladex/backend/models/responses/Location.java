/*
 * Maps a JSON object's id and name to strings by explicit property names; other properties are
 * ignored.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Location {
    @JsonProperty(value = "id")
    public String id;
    @JsonProperty(value = "name")
    public String name;
}

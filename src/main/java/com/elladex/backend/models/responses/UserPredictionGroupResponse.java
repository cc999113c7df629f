/*
 * Jackson-mapped home feed item that holds an id, a count, two timestamps and a full user record;
 * unknown JSON keys are ignored and Jackson's default bean deserializer is used.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class UserPredictionGroupResponse extends HomeBaseResponse {

    public Boolean _type_userpredictiongroup = true;
    public int id;
    public int count;
    public Date created_at;
    public Date updated_at;
    public UserFullResponse user;
}

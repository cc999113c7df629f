/*
 * Jackson-mapped model that holds one channel name, read from the JSON "name" key.
 */
package com.elladex.android.model.models.eventchat;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

public class Channel extends BaseModel {

    @JsonProperty("name")
    public String name;

}

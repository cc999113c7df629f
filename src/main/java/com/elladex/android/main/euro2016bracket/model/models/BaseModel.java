/*
 * Common parent of the models; Jackson ignores unknown JSON properties while binding it.
 */
package com.elladex.android.main.euro2016bracket.model.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseModel {

    public BaseModel () {
    }

}

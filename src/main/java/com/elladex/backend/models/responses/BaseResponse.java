/*
 * Root of the response models. It gives each of them a toString built by Log.dumpObject, with or
 * without an indent string from the caller.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.elladex.backend.logs.Log;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse
{
    @Override
    public String toString()
    {
        return Log.dumpObject(this, null);
    }
    public String toString (String space)
    {
        return Log.dumpObject(this, space);
    }
}

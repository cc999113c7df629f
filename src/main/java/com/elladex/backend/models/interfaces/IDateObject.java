/*
 * Marker interface with no methods. Jackson reads any value declared as this type through
 * UserPredictionResponseDeserializer. The interface is also annotated to ignore unknown JSON
 * properties.
 */
package com.elladex.backend.models.interfaces;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.models.deserializers.UserPredictionResponseDeserializer;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = UserPredictionResponseDeserializer.class)
public interface IDateObject {
}

package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.models.deserializers.ScraperResponseDeserializer;

/**
 * This class exists only for its JsonDeserialize annotation.  It is needed
 * in order to deserialize the ScraperResponse class using the ScraperResponseDeserializer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = ScraperResponseDeserializer.class)
public class ScraperDeserializerDummyResponse extends ScraperResponse {
}

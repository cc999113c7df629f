/*
 * Top-level carousel payload: the prediction counts plus the ordered list of cards.
 * CarouselResponseDeserializer builds it rather than default bean binding, and unknown JSON keys
 * are ignored.
 */
package com.elladex.backend.models.responses.leaderboards.carousel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.models.deserializers.CarouselResponseDeserializer;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = CarouselResponseDeserializer.class)
public class CarouselResponse {

    @JsonProperty("predictions_counts")
    public RemainingPredictionResponse predictionsCounts;

    public List<BaseCarouselCardResponse> carousel;
}

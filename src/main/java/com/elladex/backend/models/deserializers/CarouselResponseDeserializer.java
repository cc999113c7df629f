/*
 * Builds a CarouselResponse from an object holding a "carousel" array and a "predictions_counts"
 * object. Each card is mapped as a BaseCarouselCardResponse. Cards whose type is not PREDICTION,
 * LEADERBOARD_SHARE or GENERIC are kept in the list, but flagged for removal and relabelled as
 * UNKNOWN. The list keeps input order.
 */
package com.elladex.backend.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.elladex.backend.models.enums.CarouselCardTypeEnum;
import com.elladex.backend.models.responses.leaderboards.carousel.BaseCarouselCardResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.CarouselResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.RemainingPredictionResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CarouselResponseDeserializer extends StdDeserializer<CarouselResponse> {

    ObjectMapper objectMapper = new ObjectMapper();

    protected CarouselResponseDeserializer() {
        super(BaseCarouselCardResponse.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        objectMapper.setDateFormat(sdf);
    }

    @Override
    public CarouselResponse deserialize(JsonParser jp, DeserializationContext deserializationContext) throws IOException {
        ObjectNode root = jp.getCodec().readTree(jp);

        // If "carousel" is missing, this is null and the elements() call below throws
        // NullPointerException.
        JsonNode carousel = root.get("carousel");

        Iterator<JsonNode> carouselIterator = carousel.elements();
        List<BaseCarouselCardResponse> baseCarouselCardList = new ArrayList<>();

        while (carouselIterator.hasNext()) {
            JsonNode jsonNode = carouselIterator.next();

            // The card type is read only to decide recognition. Mapping below always targets the
            // base class, whatever the type.
            CarouselCardTypeEnum type = CarouselCardTypeEnum.fromString(jsonNode.get("card_type").textValue());
            boolean recognized = false;
            // Only these three types set recognized. All other enum values leave it false.
            switch (type) {
                case PREDICTION:
                case LEADERBOARD_SHARE:
                case GENERIC:
                    recognized = true;
                    break;
            }

            // This mapper keeps Jackson's default settings apart from the date format. Unlike the
            // single-card deserializer, it does not turn off FAIL_ON_UNKNOWN_PROPERTIES.
            BaseCarouselCardResponse card = objectMapper.readValue(jsonNode.toString(), BaseCarouselCardResponse.class);

            // These assignments run after mapping, so they override whatever the JSON set for
            // toRemove and cardType.
            if (!recognized) {
                card.toRemove = true;
                card.cardType = CarouselCardTypeEnum.UNKNOWN.toString();
            }

            baseCarouselCardList.add(card);
        }

        CarouselResponse carouselResponse = new CarouselResponse();
        // This key is required, because a missing "predictions_counts" makes root.get return null
        // and toString throw.
        carouselResponse.predictionsCounts = objectMapper.readValue(root.get("predictions_counts").toString(), RemainingPredictionResponse.class);
        carouselResponse.carousel = baseCarouselCardList;
        return carouselResponse;
    }
}

/*
 * Turns one carousel card JSON object into a concrete BaseCarouselCardResponse subclass. The
 * subclass is picked by the "card_type" string. The buffered tree is then re-parsed with this
 * class's own ObjectMapper, which uses a GMT "yyyy-MM-dd HH:mm:ss" date format. After mapping, the
 * card id is copied from the nested "card.id".
 */
package com.elladex.backend.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.elladex.backend.models.enums.CarouselCardTypeEnum;
import com.elladex.backend.models.responses.leaderboards.carousel.BaseCarouselCardResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.GenericCarouselCardResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.InviteCarouselCardResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.PredictionCarouselCardResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class CarouselCardResponseDeserializer extends StdDeserializer<BaseCarouselCardResponse> {

    /**
     * This is a private mapper separate from the caller's context. Its date format and feature
     * settings apply only to reads done here.
     */
    ObjectMapper objectMapper = new ObjectMapper();

    protected CarouselCardResponseDeserializer() {
        super(BaseCarouselCardResponse.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        objectMapper.setDateFormat(sdf);
    }

    @Override
    public BaseCarouselCardResponse deserialize(JsonParser jp, DeserializationContext deserializationContext) throws IOException {
        ObjectNode root = jp.getCodec().readTree(jp);

        // root.get returns null when "card_type", "card" or "card.id" is missing. Calling a method
        // on that null throws NullPointerException.
        CarouselCardTypeEnum type = CarouselCardTypeEnum.fromString(root.get("card_type").textValue());
        String cardId = root.get("card").get("id").asText();

        // Turns off failing on unknown keys, so JSON fields with no matching subclass property are
        // ignored. It must run before the readValue calls below.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        BaseCarouselCardResponse baseCarouselCardResponse;
        // LEADERBOARD_SHARE maps to InviteCarouselCardResponse. Every enum value without its own
        // case falls back to the generic card, the same as GENERIC.
        switch (type) {
            case PREDICTION:
                baseCarouselCardResponse = objectMapper.readValue(root.toString(), PredictionCarouselCardResponse.class);
                break;
            case LEADERBOARD_SHARE:
                baseCarouselCardResponse = objectMapper.readValue(root.toString(), InviteCarouselCardResponse.class);
                break;
            case GENERIC:
                baseCarouselCardResponse = objectMapper.readValue(root.toString(), GenericCarouselCardResponse.class);
                break;
            default:
                baseCarouselCardResponse = objectMapper.readValue(root.toString(), GenericCarouselCardResponse.class);
                break;
        }
        // Set after mapping, so the nested card id always overrides any cardId that the mapping
        // itself produced.
        baseCarouselCardResponse.cardId = cardId;
        return baseCarouselCardResponse;
    }


}

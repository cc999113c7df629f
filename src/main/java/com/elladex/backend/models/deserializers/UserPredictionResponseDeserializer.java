/*
 * Reads a wrapper object with an "event", an optional "prediction" and an optional "status". It
 * returns the event with the prediction attached as otherUserPrediction, and sets that
 * prediction's status from the wrapper. When "event" is absent, it returns null.
 */
package com.elladex.backend.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.PredictionResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class UserPredictionResponseDeserializer extends StdDeserializer<EventBaseResponse> {

    ObjectMapper objectMapper = new ObjectMapper();

    protected UserPredictionResponseDeserializer() {
        super(EventBaseResponse.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        objectMapper.setDateFormat(sdf);
    }

    @Override
    public EventBaseResponse deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // defaultStatus is never reassigned, so it stays null throughout.
        EventBaseResponse baseEvent = null;
        String status = null;
        String defaultStatus = null;

        ObjectNode response = jp.getCodec().readTree(jp);

        // A missing "event" key leaves baseEvent null, and null is returned.
        if (response.get("event") != null) {
            baseEvent = objectMapper.readValue(response.get("event").toString(), EventBaseResponse.class);

            // Without a "prediction" key, the event is returned with otherUserPrediction left as
            // mapped.
            if (baseEvent != null && response.has("prediction")) {
                baseEvent.otherUserPrediction = objectMapper.readValue(response.get("prediction").toString(), PredictionResponse.class);

                if (response.has("status")) {
                    status = response.get("status").asText();
                }

                // A status of "future" is stored as null, via defaultStatus. Any other value is
                // kept, e.g. "won" stays "won". An absent status also gives null.
                baseEvent.otherUserPrediction.status = "future".equals(status) ? defaultStatus : status;
            }
        }
        return baseEvent;
    }

}

/*
 * Maps one home-feed item to a HomeBaseResponse subclass chosen by its "_type" string. Each
 * recognised type is read from the buffered tree with a private mapper that uses a GMT "yyyy-MM-dd
 * HH:mm:ss" date format. For user predictions, it also links the prediction into its event.
 * Unrecognised types return null.
 */
package com.elladex.backend.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.elladex.backend.models.responses.CommentResponse;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.HomeBaseResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.ShareResponse;
import com.elladex.backend.models.responses.UserPredictionDetailsResponse;
import com.elladex.backend.models.responses.UserPredictionGroupResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class HomeBaseResponseDeserializer extends StdDeserializer<HomeBaseResponse> {

    ObjectMapper objectMapper = new ObjectMapper();

    protected HomeBaseResponseDeserializer() {
        super(HomeBaseResponse.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        objectMapper.setDateFormat(sdf);
    }

    @Override
    public HomeBaseResponse deserialize(JsonParser jp, DeserializationContext deserializationContext) throws IOException {
        ObjectNode root = jp.getCodec().readTree(jp);

        // A missing "_type" key throws NullPointerException here. A non-text value gives null, and
        // switching on a null String also throws NullPointerException.
        String type = root.get("_type").textValue();
        HomeBaseResponse response = null;
        // Matching is exact and case-sensitive. Any other value, e.g. "News", leaves response
        // null.
        switch (type) {
            case "news":
                response = objectMapper.readValue(root.toString(), NewsResponse.class);
                break;
            case "share":
                response = objectMapper.readValue(root.toString(), ShareResponse.class);
                break;
            case "post":
                response = objectMapper.readValue(root.toString(), PostResponse.class);
                break;
            case "comment":
                response = objectMapper.readValue(root.toString(), CommentResponse.class);
                break;
            case "userpredictiongroup":
                response = objectMapper.readValue(root.toString(), UserPredictionGroupResponse.class);
                break;
            case "userprediction":
                UserPredictionDetailsResponse prediction = objectMapper.readValue(root.toString(), UserPredictionDetailsResponse.class);
                // The item-level status is copied into the nested prediction. The prediction is
                // then attached to its event as otherUserPrediction. This step needs a non-null
                // event whenever prediction is present.
                if (prediction.prediction != null) {
                    prediction.prediction.status = prediction.status;
                    prediction.event.otherUserPrediction = prediction.prediction;
                }
                response = prediction;
                break;
            case "event":
                // Events are read as the base type EventBaseResponse.
                response = objectMapper.readValue(root.toString(), EventBaseResponse.class);
                break;
        }
        return response;
    }
}

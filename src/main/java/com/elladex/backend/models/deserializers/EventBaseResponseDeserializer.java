/*
 * Turns an event JSON object into the sport-specific EventBaseResponse subclass. getEventType
 * inspects "results" and "sport" to choose the class. The buffered tree is then re-parsed with a
 * private mapper that uses a GMT "yyyy-MM-dd HH:mm:ss" date format. Finally, each subclass's typed
 * results field is copied into the shared _results field, so callers can read results without
 * knowing the sport.
 */
package com.elladex.backend.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.EventCricketResponse;
import com.elladex.backend.models.responses.EventFootballResponse;
import com.elladex.backend.models.responses.EventGenericResponse;
import com.elladex.backend.models.responses.EventRugbyResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class EventBaseResponseDeserializer extends StdDeserializer<EventBaseResponse> {

    ObjectMapper objectMapper = new ObjectMapper();

    protected EventBaseResponseDeserializer() {
        super(EventBaseResponse.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        objectMapper.setDateFormat(sdf);
    }

    @Override
    public EventBaseResponse deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        ObjectNode root = jp.getCodec().readTree(jp);
        // This is null when the object has no "results" key. Then no mapping happens and null is
        // returned.
        Class<? extends EventBaseResponse> eventType = this.getEventType(root);

        EventBaseResponse event = null;

        if (eventType != null) {
            // The whole object is re-serialized and read into the chosen subclass with this
            // class's mapper.
            event = objectMapper.readValue(root.toString(), eventType);

            // Copy the sport-specific results into the shared base field
            if (eventType == EventCricketResponse.class) {
                // The final else covers EventGenericResponse, the only other class getEventType
                // can return.
                event._results = ((EventCricketResponse) event).results;
            } else if (eventType == EventRugbyResponse.class) {
                event._results = ((EventRugbyResponse) event).results;
            } else if (eventType == EventFootballResponse.class) {
                event._results = ((EventFootballResponse) event).results;
            } else {
                event._results = ((EventGenericResponse) event).results;
            }
        }
        return event;
    }

    /**
     * The checks run in priority order: football, then rugby, then cricket, then generic. Any
     * football signal wins, even if another sport is named. For example, results with a "details"
     * array and "sport":"cricket" give football.
     */
    private Class<? extends EventBaseResponse> getEventType(ObjectNode node) {
        Class eventClass = null;
        if (node.has("results") == true) {
            JsonNode results = node.get("results");
            JsonNode details = results.get("details");
            JsonNode info = results.get("match_info");
            JsonNode sport = node.get("sport");

            // Football is chosen by any of these: results.details is an array, results.match_info
            // is an object, results.sport equals "football" case-sensitively, or sport.name equals
            // "football" ignoring case.
            if ((details != null && details.isArray()) ||
                    (info != null && info.isObject()) ||
                    (results != null && results.has("sport") && results.get("sport").asText().equals("football")) ||
                    (sport != null && sport.has("name") && sport.get("name").asText().equalsIgnoreCase("football"))) {
                eventClass = EventFootballResponse.class;
            } else if ((results != null && results.has("sport") && results.get("sport").asText().equals("rugby")) ||
                    (sport != null && sport.has("name") && sport.get("name").asText().equalsIgnoreCase("rugby union")) ||
                    (sport != null && sport.has("name") && sport.get("name").asText().equalsIgnoreCase("rugby league"))) {
                eventClass = EventRugbyResponse.class;
            } else if ((results != null && results.has("sport") && results.get("sport").asText().equals("cricket")) ||
                    (sport != null && sport.has("name") && sport.get("name").asText().equalsIgnoreCase("cricket"))) {
                eventClass = EventCricketResponse.class;
            } else {
                // This is the fallback for any event that has results but no recognised sport,
                // e.g. sport.name "tennis".
                eventClass = EventGenericResponse.class;
            }
        }
        return eventClass;
    }

}

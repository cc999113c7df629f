/*
 * Maps a scraper JSON object to a ScraperResponse. The "metadata" value is then mapped again into
 * either a list or a single object, depending on its JSON shape. An empty object gives null
 * instead of a response.
 */
package com.elladex.backend.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.elladex.backend.models.requests.ScraperMetadataRequest;
import com.elladex.backend.models.responses.ScraperResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

public class ScraperResponseDeserializer extends StdDeserializer<ScraperResponse> {

    ObjectMapper objectMapper = new ObjectMapper();

    protected ScraperResponseDeserializer() {
        super(ScraperResponse.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        objectMapper.setDateFormat(sdf);
    }

    @Override
    public ScraperResponse deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonNode response = jp.getCodec().readTree(jp);
        // Captured before the full mapping, so its node type can decide which field gets filled.
        JsonNode metadata = response.get("metadata");

        ScraperResponse scraperResponse = null;
        // For {} the size is 0, so no mapping happens and null is returned.
        if (response.size() > 0) {
            scraperResponse = objectMapper.readValue(response.toString(), ScraperResponse.class);
            if (metadata != null && metadata.getNodeType() == JsonNodeType.ARRAY) {
                // Wrapping in ArrayList gives a resizable list instead of the fixed-size
                // Arrays.asList view.
                scraperResponse.metadataList = new ArrayList<>(Arrays.asList(objectMapper.readValue(metadata.toString(), ScraperMetadataRequest[].class)));
            } else if (metadata != null) {
                scraperResponse.metadataObject = objectMapper.readValue(metadata.toString(), ScraperMetadataRequest.class);
            }
        }
        return scraperResponse;
    }
}

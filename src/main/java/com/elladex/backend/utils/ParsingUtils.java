/*
 * Turns JSON text from the API into the app's response model objects through one shared Jackson
 * mapper, which the static block configures once, before any parse method can run. Each parse
 * method hands the whole string to that mapper for one target type. Read failures reach the caller
 * as IOException, except in the PubNub incident parse, which logs the failure and returns null
 * instead. The taxonomy parse reads a JSON array and returns it as a resizable list.
 */
package com.elladex.backend.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.HomeBaseResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.PubNubIncidentResponse;
import com.elladex.backend.models.responses.ShareInfoResponse;
import com.elladex.backend.models.responses.ShareResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.responses.UserPredictionDetailsResponse;
import com.elladex.backend.models.responses.UserPredictionGroupResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses JSON strings into the response models, with the API's date format (GMT) and unknown keys
 * ignored.
 */
public final class ParsingUtils {

    /**
     * Shared by every parse method, so the date and unknown-key settings below apply to all of
     * them; class initialization finishes the static block before any method can use it.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        // The pattern carries no zone, so the GMT zone set next decides the instant: a time read
        // as 03:04:05 means 03:04:05 GMT, not the device's local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        objectMapper.setDateFormat(sdf);
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    private ParsingUtils() {
    }

    /**
     * Malformed JSON or a value of the wrong shape surfaces to the caller as an IOException, since
     * Jackson's processing exceptions extend it; the other parse methods that declare IOException
     * behave the same way.
     */
    public static ShareInfoResponse parseShareInfoV0(String json) throws IOException {
        return objectMapper.readValue(json, ShareInfoResponse.class);
    }

    public static NewsResponse parseNewsVO(String json) throws IOException {
        return objectMapper.readValue(json, NewsResponse.class);
    }

    public static ShareResponse parseShareVO(String json) throws IOException {
        return objectMapper.readValue(json, ShareResponse.class);
    }

    public static PostResponse parsePostVO(String json) throws IOException {
        return objectMapper.readValue(json, PostResponse.class);
    }

    public static UserPredictionDetailsResponse parseUserPredictionDetailsVO(String json) throws IOException {
        return objectMapper.readValue(json, UserPredictionDetailsResponse.class);
    }

    public static UserPredictionGroupResponse parseUserPredictionGroupVO(String json) throws IOException {
        return objectMapper.readValue(json, UserPredictionGroupResponse.class);
    }

    /**
     * Goes through EventBaseResponse's deserializer, which picks the sport's subclass.
     */
    public static EventBaseResponse parseEventVO(String json) throws IOException {
        return objectMapper.readValue(json, EventBaseResponse.class);
    }

    /**
     * Goes through HomeBaseResponse's deserializer, which picks the type from "_type".
     */
    public static HomeBaseResponse parseHomeVO(String json) throws IOException {
        return objectMapper.readValue(json, HomeBaseResponse.class);
    }

    /**
     * Null for a null or unreadable payload, so a push without incident data is still shown.
     */
    public static PubNubIncidentResponse parsePubNubIncidentVO(String json) {
        // Returning here means the mapper only ever sees non-null text, so the catch below handles
        // read failures alone.
        if (json == null) {
            return null;
        }
        try {
            return objectMapper.readValue(json, PubNubIncidentResponse.class);
        } catch (IOException e) {
            // Only the message is logged, and the caller gets the same null as for a missing
            // payload, so it cannot tell the two cases apart.
            Log.e("parsePubNubIncidentVO(): " + e.getMessage());
            return null;
        }
    }

    public static ArrayList<TaxonomyResponse> parseTaxonomyVOArrayList(String json) throws IOException {
        // Jackson fills a TaxonomyResponse array, Arrays.asList wraps it in a fixed-size list, and
        // the copy into a new ArrayList lets callers add or remove items; the JSON "[]" gives an
        // empty list.
        return new ArrayList<>(Arrays.asList(objectMapper.readValue(json, TaxonomyResponse[].class)));
    }
}

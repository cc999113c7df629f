/*
 * Builds a Permissions object from a single boolean in the JSON object. The key depends on
 * PlatformUtils.getPlatformGroup(), so the same payload can give different results on different
 * platform groups. Every other key in the object is ignored.
 */
package com.elladex.backend.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.elladex.backend.models.responses.Permissions;
import com.elladex.backend.utils.PlatformUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class PermissionsDeserializer extends StdDeserializer<Permissions> {

    ObjectMapper objectMapper = new ObjectMapper();

    protected PermissionsDeserializer() {
        super(Permissions.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        objectMapper.setDateFormat(sdf);
    }

    @Override
    public Permissions deserialize(JsonParser jp, DeserializationContext deserializationContext) throws IOException {
        // The top-level JSON value is read as an ObjectNode.
        ObjectNode root = jp.getCodec().readTree(jp);

        // The key is the platform group followed by "Verified". A missing, false or non-boolean value
        // gives false.
        boolean verified = root.path(PlatformUtils.getPlatformGroup() + "Verified").asBoolean(false);

        // Permissions is built only from the verified flag.
        return new Permissions(verified);
    }

}

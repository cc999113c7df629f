/*
 * Jackson serializer that writes a Date as a JSON string in the pattern below, using the default
 * locale and time zone.
 */
package com.elladex.android.model.models;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomDateSerializer extends JsonSerializer<Date> {

    static final String ISO8601DATEFORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSZ";

    @Override
    public void serialize (Date value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Built on each call because SimpleDateFormat is not thread-safe, so one shared instance
        // could garble concurrent output.
        SimpleDateFormat dateformat = new SimpleDateFormat(ISO8601DATEFORMAT,
                Locale.getDefault());
        gen.writeString(dateformat.format(value));
    }
}

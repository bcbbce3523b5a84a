/*
 * Converts Joda LocalDate values to and from JSON strings in yyyy-MM-dd form. A Gson instance that
 * registers it writes each date as one text value instead of an object of fields, and reads such
 * text back.
 */
package pl.calledex.service.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LocalDateSerializer implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    private static final String PATTERN = "yyyy-MM-dd";
    /**
     * Joda formatters are immutable and thread-safe, so one static instance serves every call.
     */
    private static final DateTimeFormatter formatter = DateTimeFormat.forPattern(PATTERN);

    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Text that does not match the whole pattern makes Joda throw IllegalArgumentException,
        // which passes out as is rather than as JsonParseException.
        return formatter.parseLocalDate(json.getAsString());
    }

    @Override
    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(formatter.print(src));
    }
}

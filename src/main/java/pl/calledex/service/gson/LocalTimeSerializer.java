/*
 * Converts Joda LocalTime values to and from JSON strings in 24-hour HH:mm form for Gson, the same
 * way the date adapter in this package handles dates.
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

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LocalTimeSerializer implements JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {

    /**
     * Minutes are the finest unit kept: 14:05:30 prints as "14:05" and reads back as 14:05:00, so
     * seconds and milliseconds are lost on a round trip.
     */
    private static final String PATTERN = "HH:mm";
    private static final DateTimeFormatter formatter = DateTimeFormat.forPattern(PATTERN);

    @Override
    public LocalTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The whole string must match, so "14:05:30" fails to parse.
        return formatter.parseLocalTime(json.getAsString());
    }

    @Override
    public JsonElement serialize(LocalTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(formatter.print(src));
    }
}

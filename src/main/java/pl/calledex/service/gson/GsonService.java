package pl.calledex.service.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import pl.calledex.model.quiz.Attempt;

/**
 * The one Gson configuration for the server's JSON and the stored notification settings. Dates
 * travel as "yyyy-MM-dd", times as "HH:mm", and timestamps (DateTime) as ISO 8601 strings.
 */
public class GsonService {

    public static Gson create() {
        return new GsonBuilder()
                .registerTypeAdapter(LocalDate.class, new LocalDateSerializer())
                .registerTypeAdapter(LocalTime.class, new LocalTimeSerializer())
                .registerTypeAdapter(Attempt.class, new QuizAttemptDeserializer())
                .registerTypeAdapter(DateTime.class, (JsonSerializer<DateTime>) (src, type, context) ->
                        new JsonPrimitive(src.toString()))
                .registerTypeAdapter(DateTime.class, (JsonDeserializer<DateTime>) (json, type, context) ->
                        DateTime.parse(json.getAsString()))
                .create();
    }
}

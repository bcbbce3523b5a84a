/*
 * Builds an Attempt from a JSON object. Points are read at the top level, and progress is read one
 * level deeper, from the first element of an array.
 */
package pl.calledex.service.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import pl.calledex.model.quiz.Attempt;

public class QuizAttemptDeserializer implements JsonDeserializer<Attempt> {

    private static final String KEY_POINTS = "points";
    /**
     * The same key "progess" names both the outer array and the integer field inside its first
     * element.
     */
    private static final String KEY_PROGRESS = "progess";

    @Override
    public Attempt deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Any other input, such as an array or a primitive, gives null instead of an exception.
        if (json.isJsonObject()) {
            Attempt result = new Attempt();
            JsonObject rootObject = json.getAsJsonObject();
            // Expects both keys present and a non-empty array; for
            // {"points":3,"progess":[{"progess":40}]} this picks the inner object holding 40.
            JsonObject progressObject = rootObject.get(KEY_PROGRESS).getAsJsonArray().get(0).getAsJsonObject();
            result.setPoints(rootObject.get(KEY_POINTS).getAsInt());
            result.setProgress(progressObject.get(KEY_PROGRESS).getAsInt());
            return result;
        }
        return null;
    }
}

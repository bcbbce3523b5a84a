/*
 * The data and rules of the stand-in server (see StubServer): users, settings, symptoms, the cycles
 * and statistics computed from them, quiz attempts, invitations and contest entries, in memory.
 */
package pl.calledex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import pl.calledex.model.Cycle;
import pl.calledex.model.Settings;
import pl.calledex.model.auth.RegisterData;
import pl.calledex.model.symptom.Symptom;
import pl.calledex.service.gson.GsonService;

public class Backend {

    private static final String REQUIRED = "To pole jest wymagane.";
    private static final LocalDate EPOCH = new LocalDate(1970, 1, 1);
    /**
     * A cycle ovulates this many days before its end.
     */
    private static final int LUTEAL_PHASE = 14;
    private static final String[] CONTEST_FIELDS = {"name", "school", "street", "mail", "age", "phone",
            "province", "postal", "city", "why", "agreement", "number", "json"};

    static class User {
        RegisterData data;
        Settings settings;
        final TreeMap<LocalDate, Symptom> symptoms = new TreeMap<>();
        final List<JsonObject> invitations = new ArrayList<>();
        final Map<Integer, List<JsonObject>> attempts = new HashMap<>();
    }

    private final Gson mGson = GsonService.create();
    private final Map<String, User> mUsers = new HashMap<>();
    private final JsonArray mQuizzes = StubServer.readJsonArray("quizzes.json");
    private final JsonArray mAds = StubServer.readJsonArray("ads.json");
    private final List<Map<String, String>> mContestEntries = new ArrayList<>();

    // ---------------- Users ---------------

    User authenticate(String[] credentials) {
        User user = credentials == null ? null : mUsers.get(credentials[0].toLowerCase());
        return user != null && user.data.getPassword().equals(credentials[1]) ? user : null;
    }

    StubServer.Reply register(JsonObject body) {
        RegisterData data = mGson.fromJson(body, RegisterData.class);
        JsonObject errors = new JsonObject();
        for (String field : new String[]{"firstName", "lastName", "email", "password", "birthDate"}) {
            if (!body.has(field) || body.get(field).isJsonNull() || body.get(field).getAsString().trim().isEmpty()) {
                errors.add(field, messages(REQUIRED));
            }
        }
        if (data.getEmail() != null && mUsers.containsKey(data.getEmail().toLowerCase())) {
            errors.add("email", messages("Ten adres e-mail jest już zarejestrowany."));
        }
        if (errors.size() > 0) {
            return new StubServer.Reply(400, errors);
        }
        User user = new User();
        user.data = data;
        mUsers.put(data.getEmail().toLowerCase(), user);
        for (User inviter : mUsers.values()) {
            for (JsonObject invitation : inviter.invitations) {
                if (invitation.get("email").getAsString().equalsIgnoreCase(data.getEmail())
                        && invitation.get("accepted_at").isJsonNull()) {
                    invitation.addProperty("accepted_at", DateTime.now().toString());
                }
            }
        }
        return new StubServer.Reply(200, null);
    }

    StubServer.Reply passwordReset(JsonObject body) {
        boolean known = body.has("email") && mUsers.containsKey(body.get("email").getAsString().toLowerCase());
        return new StubServer.Reply(known ? 200 : 404, null);
    }

    JsonObject userData(User user) {
        JsonObject result = new JsonObject();
        result.addProperty("firstName", user.data.getFirstName());
        result.addProperty("lastName", user.data.getLastName());
        result.addProperty("email", user.data.getEmail());
        result.add("birthDate", mGson.toJsonTree(user.data.getBirthDate()));
        if (user.settings != null) {
            result.add("settings", mGson.toJsonTree(user.settings));
        }
        return result;
    }

    StubServer.Reply saveSettings(User user, JsonObject body) {
        Settings settings = mGson.fromJson(body, Settings.class);
        JsonObject errors = new JsonObject();
        if (settings.getCycleStartDate() == null) {
            errors.add("cycleStartDate", messages(REQUIRED));
        } else if (settings.getCycleStartDate().isAfter(LocalDate.now())) {
            errors.add("cycleStartDate", messages("Data rozpoczęcia cyklu nie może być z przyszłości."));
        }
        if (settings.getMenstrualCycleDuration() < 15 || settings.getMenstrualCycleDuration() > 60) {
            errors.add("menstrualCycleDuration", messages("Nieprawidłowa długość cyklu."));
        }
        if (settings.getMenstruationDuration() < 1 || settings.getMenstruationDuration() >= settings.getMenstrualCycleDuration()) {
            errors.add("menstruationDuration", messages("Nieprawidłowa długość miesiączki."));
        }
        if (errors.size() > 0) {
            return new StubServer.Reply(400, errors);
        }
        user.settings = settings;
        return new StubServer.Reply(200, null);
    }

    // ---------------- Cycles and symptoms ---------------

    /**
     * The first cycle starts on the settings' start date; a bleeding entry after the current
     * cycle's menstruation days starts the next one.
     */
    List<Cycle> cycles(User user) {
        List<Cycle> cycles = new ArrayList<>();
        if (user.settings == null) {
            return cycles;
        }
        List<LocalDate> starts = cycleStarts(user);
        for (int i = 0; i < starts.size(); i++) {
            LocalDate start = starts.get(i);
            LocalDate end = i + 1 < starts.size() ? starts.get(i + 1).minusDays(1) : null;
            int length = end != null ? Days.daysBetween(start, end).getDays() + 1 : user.settings.getMenstrualCycleDuration();
            cycles.add(new Cycle(Days.daysBetween(EPOCH, start).getDays(), start, end,
                    menstruationDays(user, start), length - LUTEAL_PHASE));
        }
        return cycles;
    }

    private List<LocalDate> cycleStarts(User user) {
        List<LocalDate> starts = new ArrayList<>();
        LocalDate current = user.settings.getCycleStartDate();
        starts.add(current);
        for (Symptom symptom : user.symptoms.values()) {
            if (symptom.getBleeding() != null && symptom.getDate().isAfter(current.plusDays(menstruationDays(user, current) - 1))) {
                current = symptom.getDate();
                starts.add(current);
            }
        }
        return starts;
    }

    /**
     * The run of bleeding days from the start, or the stored length when none is recorded.
     */
    private int menstruationDays(User user, LocalDate start) {
        int run = 0;
        while (user.symptoms.containsKey(start.plusDays(run)) && user.symptoms.get(start.plusDays(run)).getBleeding() != null) {
            run++;
        }
        return run > 0 ? run : user.settings.getMenstruationDuration();
    }

    List<Symptom> symptoms(User user, String startDate, String endDate) {
        List<Symptom> result = new ArrayList<>();
        for (Symptom symptom : user.symptoms.values()) {
            if ((startDate == null || !symptom.getDate().isBefore(LocalDate.parse(startDate)))
                    && (endDate == null || !symptom.getDate().isAfter(LocalDate.parse(endDate)))) {
                result.add(symptom);
            }
        }
        return result;
    }

    /**
     * 201 when the entry changes the user's cycles, 200 otherwise.
     */
    StubServer.Reply saveSymptom(User user, JsonObject body) {
        Symptom symptom = mGson.fromJson(body, Symptom.class);
        if (symptom.getDate() == null) {
            return new StubServer.Reply(400, null);
        }
        String before = mGson.toJson(cycles(user));
        user.symptoms.put(symptom.getDate(), symptom);
        return new StubServer.Reply(mGson.toJson(cycles(user)).equals(before) ? 200 : 201, null);
    }

    JsonObject statistics(User user) {
        List<Cycle> cycles = cycles(user);
        double duration = 0, menstruation = 0, ovulation = 0;
        int finished = 0;
        for (Cycle cycle : cycles) {
            if (cycle.getEndDate() != null) {
                finished++;
                duration += Days.daysBetween(cycle.getStartDate(), cycle.getEndDate()).getDays() + 1;
                menstruation += cycle.getMenstruationDuration();
                ovulation += cycle.getOvulationDay();
            }
        }
        JsonObject result = new JsonObject();
        result.add("avg_duration", finished == 0 ? JsonNull.INSTANCE : new JsonPrimitive(String.valueOf(duration / finished)));
        result.add("avg_menstruation", finished == 0 ? JsonNull.INSTANCE : new JsonPrimitive(String.valueOf(menstruation / finished)));
        result.add("avg_ovulation", finished == 0 ? JsonNull.INSTANCE : new JsonPrimitive(String.valueOf(ovulation / finished)));
        result.add("cycles", mGson.toJsonTree(cycles));
        return result;
    }

    // ---------------- Quizzes ---------------

    /**
     * All quizzes, or the one with that id (a list of one), each with the user's attempts newest
     * first.
     */
    JsonArray quizzes(User user, int id) {
        JsonArray result = new JsonArray();
        for (JsonElement element : mQuizzes) {
            JsonObject quiz = element.getAsJsonObject().deepCopy();
            int quizId = quiz.get("id").getAsInt();
            if (id < 0 || id == quizId) {
                JsonArray attempts = new JsonArray();
                for (JsonObject attempt : user.attempts.getOrDefault(quizId, new ArrayList<>())) {
                    attempts.add(attempt);
                }
                quiz.add("attempts", attempts);
                result.add(quiz);
            }
        }
        return result;
    }

    /**
     * The user's newest attempt at the quiz goes on while it is unfinished: it takes the points sent
     * and its progress grows by the answers sent. Otherwise a new attempt starts.
     */
    StubServer.Reply saveResult(User user, JsonObject body) {
        int quizId = body.get("quizId").getAsInt();
        JsonArray quiz = quizzes(user, quizId);
        if (quiz.size() == 0) {
            return new StubServer.Reply(404, null);
        }
        List<JsonObject> attempts = user.attempts.computeIfAbsent(quizId, key -> new ArrayList<>());
        int questions = quiz.get(0).getAsJsonObject().getAsJsonArray("questions").size();
        int done = attempts.isEmpty() ? questions
                : attempts.get(0).getAsJsonArray("progess").get(0).getAsJsonObject().get("progess").getAsInt();
        if (done < questions) {
            attempts.remove(0);
        } else {
            done = 0;
        }
        // The form that QuizAttemptDeserializer reads, its keys as the app spells them.
        JsonObject progress = new JsonObject();
        progress.addProperty("progess", done + body.getAsJsonArray("answers").size());
        JsonArray progressList = new JsonArray();
        progressList.add(progress);
        JsonObject attempt = new JsonObject();
        attempt.addProperty("points", body.get("points").getAsInt());
        attempt.add("progess", progressList);
        attempts.add(0, attempt);
        return new StubServer.Reply(200, null);
    }

    // ---------------- Invitations ---------------

    JsonArray invitations(User user) {
        JsonArray result = new JsonArray();
        for (JsonObject invitation : user.invitations) {
            result.add(invitation);
        }
        return result;
    }

    /**
     * 405 when this user has invited that email before.
     */
    StubServer.Reply invite(User user, JsonObject body) {
        if (!body.has("email") || !body.has("firstName")) {
            return new StubServer.Reply(400, null);
        }
        String email = body.get("email").getAsString();
        for (JsonObject invitation : user.invitations) {
            if (invitation.get("email").getAsString().equalsIgnoreCase(email)) {
                return new StubServer.Reply(405, null);
            }
        }
        JsonObject invitation = new JsonObject();
        invitation.addProperty("firstName", body.get("firstName").getAsString());
        invitation.addProperty("email", email);
        invitation.addProperty("created_at", DateTime.now().toString());
        invitation.add("accepted_at", JsonNull.INSTANCE);
        user.invitations.add(invitation);
        return new StubServer.Reply(200, null);
    }

    // ---------------- Ads ---------------

    JsonArray ads(String imageBaseUrl) {
        JsonArray result = new JsonArray();
        for (JsonElement element : mAds) {
            JsonObject ad = new JsonObject();
            ad.addProperty("publicurl", imageBaseUrl + element.getAsJsonObject().get("image").getAsString());
            ad.addProperty("link", element.getAsJsonObject().get("link").getAsString());
            result.add(ad);
        }
        return result;
    }

    byte[] adImage(String name) throws IOException {
        if (!name.matches("[a-z0-9_]+\\.png")) {
            return null;
        }
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            return in == null ? null : StubServer.readAll(in);
        }
    }

    // ---------------- Contest ---------------

    StubServer.Reply contest(Map<String, String> parts) {
        JsonArray errors = new JsonArray();
        if (!"konkursnastolatkipostaction".equals(parts.get("action"))) {
            errors.add("Nieznana akcja.");
        }
        for (String field : CONTEST_FIELDS) {
            String value = parts.get("knform[" + field + "]");
            if (value == null || value.trim().isEmpty()) {
                errors.add("Brak pola " + field + ".");
            }
        }
        if (parts.get("knform[img]#filename") == null || parts.get("knform[img]").isEmpty()) {
            errors.add("Brak zdjęcia pracy konkursowej.");
        }
        if (errors.size() > 0) {
            JsonObject result = new JsonObject();
            result.add("errors", errors);
            return new StubServer.Reply(400, result);
        }
        mContestEntries.add(parts);
        return new StubServer.Reply(200, null);
    }

    public List<Map<String, String>> getContestEntries() {
        return mContestEntries;
    }

    private static JsonArray messages(String message) {
        JsonArray array = new JsonArray();
        array.add(message);
        return array;
    }
}

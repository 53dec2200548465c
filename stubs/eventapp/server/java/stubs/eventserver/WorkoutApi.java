/*
 * The workout endpoints of the event's servers, part of the event server stand-in (EventServer):
 * - POST /android/tijdopslaan?v=3 on the account host saves a recorded activity (the app's ActivitySaveModel: its
 *   distance, time, start, measurements "distance:seconds:lat:lon:alt:accuracy:cadence;" and splits) for its user.
 *   It is saved when it names a user and its measurements run forward in distance and time; the answer
 *   (TijdOpslaanModel) says whether it was saved, or why not.
 * - POST position/{eventId} (live API) takes a live position of a running user (PostPositionRequest) for an event
 *   that the server knows.
 * The server keeps what it took for as long as it runs, so that a test can read it.
 */
package stubs.eventserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WorkoutApi {
    private static final Pattern SAVE = Pattern.compile("^/android/tijdopslaan$", Pattern.CASE_INSENSITIVE);
    private static final Pattern POSITION = Pattern.compile("^/position/(\\d+)$");

    private final List<JsonObject> activities = new ArrayList<>();
    private final List<JsonObject> positions = new ArrayList<>();

    /** The activities saved so far, oldest first, as the app sent them */
    public synchronized List<JsonObject> activities() {
        return new ArrayList<>(activities);
    }

    /** The live positions taken so far, oldest first, each as the app sent it with its "EventId" */
    public synchronized List<JsonObject> positions() {
        return new ArrayList<>(positions);
    }

    /** Answers a save or a position (null: not a workout request, or an event the server doesn't know) */
    synchronized byte[] answer(String method, String path, InputStream requestBody) throws IOException {
        Matcher position = POSITION.matcher(path);
        if (!"POST".equals(method) || !(SAVE.matcher(path).matches() || position.matches())) {
            return null;
        }
        JsonObject body = JsonParser.parseString(new String(requestBody.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (position.matches()) {
            if (EventServer.data("event_configuration_" + position.group(1) + ".json") == null) {
                return null;
            }
            body.addProperty("EventId", Integer.parseInt(position.group(1)));
            positions.add(body);
            return new byte[0];
        }
        String error = refusal(body);
        if (error == null) {
            activities.add(body);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsOk", error == null);
        answer.addProperty("ErrorMessage", error);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Why an activity can't be saved; null when it can */
    private static String refusal(JsonObject activity) {
        if (!activity.has("userGuid") || activity.get("userGuid").getAsString().isEmpty()) {
            return "No user";
        }
        if (!activity.has("tijdInSecondes") || activity.get("tijdInSecondes").getAsLong() <= 0) {
            return "No time recorded";
        }
        int distance = 0;
        double seconds = 0;
        String measurements = activity.has("metingen") ? activity.get("metingen").getAsString() : "";
        for (String measurement : measurements.split(";")) {
            if (measurement.isEmpty()) {
                continue;
            }
            String[] values = measurement.split(":");
            if (values.length < 4 || Integer.parseInt(values[0]) < distance || Double.parseDouble(values[1]) < seconds) {
                return "Invalid measurements";
            }
            distance = Integer.parseInt(values[0]);
            seconds = Double.parseDouble(values[1]);
        }
        return null;
    }
}

/*
 * The live API's geofence entries, part of the event server stand-in (EventServer): POST geofence/{eventId}/enter/{id}
 * ?role= tells the server that the device entered one of the areas in the event's configuration (Geofences in
 * data/event_configuration_{eventId}.json), with the role the app shows the event in. The server keeps each entry for
 * as long as it runs, so that a test can read them; an area the configuration doesn't name is not found.
 */
package stubs.eventserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GeofenceApi {
    private static final Pattern ENTER = Pattern.compile("^/geofence/(\\d+)/enter/([^/]+)$");

    private final List<String> entries = new ArrayList<>();

    /** The entries so far, oldest first, each as "{eventId}/{geofenceId}?role={role}" */
    public synchronized List<String> entries() {
        return new ArrayList<>(entries);
    }

    /** Answers an entry (null: not a geofence request, or an area the event's configuration doesn't name) */
    synchronized byte[] answer(String method, String path, Map<String, List<String>> query) throws IOException {
        Matcher enter = ENTER.matcher(path);
        if (!"POST".equals(method) || !enter.matches()) {
            return null;
        }
        byte[] configuration = EventServer.data("event_configuration_" + enter.group(1) + ".json");
        if (configuration == null) {
            return null;
        }
        JsonObject event = JsonParser.parseString(new String(configuration, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement geofence : event.getAsJsonArray("Geofences")) {
            if (enter.group(2).equals(geofence.getAsJsonObject().get("Id").getAsString())) {
                entries.add(enter.group(1) + "/" + enter.group(2) + "?role=" + query.getOrDefault("role", List.of("")).get(0));
                return "{\"IsOk\":true}".getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}

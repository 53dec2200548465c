/*
 * What a participant changes about their registration, part of the event server stand-in (EventServer), kept for as
 * long as it runs:
 * - POST / DELETE event/{eventId}/registration/{externalId}/profilepicture: a new profile picture (multipart), or none;
 * - POST event/{eventId}/registration/{externalId}/privacy: the privacy level (0 everyone, 1 with a PIN, 2 hidden) and PIN;
 * - POST event/unconnectbib/{eventId}?externalId=: the app's user no longer claims the bib.
 * The participants the server answers carry the changed picture and privacy level (never the PIN). Their positions
 * follow the privacy level: with a PIN, only a request that gives it ("chipcode,pin") gets them, any other is refused
 * (privacyResponse 1); a hidden participant's positions go to no one (privacyResponse 2). The data may set a
 * registration's PrivacyLevel and Pin.
 */
package stubs.eventserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegistrationApi {
    private static final Pattern PROFILE_PICTURE = Pattern.compile("^/event/(\\d+)/registration/([^/]+)/profilepicture$");
    private static final Pattern PRIVACY = Pattern.compile("^/event/(\\d+)/registration/([^/]+)/privacy$");
    private static final Pattern UNCONNECT_BIB = Pattern.compile("^/event/unconnectbib/(\\d+)$");
    private static final String NO_PICTURE = "";

    /** "eventId/externalId" -> the profile picture's address ("" when removed) */
    private final Map<String, String> pictures = new ConcurrentHashMap<>();
    /** "eventId/externalId" -> the privacy request (PrivacyLevel, Pin) */
    private final Map<String, JsonObject> privacy = new ConcurrentHashMap<>();
    private final List<String> unconnectedBibs = new ArrayList<>();

    /** The participant's profile picture now: null if no request changed it, "" if removed */
    public String profilePicture(int eventId, String externalId) {
        return pictures.get(eventId + "/" + externalId);
    }

    /** The bibs unclaimed so far, each as "{eventId}/{externalId}" */
    public synchronized List<String> unconnectedBibs() {
        return new ArrayList<>(unconnectedBibs);
    }

    /** Answers a change (null: not a registration change, or a participant the event doesn't have) */
    synchronized byte[] answer(String method, String path, Map<String, List<String>> query, InputStream body) throws IOException {
        Matcher picture = PROFILE_PICTURE.matcher(path);
        Matcher privacyLevel = PRIVACY.matcher(path);
        Matcher unconnect = UNCONNECT_BIB.matcher(path);
        JsonObject response = new JsonObject();
        if (picture.matches() && ("POST".equals(method) || "DELETE".equals(method))) {
            if (EventServer.registration(picture.group(1), picture.group(2)) == null) {
                return null;
            }
            // a new picture is kept under a new name, so that no one sees the old one from a cache
            boolean uploaded = "POST".equals(method) && body.readAllBytes().length > 0;
            pictures.put(picture.group(1) + "/" + picture.group(2), !uploaded ? NO_PICTURE
                    : "http://127.0.0.1:" + EventServer.PORT + "/media/" + path.replaceAll("\\W+", "-") + System.nanoTime() + ".jpg");
            response.addProperty("IsOk", uploaded || "DELETE".equals(method));
        } else if (privacyLevel.matches() && "POST".equals(method)) {
            if (EventServer.registration(privacyLevel.group(1), privacyLevel.group(2)) == null) {
                return null;
            }
            JsonObject request = JsonParser.parseReader(new InputStreamReader(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject setting = new JsonObject();
            setting.addProperty("PrivacyLevel", request.has("privacyLevel") ? request.get("privacyLevel").getAsInt() : 0);
            setting.add("Pin", request.get("Pin"));
            privacy.put(privacyLevel.group(1) + "/" + privacyLevel.group(2), setting);
            response.addProperty("IsOk", true);
        } else if (unconnect.matches() && "POST".equals(method)) {
            String externalId = query.getOrDefault("externalId", List.of("")).get(0);
            if (EventServer.registration(unconnect.group(1), externalId) == null) {
                return null;
            }
            unconnectedBibs.add(unconnect.group(1) + "/" + externalId);
            response.addProperty("IsOk", true);
        } else {
            return null;
        }
        return EventServer.json(response);
    }

    /** The participants in a search or lookup answer, with the changes made to them */
    byte[] withChanges(byte[] answer) {
        if (answer == null) {
            return null;
        }
        JsonObject response = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : response.getAsJsonArray("Registrations")) {
            JsonObject registration = element.getAsJsonObject();
            String key = registration.get("EventId").getAsInt() + "/" + EventServer.text(registration, "ExternalId");
            String picture = pictures.get(key);
            if (picture != null) {
                registration.addProperty("ProfilePictureUrl", picture.isEmpty() ? null : picture);
            }
            registration.addProperty("PrivacyLevel", setting(key, registration).get("PrivacyLevel").getAsInt());
            registration.remove("Pin");
        }
        return EventServer.json(response);
    }

    /** The positions as the participants' privacy allows them to be seen, given the PIN of each request ("chipcode,pin") */
    byte[] withPrivacy(byte[] answer, String eventId, List<String> chipcodes) throws IOException {
        if (answer == null) {
            return null;
        }
        JsonObject event = EventServer.participantsData(eventId);
        JsonObject response = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray positions = response.getAsJsonArray("positions");
        for (int i = 0; i < positions.size(); i++) {
            JsonObject position = positions.get(i).getAsJsonObject();
            String[] request = chipcodes.get(i).split(",", 2);
            for (JsonElement element : event.getAsJsonArray("Registrations")) {
                JsonObject registration = element.getAsJsonObject();
                if (request[0].equals(EventServer.text(registration, "Chipcode"))) {
                    JsonObject setting = setting(eventId + "/" + EventServer.text(registration, "ExternalId"), registration);
                    int level = setting.get("PrivacyLevel").getAsInt();
                    boolean pinGiven = request.length > 1 && request[1].equals(EventServer.text(setting, "Pin"));
                    int privacyResponse = level == 2 ? 2 : level == 1 && !pinGiven ? 1 : 0;
                    position.addProperty("privacyResponse", privacyResponse);
                    if (privacyResponse != 0) {
                        position.remove("pos");
                        position.remove("splits");
                        position.remove("lr");
                    }
                }
            }
        }
        return EventServer.json(response);
    }

    /** The participant's privacy level and PIN: as last posted, else as in the data */
    private JsonObject setting(String key, JsonObject registration) {
        JsonObject setting = privacy.get(key);
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("PrivacyLevel", registration.has("PrivacyLevel") ? registration.get("PrivacyLevel").getAsInt() : 0);
            setting.add("Pin", registration.get("Pin"));
        }
        return setting;
    }
}

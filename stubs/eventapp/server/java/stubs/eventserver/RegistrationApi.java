/*
 * Bibs given up and the participants' privacy, part of the event server stand-in (EventServer), kept for as long as it
 * runs:
 * - POST event/unconnectbib/{eventId}?externalId=: the app's user no longer claims the bib.
 * The positions follow the participant's privacy level (0 everyone, 1 with a PIN, 2 hidden), as the claim set it
 * (BibClaimApi) or else as the data sets a registration's PrivacyLevel and Pin: with a PIN, only a request that gives it
 * ("chipcode,pin") gets them, any other is refused (privacyResponse 1); a hidden participant's positions go to no one
 * (privacyResponse 2).
 */
package stubs.eventserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegistrationApi {
    private static final Pattern UNCONNECT_BIB = Pattern.compile("^/event/unconnectbib/(\\d+)$");
    private final List<String> unconnectedBibs = new ArrayList<>();

    /** The bibs unclaimed so far, each as "{eventId}/{externalId}" */
    public synchronized List<String> unconnectedBibs() {
        return new ArrayList<>(unconnectedBibs);
    }

    /** Answers a bib given up (null: not one, or a participant the event doesn't have) */
    synchronized byte[] answer(String method, String path, Map<String, List<String>> query, InputStream body) throws IOException {
        Matcher unconnect = UNCONNECT_BIB.matcher(path);
        JsonObject response = new JsonObject();
        if (unconnect.matches() && "POST".equals(method)) {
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

    /** The positions as the participants' privacy allows them to be seen, given the PIN of each request ("chipcode,pin") */
    byte[] withPrivacy(byte[] answer, String eventId, List<String> chipcodes, BibClaimApi claims) throws IOException {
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
                    JsonObject claimed = claims.privacy(eventId, EventServer.text(registration, "ExternalId"));
                    String level = claimed != null ? EventServer.text(claimed, "privacyLevel") : EventServer.text(registration, "PrivacyLevel");
                    boolean pinGiven = request.length > 1 && request[1].equals(EventServer.text(claimed != null ? claimed : registration, "Pin"));
                    int privacyResponse = "2".equals(level) ? 2 : "1".equals(level) && !pinGiven ? 1 : 0;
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
}

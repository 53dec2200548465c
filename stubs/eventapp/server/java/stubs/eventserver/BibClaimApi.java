/*
 * Stand-in for the bib claim ("track me") part of the event app's live API, served by EventServer: whether bibs can
 * be connected (canconnectbib), connecting a bib or family name with the runner's date of birth (connectbib, checked
 * against data/bibclaim_{eventId}.json: the birth dates and the social shares the event offers, which need a user
 * account), and for a claimed participant their profile picture (multipart upload, served back, deleted) and privacy.
 * It keeps the claims per device, and the pictures and privacy, while it runs; the participant's registration shows
 * them (publish).
 */
package stubs.eventserver;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class BibClaimApi {
    private static final Pattern CAN_CONNECT = Pattern.compile("^/event/canconnectbib/(\\d+)$");
    private static final Pattern CONNECT = Pattern.compile("^/event/connectbib/(\\d+)$");
    private static final Pattern PROFILE_PICTURE = Pattern.compile("^/event/(\\d+)/registration/([^/]+)/profilepicture$");
    private static final Pattern PRIVACY = Pattern.compile("^/event/(\\d+)/registration/([^/]+)/privacy$");
    private static final String JSON = "application/json; charset=utf-8";

    /** BibConnectModel's statuses of a refused claim */
    private static final int INVALID_EVENT = 2;
    private static final int MISSING_BIB_OR_NAME = 3;
    private static final int MISSING_BIRTHDATE = 4;
    private static final int NO_MATCH = 5;
    private static final int MULTIPLE_MATCHES = 6;
    private static final int ALREADY_CLAIMED = 7;

    /** "eventId/externalId" -> the device that claimed the participant */
    private final Map<String, String> claims = new ConcurrentHashMap<>();
    /** "eventId/externalId" -> the profile picture and its address */
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Map<String, String> pictureUrls = new ConcurrentHashMap<>();
    /** "eventId/externalId" -> the privacy level (0 everyone, 1 with pin, 2 hidden) and the pin */
    private final Map<String, JsonObject> privacy = new ConcurrentHashMap<>();

    /** Answers the request if it is one of the bib claim calls */
    boolean handle(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        Matcher canConnect = CAN_CONNECT.matcher(path);
        Matcher connect = CONNECT.matcher(path);
        Matcher picture = PROFILE_PICTURE.matcher(path);
        Matcher privacyPath = PRIVACY.matcher(path);
        if ("GET".equals(method) && canConnect.matches()) {
            SelfieApi.respond(exchange, JSON, canConnect(exchange, canConnect.group(1)));
        } else if ("POST".equals(method) && connect.matches()) {
            SelfieApi.respond(exchange, JSON, connect(EventServer.device(exchange), connect.group(1), exchange.getRequestURI().getRawQuery()));
        } else if ("GET".equals(method) && picture.matches()) {
            SelfieApi.respond(exchange, "image/jpeg", pictures.get(picture.group(1) + "/" + picture.group(2)));
        } else if (picture.matches() && ("POST".equals(method) || "DELETE".equals(method))) {
            SelfieApi.respond(exchange, JSON, profilePicture(exchange, picture.group(1), picture.group(2)));
        } else if ("POST".equals(method) && privacyPath.matches()) {
            SelfieApi.respond(exchange, JSON, privacy(exchange, privacyPath.group(1), privacyPath.group(2)));
        } else {
            return false;
        }
        return true;
    }

    /** Shows a participant's claimed profile picture and privacy in their registration */
    void publish(String eventId, JsonObject registration) {
        String key = eventId + "/" + EventServer.text(registration, "ExternalId");
        if (pictureUrls.containsKey(key)) {
            registration.addProperty("ProfilePictureUrl", pictureUrls.get(key));
        }
        if (privacy.containsKey(key)) {
            registration.add("PrivacyLevel", privacy.get(key).get("privacyLevel"));
        }
    }

    /** The privacy that the participant's claim set (privacyLevel, Pin), null if none */
    JsonObject privacy(String eventId, String externalId) {
        return privacy.get(eventId + "/" + externalId);
    }

    /** Bibs can be connected where the event has participants with their dates of birth; social shares need an account */
    private static byte[] canConnect(HttpExchange exchange, String eventId) throws IOException {
        JsonObject claimData = claimData(eventId);
        JsonObject participants = EventServer.participantsData(eventId);
        boolean hasAccount = isAccount(exchange.getRequestHeaders().getFirst("userGuid"));
        JsonObject model = new JsonObject();
        model.addProperty("IsOk", claimData != null && participants != null && claimData.getAsJsonObject("DatesOfBirth").size() > 0);
        boolean bibs = false;
        if (participants != null) {
            for (JsonElement registration : participants.getAsJsonArray("Registrations")) {
                bibs |= !EventServer.text(registration.getAsJsonObject(), "Bibtag").isEmpty();
            }
        }
        boolean facebook = hasAccount && claimData != null && claimData.get("FacebookShareEnabled").getAsBoolean();
        boolean twitter = hasAccount && claimData != null && claimData.get("TwitterShareEnabled").getAsBoolean();
        model.addProperty("AreBibsAvailable", bibs);
        model.addProperty("SocialSharesEnabled", facebook || twitter);
        model.addProperty("FacebookShareEnabled", facebook);
        model.addProperty("TwitterShareEnabled", twitter);
        return EventServer.json(model);
    }

    private static boolean isAccount(String userGuid) {
        return userGuid != null && !userGuid.isEmpty() && !userGuid.contains("guest");
    }

    /** Connects the one participant with this bib (or family name) and date of birth to the device, unless another device has */
    private byte[] connect(String device, String eventId, String rawQuery) throws IOException {
        Map<String, String> query = new ConcurrentHashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                query.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8).trim());
            }
        }
        String bib = query.getOrDefault("bib", "");
        String birthdate = query.getOrDefault("birthdate", "");
        JsonObject claimData = claimData(eventId);
        JsonObject participants = EventServer.participantsData(eventId);
        if (claimData == null || participants == null) {
            return refused(INVALID_EVENT);
        } else if (bib.isEmpty()) {
            return refused(MISSING_BIB_OR_NAME);
        } else if (birthdate.isEmpty()) {
            return refused(MISSING_BIRTHDATE);
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : participants.getAsJsonArray("Registrations")) {
            JsonObject registration = element.getAsJsonObject();
            JsonElement born = claimData.getAsJsonObject("DatesOfBirth").get(EventServer.text(registration, "ExternalId"));
            boolean named = bib.equalsIgnoreCase(EventServer.text(registration, "Bibtag"))
                    || bib.toLowerCase(Locale.ROOT).equals(EventServer.text(registration, "FamilyName").toLowerCase(Locale.ROOT));
            if (named && born != null && birthdate.equals(born.getAsString())) {
                matches.add(registration);
            }
        }
        if (matches.isEmpty()) {
            return refused(NO_MATCH);
        } else if (matches.size() > 1) {
            return refused(MULTIPLE_MATCHES);
        }
        JsonObject registration = matches.get(0);
        String key = eventId + "/" + EventServer.text(registration, "ExternalId");
        if (!device.equals(claims.getOrDefault(key, device))) {
            return refused(ALREADY_CLAIMED);
        }
        claims.put(key, device);
        JsonObject model = new JsonObject();
        model.addProperty("IsOk", true);
        model.addProperty("ExternalId", EventServer.text(registration, "ExternalId"));
        model.addProperty("RaceId", registration.get("RaceId").getAsInt());
        return EventServer.json(model);
    }

    private static byte[] refused(int status) {
        JsonObject model = new JsonObject();
        model.addProperty("IsOk", false);
        model.addProperty("Status", status);
        return EventServer.json(model);
    }

    /** Sets (an image, multipart "picture") or deletes the claimed participant's profile picture */
    private byte[] profilePicture(HttpExchange exchange, String eventId, String externalId) throws IOException {
        String key = eventId + "/" + externalId;
        String refusal = claimedHere(exchange, eventId, externalId);
        if (refusal == null && "DELETE".equals(exchange.getRequestMethod())) {
            pictures.remove(key);
            pictureUrls.remove(key);
        } else if (refusal == null) {
            byte[] picture = SelfieApi.multipart(exchange).get("picture");
            if (picture == null || ImageIO.read(new ByteArrayInputStream(picture)) == null) {
                refusal = "The picture is not an image";
            } else {
                pictures.put(key, picture);
                pictureUrls.put(key, SelfieApi.url(exchange, exchange.getRequestURI().getPath()) + "?v=" + System.currentTimeMillis());
            }
        }
        return generic(refusal);
    }

    /** Sets the claimed participant's privacy (PrivacyRequest: privacyLevel, and the Pin that level 1 needs) */
    private byte[] privacy(HttpExchange exchange, String eventId, String externalId) throws IOException {
        String refusal = claimedHere(exchange, eventId, externalId);
        JsonElement request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonElement level = request.isJsonObject() ? request.getAsJsonObject().get("privacyLevel") : null;
        if (refusal == null && (level == null || !level.getAsString().matches("[012]"))) {
            refusal = "Unknown privacy level";
        } else if (refusal == null && level.getAsInt() == 1 && EventServer.text(request.getAsJsonObject(), "Pin").isEmpty()) {
            refusal = "A pin is needed";
        } else if (refusal == null) {
            privacy.put(eventId + "/" + externalId, request.getAsJsonObject());
        }
        return generic(refusal);
    }

    /** Why this device may not change the participant: unknown, or not claimed by it (null when it may) */
    private String claimedHere(HttpExchange exchange, String eventId, String externalId) throws IOException {
        if (EventServer.registration(eventId, externalId) == null) {
            return "Unknown participant";
        }
        return EventServer.device(exchange).equals(claims.get(eventId + "/" + externalId)) ? null : "The bib has not been claimed on this device";
    }

    private static byte[] generic(String refusal) {
        JsonObject model = new JsonObject();
        model.addProperty("IsOk", refusal == null);
        if (refusal != null) {
            model.addProperty("Message", refusal);
        }
        return EventServer.json(model);
    }

    private static JsonObject claimData(String eventId) throws IOException {
        byte[] data = EventServer.data("bibclaim_" + eventId + ".json");
        return data == null ? null : JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}

/*
 * Stand-in for the event app's servers (the configuration, live and account APIs), which can't be had here.
 * A small HTTP server on this machine that answers from its own event data (folder data/, on the classpath
 * under eventserver/). The app reaches it through its host settings (res/values/strings.xml: api_host,
 * api_host_live_*, host), which point at 127.0.0.1:8089.
 * Live tracking: participant search (name or bib), participants by external id, their live positions (computed from
 * the progress in participants_{eventId}.json along their race's splits), follow/unfollow and the follow status,
 * which it keeps per device (the app's uniqueDeviceId header) for as long as it runs.
 * Dates in its data may be written relative to the time of the request ("/Date(now+30d)/", units d, h, m), so that
 * each state of the event (before, during, after) can be reached; moveDates shifts them all.
 * Selfies and bib claims are answered by their own classes, SelfieApi and BibClaimApi.
 */
package stubs.eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EventServer {
    public static final int PORT = 8089;

    /** The live API is served under liveapi/v{n}/ (or api/v{n}/); the configuration API at the root. */
    private static final Pattern LIVE_PREFIX = Pattern.compile("^/(?:live)?api/v\\d+");
    private static final Pattern CONFIGURATION = Pattern.compile("^/event/configuration/(\\d+)$");
    private static final Pattern PARTICIPANTS = Pattern.compile("^/participants/(\\d+)(/get)?$");
    private static final Pattern POSITION = Pattern.compile("^/position/(\\d+)$");
    private static final Pattern FOLLOW = Pattern.compile("^/participants/(\\d+)/(follow|unfollow)/([^/]+)$");
    private static final Pattern FOLLOW_STATUS = Pattern.compile("^/event/(\\d+)/registration/([^/]+)/followstatus$");
    private static final Pattern RELATIVE_DATE = Pattern.compile("/Date\\(now([+-]\\d+)([dhm])\\)/");

    /** How far the relative dates in the data are moved (milliseconds) */
    private static volatile long dateShift;

    private final HttpServer server;
    /** The follow requests of each device: device id -> "eventId/externalId" -> the request's body */
    private final Map<String, Map<String, JsonObject>> follows = new ConcurrentHashMap<>();
    private final NotificationHubApi notificationHub = new NotificationHubApi();
    private final GeofenceApi geofences = new GeofenceApi();
    private final RegistrationApi registrations = new RegistrationApi();
    private final SocialApi social = new SocialApi();
    private final MediaApi media = new MediaApi();
    /** The account host's part: log in, sign up, Facebook, profile */
    private final AccountApi accounts;
    /** Events whose configuration requests another event's configuration answers: event id -> that event's id */
    private final Map<String, String> configurationOf = new ConcurrentHashMap<>();
    /** The selfie and bib claim calls, in classes of their own */
    public final SelfieApi selfies = new SelfieApi();
    private final BibClaimApi bibClaims = new BibClaimApi();
    private final WorkoutApi workouts = new WorkoutApi();

    private EventServer(HttpServer server) throws IOException {
        this.server = server;
        this.accounts = new AccountApi(JsonParser.parseString(new String(data("accounts.json"), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public static EventServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        EventServer eventServer = new EventServer(server);
        server.createContext("/", eventServer::handle);
        server.start();
        return eventServer;
    }

    public void stop() {
        server.stop(0);
        dateShift = 0;
    }

    /** Moves every relative date in the data by the given time: into the past to reach the event's later states */
    public void moveDates(java.time.Duration by) {
        dateShift = by.toMillis();
    }

    /** The notification hub the app registers its push token with */
    public NotificationHubApi notificationHub() {
        return notificationHub;
    }

    /** The comments, likes and spam reports the app posted */
    public SocialApi social() {
        return social;
    }

    /** The bibs the app gave up */
    public RegistrationApi registrations() {
        return registrations;
    }

    /** The geofence entries the app reported */
    public GeofenceApi geofences() {
        return geofences;
    }

    /** From now on answers the event's configuration requests with another event's configuration (e.g. a series') */
    public void answerConfiguration(int eventId, int withEventId) {
        configurationOf.put(String.valueOf(eventId), String.valueOf(withEventId));
    }

    /** The activities and live positions of the app's workouts */
    public WorkoutApi workouts() {
        return workouts;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = LIVE_PREFIX.matcher(exchange.getRequestURI().getPath()).replaceFirst("");
        if (RacesApi.serve(path, exchange) || selfies.handle(exchange, path) || bibClaims.handle(exchange, path) || media.serve(path, exchange)) {
            return;
        }
        Matcher configuration = CONFIGURATION.matcher(path);
        Matcher participants = PARTICIPANTS.matcher(path);
        Matcher position = POSITION.matcher(path);
        Matcher follow = FOLLOW.matcher(path);
        Matcher followStatus = FOLLOW_STATUS.matcher(path);
        String method = exchange.getRequestMethod();
        byte[] body = null;
        if ("GET".equals(method) && configuration.matches()) {
            body = data("event_configuration_" + configurationOf.getOrDefault(configuration.group(1), configuration.group(1)) + ".json");
        } else if ("GET".equals(method) && participants.matches()) {
            body = findParticipants(participants.group(1), participants.group(2) != null, query(exchange));
        } else if ("GET".equals(method) && position.matches()) {
            List<String> chipcodes = query(exchange).getOrDefault("cc", List.of());
            String eventId = position.group(1);
            body = registrations.withPrivacy(ParticipantResultsApi.withPhotoLinks(LiveRankingApi.withRanks(
                    LiveTrackingRacesApi.withLegs(positions(eventId, chipcodes), eventId), eventId), eventId), eventId, chipcodes, bibClaims);
        } else if ("POST".equals(method) && follow.matches()) {
            body = follow(device(exchange), follow.group(1), follow.group(3), "follow".equals(follow.group(2)), exchange.getRequestBody());
        } else if ("GET".equals(method) && followStatus.matches()) {
            body = followStatus(device(exchange), followStatus.group(1), followStatus.group(2));
        }
        if (body == null && "GET".equals(method)) {
            Map<String, List<String>> query = query(exchange);
            body = path.startsWith("/leaderboard/") ? LeaderboardApi.answer(path, query) : ParticipantResultsApi.withMedia(ResultsApi.answer(path, query), path);
        }
        if (body == null && "GET".equals(method)) {
            body = EventContentApi.get(path, query(exchange));
        }
        if (body == null) {
            body = notificationHub.answer(method, path, exchange.getRequestBody());
        }
        if (body == null) {
            body = geofences.answer(method, path, query(exchange));
        }
        if (body == null) {
            body = registrations.answer(method, path, query(exchange), exchange.getRequestBody());
        }
        if (body == null) {
            body = social.answer(method, path, query(exchange), exchange.getRequestHeaders().getFirst("userGuid"), device(exchange), exchange.getRequestBody());
        }
        if (body == null) {
            body = LiveRankingApi.answer(method, path);
        }
        if (body == null) {
            body = accounts.handle(method, path, exchange);
        }
        if (body == null) {
            body = workouts.answer(method, path, exchange.getRequestBody());
        }
        if (body == null) {
            body = "{\"Message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8);
            send(exchange, 404, body);
        } else {
            send(exchange, 200, body);
        }
    }

    /** Search (q: words of the name, a bib, or "id:" and an external id) or, with /get, the participants with the given ids */
    private byte[] findParticipants(String eventId, boolean byId, Map<String, List<String>> query) throws IOException {
        JsonObject event = participantsData(eventId);
        if (event == null) {
            return null;
        }
        String q = query.getOrDefault("q", List.of("")).get(0).trim().toLowerCase(Locale.ROOT);
        List<String> ids = byId ? query.getOrDefault("id", List.of()) : q.startsWith("id:") ? List.of(q.substring(3)) : null;
        JsonArray found = new JsonArray();
        for (JsonElement element : event.getAsJsonArray("Registrations")) {
            JsonObject registration = element.getAsJsonObject();
            boolean matches = ids != null
                    ? ids.stream().anyMatch(id -> id.equalsIgnoreCase(text(registration, "ExternalId")))
                    : !q.isEmpty() && (q.equals(text(registration, "Bibtag").toLowerCase(Locale.ROOT)) || nameMatches(registration, q));
            if (matches) {
                JsonObject answer = registration.deepCopy();
                answer.remove("Progress");
                answer.remove("Pin");
                answer.addProperty("PrivacyLevel", answer.has("PrivacyLevel") ? answer.get("PrivacyLevel").getAsInt() : 0);
                answer.addProperty("EventId", Integer.parseInt(eventId));
                bibClaims.publish(eventId, answer);
                found.add(answer);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("RegistrationsAvailable", true);
        response.add("Registrations", found);
        return json(response);
    }

    static boolean nameMatches(JsonObject registration, String q) {
        String name = (text(registration, "DisplayName") + " " + text(registration, "GivenName") + " " + text(registration, "FamilyName")).toLowerCase(Locale.ROOT);
        for (String word : q.split("\\s+")) {
            if (!name.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** The live positions of the participants with the given chipcodes ("chipcode" or "chipcode,pin"), each along its race's splits */
    private static byte[] positions(String eventId, List<String> chipcodes) throws IOException {
        JsonObject event = participantsData(eventId);
        if (event == null) {
            return null;
        }
        JsonArray positions = new JsonArray();
        for (String value : chipcodes) {
            String chipcode = value.split(",")[0];
            JsonObject registration = null;
            for (JsonElement element : event.getAsJsonArray("Registrations")) {
                if (chipcode.equals(text(element.getAsJsonObject(), "Chipcode"))) {
                    registration = element.getAsJsonObject();
                }
            }
            JsonObject position = new JsonObject();
            position.addProperty("cc", chipcode);
            position.addProperty("eid", Integer.parseInt(eventId));
            position.addProperty("ts", System.currentTimeMillis());
            position.addProperty("found", registration != null);
            if (registration != null) {
                JsonObject race = race(event, registration.get("RaceId").getAsInt());
                position.addProperty("rid", race.get("Id").getAsInt());
                position.addProperty("updated", true);
                position.add("pos", summary(event, race, registration));
                position.add("splits", splits(race, registration.getAsJsonObject("Progress")));
            }
            positions.add(position);
        }
        JsonObject response = new JsonObject();
        response.add("positions", positions);
        return json(response);
    }

    static JsonObject summary(JsonObject event, JsonObject race, JsonObject registration) {
        JsonObject progress = registration.getAsJsonObject("Progress");
        int distance = progress.get("DistanceInM").getAsInt();
        int time = progress.get("TimeInS").getAsInt();
        int raceDistance = race.get("DistanceInM").getAsInt();
        long start = dateMillis(text(race, "StartTimeUtc"));
        JsonObject summary = new JsonObject();
        summary.addProperty("state", text(progress, "State"));
        summary.addProperty("t", time);
        summary.addProperty("d", distance);
        summary.addProperty("st", "/Date(" + start + ")/");
        double[] location = location(race, distance);
        summary.addProperty("lat", location[0]);
        summary.addProperty("lng", location[1]);
        if (distance > 0 && time > 0) {
            int finish = (int) Math.round((double) time * raceDistance / distance);
            summary.addProperty("spd", Math.round(distance * 36.0 / time) / 10.0);
            summary.addProperty("fs", finish);
            summary.addProperty("ft", "/Date(" + (start + finish * 1000L) + ")/");
        }
        // rank in the race: further along first, then faster
        int rank = 1;
        for (JsonElement element : event.getAsJsonArray("Registrations")) {
            JsonObject other = element.getAsJsonObject();
            JsonObject otherProgress = other.getAsJsonObject("Progress");
            if (other != registration && other.get("RaceId").getAsInt() == race.get("Id").getAsInt()
                    && (otherProgress.get("DistanceInM").getAsInt() > distance
                    || otherProgress.get("DistanceInM").getAsInt() == distance && otherProgress.get("TimeInS").getAsInt() < time)) {
                rank++;
            }
        }
        summary.addProperty("rank", rank);
        return summary;
    }

    /** The race's splits: passed ones with the time of passing at the participant's pace, the others with an estimate */
    static JsonArray splits(JsonObject race, JsonObject progress) {
        int distance = progress.get("DistanceInM").getAsInt();
        int time = progress.get("TimeInS").getAsInt();
        long start = dateMillis(text(race, "StartTimeUtc"));
        JsonArray splits = new JsonArray();
        for (JsonElement element : race.getAsJsonArray("Splits")) {
            JsonObject point = element.getAsJsonObject();
            int splitDistance = point.get("DistanceInM").getAsInt();
            int splitTime = distance > 0 ? (int) Math.round((double) time * splitDistance / distance) : 0;
            boolean passed = distance > 0 && splitDistance <= distance;
            JsonObject split = new JsonObject();
            split.addProperty("name", text(point, "Name"));
            split.addProperty("d", splitDistance);
            split.addProperty("lat", point.get("Lat").getAsDouble());
            split.addProperty("lng", point.get("Lng").getAsDouble());
            split.addProperty("p", passed);
            split.addProperty(passed ? "t" : "et", splitTime);
            split.addProperty(passed ? "pt" : "ept", "/Date(" + (start + splitTime * 1000L) + ")/");
            splits.add(split);
        }
        return splits;
    }

    /** Where on the course a distance lies: between the splits around it */
    private static double[] location(JsonObject race, int distance) {
        JsonArray points = race.getAsJsonArray("Splits");
        JsonObject previous = points.get(0).getAsJsonObject();
        for (JsonElement element : points) {
            JsonObject point = element.getAsJsonObject();
            int from = previous.get("DistanceInM").getAsInt();
            int to = point.get("DistanceInM").getAsInt();
            if (distance <= to) {
                double part = to == from ? 0 : (double) (distance - from) / (to - from);
                return new double[] {
                        previous.get("Lat").getAsDouble() + part * (point.get("Lat").getAsDouble() - previous.get("Lat").getAsDouble()),
                        previous.get("Lng").getAsDouble() + part * (point.get("Lng").getAsDouble() - previous.get("Lng").getAsDouble())};
            }
            previous = point;
        }
        return new double[] {previous.get("Lat").getAsDouble(), previous.get("Lng").getAsDouble()};
    }

    /** Follows (keeping the request: push, Facebook, Twitter) or unfollows a participant for a device */
    private byte[] follow(String device, String eventId, String externalId, boolean start, InputStream requestBody) throws IOException {
        if (registration(eventId, externalId) == null) {
            return null;
        }
        JsonObject response = new JsonObject();
        Map<String, JsonObject> followed = follows.computeIfAbsent(device, d -> new ConcurrentHashMap<>());
        if (start) {
            JsonElement request = JsonParser.parseReader(new InputStreamReader(requestBody, StandardCharsets.UTF_8));
            followed.put(eventId + "/" + externalId, request.isJsonObject() ? request.getAsJsonObject() : new JsonObject());
            response.addProperty("IsOk", true);
        } else {
            boolean wasFollowed = followed.remove(eventId + "/" + externalId) != null;
            response.addProperty("IsOk", wasFollowed);
            if (!wasFollowed) {
                response.addProperty("Message", "Participant not followed");
            }
        }
        return json(response);
    }

    /** How a device follows a participant: what the follow request asked for */
    private byte[] followStatus(String device, String eventId, String externalId) throws IOException {
        if (registration(eventId, externalId) == null) {
            return null;
        }
        JsonObject request = follows.getOrDefault(device, Map.of()).get(eventId + "/" + externalId);
        JsonObject response = new JsonObject();
        response.addProperty("FacebookEnabled", request != null && flag(request, "ShareFacebookPost"));
        response.addProperty("TwitterEnabled", request != null && flag(request, "ShareTwitterUpdate"));
        response.addProperty("PushNotificationEnabled", request != null && flag(request, "SharePushNotification"));
        response.addProperty("SmsEnabled", false);
        response.addProperty("EmailEnabled", false);
        return json(response);
    }

    static JsonObject registration(String eventId, String externalId) throws IOException {
        JsonObject event = participantsData(eventId);
        if (event != null) {
            for (JsonElement element : event.getAsJsonArray("Registrations")) {
                if (externalId.equals(text(element.getAsJsonObject(), "ExternalId"))) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject race(JsonObject event, int raceId) {
        for (JsonElement element : event.getAsJsonArray("Races")) {
            if (element.getAsJsonObject().get("Id").getAsInt() == raceId) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("No race " + raceId + " in the event data");
    }

    static JsonObject participantsData(String eventId) throws IOException {
        byte[] data = data("participants_" + eventId + ".json");
        return data == null ? null : JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean flag(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    /** Milliseconds of a date in the server's /Date(milliseconds)/ form */
    static long dateMillis(String date) {
        return Long.parseLong(date.replaceAll("[^0-9-]", ""));
    }

    /** The device a request comes from (the app's uniqueDeviceId header, else its user) */
    static String device(HttpExchange exchange) {
        String device = exchange.getRequestHeaders().getFirst("uniqueDeviceId");
        String user = exchange.getRequestHeaders().getFirst("userGuid");
        return device != null ? device : user != null ? user : "";
    }

    static Map<String, List<String>> query(HttpExchange exchange) {
        return parameters(exchange.getRequestURI().getRawQuery());
    }

    /** The fields of a form (application/x-www-form-urlencoded) request body */
    static Map<String, List<String>> form(HttpExchange exchange) throws IOException {
        return parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, List<String>> parameters(String raw) {
        Map<String, List<String>> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.computeIfAbsent(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                        .add(parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static byte[] json(JsonElement element) {
        return element.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A data file, its relative dates resolved */
    static byte[] data(String name) throws IOException {
        try (InputStream in = EventServer.class.getResourceAsStream("/eventserver/" + name)) {
            if (in == null) {
                return null;
            }
            Matcher date = RELATIVE_DATE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            long now = System.currentTimeMillis() / 60000 * 60000 + dateShift;
            StringBuilder text = new StringBuilder();
            while (date.find()) {
                long unit = date.group(2).equals("d") ? 86400000L : date.group(2).equals("h") ? 3600000L : 60000L;
                date.appendReplacement(text, "/Date(" + (now + Long.parseLong(date.group(1)) * unit) + ")/");
            }
            return date.appendTail(text).toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

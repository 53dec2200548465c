package stubs.eventcore;

// Part of the event-core API stand-in (EventCoreServer): the calls that need a user signed in with SportId (the
// SportIdServer stand-in issues their tokens). Each user has a profile per event (their settings there: role, start
// number, notification choices, onboarding step; their participant is the event's participant with that start number),
// the participants they follow, and their followers (the users following their participant). A private user's
// participant is followed only with their pin code (or the QR code of their profile, which holds it).
// POST profile/event_settings refuses a start number that isn't the user's participant's; an empty one drops it.

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.eventcore.EventCoreServer.Json;

final class AccountApi {
    private static final Pattern FOLLOW = Pattern.compile("/api/participants/(\\d+)/(follow|unfollow)");
    private static final Pattern PARTICIPANT = Pattern.compile("/api/participants/(\\d+)");
    private static final List<String> SETTINGS = List.of("role", "start_number", "newsletter", "general_updates", "live_tracking_updates", "onboarded", "gps_enabled", "first_name");

    final SportIdServer sportId;
    private final ProfileApi profiles;
    private final List<Map<String, String>> participants;
    private final List<Map<String, String>> events;
    private final Function<Map<String, String>, String> participantJson;
    /** Each user's settings per event, by "userId/eventId". */
    private final Map<String, Map<String, String>> settings = new ConcurrentHashMap<>();
    /** The participants each user follows, by user id. */
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();

    AccountApi(List<Map<String, String>> participants, List<Map<String, String>> events, Function<Map<String, String>, String> participantJson) throws IOException {
        this.sportId = new SportIdServer();
        this.profiles = new ProfileApi(sportId);
        this.participants = participants;
        this.events = events;
        this.participantJson = participantJson;
        for (Map<String, String> user : sportId.users()) {
            follows.put(user.get("id"), new LinkedHashSet<>(List.of(user.get("follows").split(","))));
            if (!user.get("event_id").isEmpty()) {
                Map<String, String> own = settingsOf(user, user.get("event_id"));
                own.put("role", "\"participant\"");
                own.put("start_number", Json.string(user.get("start_number")));
                own.put("onboarded", "2");
            }
        }
    }

    /** Answers the signed-in user's calls; false for any other call, or when nobody is signed in. */
    boolean route(HttpExchange exchange, String method, String path, URI uri) throws IOException {
        Map<String, String> user = sportId.userOf(exchange);
        if (user == null) {
            return false;
        }
        Map<String, String> query = EventCoreServer.Tsv.query(uri.getRawQuery());
        String eventId = query.getOrDefault("event_id", "");
        Matcher follow = FOLLOW.matcher(path);
        Matcher one = PARTICIPANT.matcher(path);
        if (path.equals("/api/profile") && method.equals("GET")) {
            EventCoreServer.respond(exchange, 200, profileJson(user, eventId));
        } else if (path.equals("/api/profile")) {
            profiles.handle(exchange, method, user, () -> profileJson(user, eventId));
        } else if (path.equals("/api/profile/event_settings") && method.equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String refusal = startNumberRefusal(user, eventId, Json.stringField(body, "start_number"));
            if (refusal != null) {
                EventCoreServer.respond(exchange, 422, "{\"message\":" + Json.string(refusal) + ",\"errors\":{\"start_number\":[" + Json.string(refusal) + "]},\"status\":422}");
                return true;
            }
            Map<String, String> own = settingsOf(user, eventId);
            for (String name : SETTINGS) {
                Matcher value = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|true|false|null|-?\\d+)").matcher(body);
                if (value.find()) {
                    own.put(name, value.group(1).equals("\"\"") ? "null" : value.group(1));
                }
            }
            EventCoreServer.respond(exchange, 200, profileJson(user, eventId));
        } else if (path.equals("/api/participants/following") && method.equals("GET")) {
            List<String> items = new ArrayList<>();
            for (Map<String, String> p : participants) {
                if (p.get("event_id").equals(eventId) && followed(user).contains(p.get("id"))) {
                    items.add(participantJson(user, p));
                }
            }
            EventCoreServer.respond(exchange, 200, "[" + String.join(",", items) + "]");
        } else if (path.equals("/api/participants/pincode") && method.equals("POST")) {
            followByPinCode(exchange, user, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } else if (follow.matches() && method.equals("POST")) {
            Map<String, String> p = participant(follow.group(1));
            if (p == null) {
                EventCoreServer.respond(exchange, 404, EventCoreServer.error("Participant " + follow.group(1) + " not found", 404));
            } else if (follow.group(2).equals("follow") && isPrivate(p) && !followed(user).contains(p.get("id"))) {
                EventCoreServer.respond(exchange, 403, EventCoreServer.error("This participant is followed with their pin code", 403));
            } else {
                if (follow.group(2).equals("follow")) {
                    followed(user).add(p.get("id"));
                } else {
                    followed(user).remove(p.get("id"));
                }
                EventCoreServer.respond(exchange, 200, participantJson(user, p));
            }
        } else if (path.equals("/api/followers") && method.equals("GET")) {
            EventCoreServer.respond(exchange, 200, followersPage(user, Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")))));
        } else if (one.matches() && method.equals("GET") && participant(one.group(1)) != null) {
            EventCoreServer.respond(exchange, 200, participantJson(user, participant(one.group(1))));
        } else {
            return false;
        }
        return true;
    }

    /** Why [startNumber] can't be the user's in the event (no participant has it, or someone else), or null. */
    private String startNumberRefusal(Map<String, String> user, String eventId, String startNumber) {
        if (startNumber == null || startNumber.isEmpty()) {
            return null;
        }
        Map<String, String> p = participants.stream().filter(r -> r.get("event_id").equals(eventId) && r.get("start_number").equals(startNumber)).findFirst().orElse(null);
        if (p == null) {
            return "No participant has start number " + startNumber;
        }
        return p.get("first_name").equals(user.get("first_name")) && p.get("last_name").equals(user.get("last_name")) ? null : "Start number " + startNumber + " is someone else's";
    }

    /** POST participants/pincode {event_id, pincode[, profile_id]}: follows the participant of the user with that pin code. */
    private void followByPinCode(HttpExchange exchange, Map<String, String> user, String body) throws IOException {
        String pin = Json.stringField(body, "pincode");
        Matcher event = Pattern.compile("\"event_id\"\\s*:\\s*(\\d+)").matcher(body);
        Matcher profile = Pattern.compile("\"profile_id\"\\s*:\\s*(\\d+)").matcher(body);
        String profileId = profile.find() ? profile.group(1) : null;
        if (pin == null || pin.isBlank() || !event.find()) {
            EventCoreServer.respond(exchange, 422, "{\"message\":\"Enter the pin code\",\"errors\":{\"pincode\":[\"Enter the pin code\"]},\"status\":422}");
            return;
        }
        for (Map<String, String> owner : sportId.users()) {
            Map<String, String> p = participantOf(owner, event.group(1));
            if (owner.get("pincode").equals(pin) && p != null && (profileId == null || profileId.equals(owner.get("id")))) {
                followed(user).add(p.get("id"));
                EventCoreServer.respond(exchange, 200, participantJson(user, p));
                return;
            }
        }
        EventCoreServer.respond(exchange, 404, EventCoreServer.error("No participant has this pin code", 404));
    }

    /** The users following the user's participants, a page of 20. */
    private String followersPage(Map<String, String> user, int page) {
        List<String> items = new ArrayList<>();
        for (Map<String, String> follower : sportId.users()) {
            for (Map<String, String> p : participants) {
                if (followed(follower).contains(p.get("id")) && user.equals(ownerOf(p))) {
                    String eventName = events.stream().filter(e -> e.get("id").equals(p.get("event_id"))).findFirst().map(e -> e.get("name")).orElse(null);
                    items.add("{\"id\":" + follower.get("id") + ",\"first_name\":" + Json.string(follower.get("first_name")) + ",\"last_name\":"
                            + Json.string(follower.get("last_name")) + ",\"avatar_url\":" + Json.string(follower.get("avatar_url"))
                            + ",\"event_name\":" + Json.string(eventName) + "}");
                }
            }
        }
        int total = items.size();
        int totalPages = Math.max(1, (total + 19) / 20);
        List<String> shown = items.subList(Math.min(total, (page - 1) * 20), Math.min(total, page * 20));
        return "{\"pagination\":{\"total\":" + total + ",\"count\":" + shown.size() + ",\"per_page\":20,\"current_page\":" + page
                + ",\"total_pages\":" + totalPages + ",\"links\":{\"next\":" + (page < totalPages ? "\"followers?page=" + (page + 1) + "\"" : "null")
                + ",\"previous\":null}},\"items\":[" + String.join(",", shown) + "]}";
    }

    private String profileJson(Map<String, String> user, String eventId) {
        Map<String, String> own = eventId.isEmpty() ? null : settingsOf(user, eventId);
        Map<String, String> participant = eventId.isEmpty() ? null : participantOf(user, eventId);
        int followers = 0;
        for (Map<String, String> other : sportId.users()) {
            followers += participants.stream().anyMatch(p -> user.equals(ownerOf(p)) && followed(other).contains(p.get("id"))) ? 1 : 0;
        }
        Map<String, String> json = new LinkedHashMap<>();
        json.put("id", user.get("id"));
        for (String field : List.of("first_name", "last_name", "email", "country", "pincode", "gender", "avatar_url")) {
            json.put(field, Json.string(user.get(field)));
        }
        // the app reads dates as offset date-times
        json.put("date_of_birth", Json.string(user.get("date_of_birth").isEmpty() ? null : user.get("date_of_birth") + "T00:00:00Z"));
        json.put("is_private", String.valueOf(Boolean.parseBoolean(user.get("private"))));
        json.put("newsletter", String.valueOf(Boolean.parseBoolean(user.get("newsletter"))));
        if (own != null) {
            Map<String, String> settingsJson = new LinkedHashMap<>();
            for (String name : SETTINGS) {
                settingsJson.put(name, own.getOrDefault(name, name.endsWith("updates") || name.equals("newsletter") || name.equals("gps_enabled") ? "false" : "null"));
            }
            json.put("event_settings", Json.object(settingsJson));
        }
        json.put("participant", participant == null ? "null" : participantJson(user, participant));
        json.put("following_count", String.valueOf(followed(user).stream().filter(id -> participant(id) != null).count()));
        json.put("followers_count", String.valueOf(followers));
        return Json.object(json);
    }

    /** A participant as [user] sees them: whether they follow them; a private user's participant only with their pin code. */
    private String participantJson(Map<String, String> user, Map<String, String> p) {
        boolean following = followed(user).contains(p.get("id"));
        Map<String, String> owner = ownerOf(p);
        String json = participantJson.apply(p).replace("\"is_following\":false", "\"is_following\":" + following)
                .replace("\"is_linked_participant\":false", "\"is_linked_participant\":" + user.equals(owner));
        if (owner != null) {
            json = json.replace("\"can_be_followed\":true", "\"can_be_followed\":" + (following || !isPrivate(p)) + ",\"profile\":{\"avatar_url\":"
                    + Json.string(owner.get("avatar_url")) + ",\"is_private\":" + isPrivate(p) + "}");
        }
        return json;
    }

    private Set<String> followed(Map<String, String> user) {
        return follows.computeIfAbsent(user.get("id"), k -> ConcurrentHashMap.newKeySet());
    }

    private Map<String, String> settingsOf(Map<String, String> user, String eventId) {
        return settings.computeIfAbsent(user.get("id") + "/" + eventId, k -> new LinkedHashMap<>());
    }

    /** The user's participant in the event: the one with the start number of their settings there. */
    private Map<String, String> participantOf(Map<String, String> user, String eventId) {
        String startNumber = settingsOf(user, eventId).get("start_number");
        return participants.stream().filter(p -> p.get("event_id").equals(eventId) && Json.string(p.get("start_number")).equals(startNumber))
                .findFirst().orElse(null);
    }

    private Map<String, String> ownerOf(Map<String, String> p) {
        return sportId.users().stream().filter(u -> p.equals(participantOf(u, p.get("event_id")))).findFirst().orElse(null);
    }

    private boolean isPrivate(Map<String, String> p) {
        Map<String, String> owner = ownerOf(p);
        return owner != null && Boolean.parseBoolean(owner.get("private"));
    }

    private Map<String, String> participant(String id) {
        return participants.stream().filter(p -> p.get("id").equals(id)).findFirst().orElse(null);
    }
}

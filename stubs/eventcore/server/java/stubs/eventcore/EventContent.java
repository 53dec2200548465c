package stubs.eventcore;

// Part of the stand-in for the event-core API server (see EventCoreServer): an event's content beside its timeline's
// updates, from the data files shortcuts.tsv ...: the timeline's shortcuts and each shortcut's details
// (GET shortcuts/{id}); the race updates (a followed participant started or finished) and
// selfies among the timeline's updates; newsletter sign-ups (POST events/{id}/newsletter, kept while it runs); the
// timeline header's buttons (header_buttons.tsv) and an event's FAQ article (GET events/{id}/faq, faq.tsv); the explore
// tab's header (GET events/{id}/explore, explore.tsv), contacts (GET events/{id}/contacts, contacts.tsv) and shortcuts
// (GET events/{id}/shortcuts).

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EventContent {
    private static final Pattern SHORTCUT = Pattern.compile("/api/shortcuts/(\\d+)");

    private static final Pattern NEWSLETTER = Pattern.compile("/api/events/(\\d+)/newsletter");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private static final Pattern FAQ = Pattern.compile("/api/events/(\\d+)/faq");

    private final List<Map<String, String>> shortcuts;
    private final List<Map<String, String>> headerButtons;
    private final List<Map<String, String>> faqs;
    private static final Pattern EXPLORE = Pattern.compile("/api/events/(\\d+)/(explore|contacts|shortcuts)");
    private final List<Map<String, String>> explore;
    private final List<Map<String, String>> contacts;
    /** The addresses signed up for a newsletter, as "eventId email". */
    final Set<String> newsletterSignUps = ConcurrentHashMap.newKeySet();

    EventContent() throws IOException {
        shortcuts = EventCoreServer.Tsv.read("shortcuts.tsv");
        headerButtons = EventCoreServer.Tsv.read("header_buttons.tsv");
        faqs = EventCoreServer.Tsv.read("faq.tsv");
        explore = EventCoreServer.Tsv.read("explore.tsv");
        contacts = EventCoreServer.Tsv.read("contacts.tsv");
    }

    /** Answers the calls of this part; false for any other call. */
    boolean route(HttpExchange exchange, String method, String path, URI uri) throws IOException {
        Matcher shortcut = SHORTCUT.matcher(path);
        Matcher exploring = EXPLORE.matcher(path);
        if (method.equals("GET") && shortcut.matches()) {
            Map<String, String> found = shortcuts.stream().filter(s -> s.get("id").equals(shortcut.group(1))).findFirst().orElse(null);
            respond(exchange, found == null ? 404 : 200, found == null ? error("Shortcut " + shortcut.group(1) + " not found", 404) : shortcutJson(found));
        } else if (method.equals("GET") && FAQ.matcher(path).matches()) {
            Map<String, String> faq = faqs.stream().filter(f -> f.get("event_id").equals(path.split("/")[3])).findFirst().orElse(null);
            respond(exchange, faq == null ? 404 : 200, faq == null ? error("This event has no FAQ", 404) : "{\"id\":" + faq.get("id")
                    + ",\"type\":\"general\",\"title\":" + EventCoreServer.Json.string(faq.get("title")) + ",\"subtitle\":"
                    + EventCoreServer.Json.string(faq.get("subtitle")) + ",\"contents\":" + EventCoreServer.Json.string(faq.get("contents"))
                    + ",\"published_from\":" + EventCoreServer.Json.string(faq.get("published_from")) + ",\"featured\":false,\"sponsored\":false}");
        } else if (method.equals("GET") && exploring.matches()) {
            exploreJson(exchange, exploring.group(1), exploring.group(2));
        } else if (method.equals("POST") && NEWSLETTER.matcher(path).matches()) {
            String email = EventCoreServer.Json.stringField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "email");
            if (email == null || !EMAIL.matcher(email).matches()) {
                respond(exchange, 422, error("A valid e-mail address is required", 422));
            } else {
                newsletterSignUps.add(path.split("/")[3] + " " + email);
                respond(exchange, 200, "{}");
            }
        } else {
            return false;
        }
        return true;
    }

    /** The timeline's shortcuts of event [eventId]: what each one opens (its type) and its title. */
    String listShortcutsJson(String eventId) {
        List<String> items = new ArrayList<>();
        for (Map<String, String> s : shortcuts) {
            if (s.get("event_id").equals(eventId)) {
                Map<String, String> json = new LinkedHashMap<>();
                json.put("id", s.get("id"));
                json.put("icon", EventCoreServer.Json.string(s.get("icon")));
                json.put("type", EventCoreServer.Json.string(s.get("type")));
                json.put("title", EventCoreServer.Json.string(s.get("title")));
                json.put("subtitle", EventCoreServer.Json.string(s.get("subtitle")));
                items.add(EventCoreServer.Json.object(json));
            }
        }
        return "[" + String.join(",", items) + "]";
    }

    /** The explore tab's [part] of event [eventId]: its header (404 without one), its contacts or its shortcuts. */
    private void exploreJson(HttpExchange exchange, String eventId, String part) throws IOException {
        if (part.equals("shortcuts")) {
            respond(exchange, 200, listShortcutsJson(eventId));
            return;
        }
        List<String> items = new ArrayList<>();
        for (Map<String, String> row : part.equals("explore") ? explore : contacts) {
            if (!row.get("event_id").equals(eventId)) {
                continue;
            }
            Map<String, String> json = new LinkedHashMap<>();
            if (part.equals("explore")) {
                json.put("type", "\"image\"");
                for (String key : List.of("image_url", "title", "subtitle", "button_title", "action", "url")) {
                    json.put(key, EventCoreServer.Json.string(row.get(key)));
                }
            } else {
                Map<String, String> address = new LinkedHashMap<>();
                for (String key : List.of("organization", "street", "house_number", "postal_code", "city", "country")) {
                    address.put(key, EventCoreServer.Json.string(row.get(key)));
                }
                json.put("id", row.get("id"));
                json.put("description", EventCoreServer.Json.string(row.get("description")));
                json.put("address", EventCoreServer.Json.object(address));
                for (String key : List.of("phone_number", "email_address", "website")) {
                    json.put(key, EventCoreServer.Json.string(row.get(key)));
                }
            }
            items.add(EventCoreServer.Json.object(json));
        }
        if (part.equals("contacts")) {
            respond(exchange, 200, "[" + String.join(",", items) + "]");
        } else {
            respond(exchange, items.isEmpty() ? 404 : 200, items.isEmpty() ? error("This event has no explore header", 404) : items.get(0));
        }
    }

    /** The buttons of event [eventId]'s timeline header, comma-separated JSON: each one's title and the link it follows. */
    String headerButtonsJson(String eventId) {
        List<String> items = new ArrayList<>();
        headerButtons.stream().filter(b -> b.get("event_id").equals(eventId)).forEach(b -> items.add("{\"type\":\"button\",\"button_title\":"
                + EventCoreServer.Json.string(b.get("button_title")) + ",\"action\":" + EventCoreServer.Json.string(b.get("action"))
                + ",\"url\":" + EventCoreServer.Json.string(b.get("url")) + "}"));
        return String.join(",", items);
    }

    private static String shortcutJson(Map<String, String> s) {
        Map<String, String> json = new LinkedHashMap<>();
        json.put("id", s.get("id"));
        json.put("name", EventCoreServer.Json.string(s.get("title")));
        json.put("subtitle", EventCoreServer.Json.string(s.get("subtitle")));
        json.put("description", EventCoreServer.Json.string(s.get("description")));
        json.put("btn_text", EventCoreServer.Json.string(s.get("btn_text")));
        json.put("btn_url", EventCoreServer.Json.string(s.get("btn_url")));
        return EventCoreServer.Json.object(json);
    }

    /**
     * A timeline update of this part's types into [json]: a participant's start or finish (the participant, by id, from
     * [participantJson]) or a selfie (its image); false for another type.
     */
    static boolean updateJson(Map<String, String> u, Map<String, String> json, Function<String, String> participantJson) {
        switch (u.get("type")) {
            case "participant_started", "participant_finished" -> json.put("participant", participantJson.apply(u.get("id")));
            case "selfie" -> {
                json.remove("title");
                json.put("id", u.get("id"));
                json.put("image_url", EventCoreServer.Json.string(u.get("subtitle")));
            }
            default -> {
                return false;
            }
        }
        json.put("published_from", EventCoreServer.Json.string(u.get("published_from")));
        return true;
    }

    static String error(String message, int status) {
        return "{\"message\":" + EventCoreServer.Json.string(message) + ",\"status\":" + status + "}";
    }

    static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

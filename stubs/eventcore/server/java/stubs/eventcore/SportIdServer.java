package stubs.eventcore;

// Stands in for SportId, the sign-in service of the nu.veldezo app (eventcore module), which is not available here.
// It keeps the registered users (stubs/eventcore/server/data/sportid_users.tsv, then those who register while it runs),
// signs them in with e-mail and password, registers new users, changes passwords and avatars, and issues the bearer
// tokens that the event-core stand-in (AccountApi) accepts; it sends a new user's confirmation e-mail again on request. It refuses an empty field (422), a wrong e-mail or password
// (401), an e-mail that is taken (409). Served by EventCoreServer under /sportid/.

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import stubs.eventcore.EventCoreServer.Json;

public final class SportIdServer {
    private final List<Map<String, String>> users;
    private final Map<String, Map<String, String>> tokens = new ConcurrentHashMap<>();

    SportIdServer() throws IOException {
        users = new ArrayList<>(EventCoreServer.Tsv.read("sportid_users.tsv"));
    }

    /** The user a request's "Authorization: Bearer <token>" header names, or null. */
    Map<String, String> userOf(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header == null || !header.startsWith("Bearer ") ? null : tokens.get(header.substring(7));
    }

    List<Map<String, String>> users() {
        return users;
    }

    /** POST sportid/login, sportid/register, and signed in: sportid/password, sportid/avatar, sportid/validation. */
    void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            if (!exchange.getRequestMethod().equals("POST")) {
                EventCoreServer.respond(exchange, 404, EventCoreServer.error("No such endpoint", 404));
            } else if (path.equals("/sportid/login")) {
                login(exchange, body);
            } else if (path.equals("/sportid/register")) {
                register(exchange, body);
            } else if (path.equals("/sportid/password") || path.equals("/sportid/avatar") || path.equals("/sportid/validation")) {
                Map<String, String> user = userOf(exchange);
                if (user == null) {
                    EventCoreServer.respond(exchange, 401, EventCoreServer.error("Sign in with SportId first", 401));
                } else if (path.endsWith("password")) {
                    changePassword(exchange, user, body);
                } else if (path.endsWith("validation")) {
                    // the confirmation e-mail goes out again: the user's count of those sent
                    user.merge("validation_mails", "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
                    EventCoreServer.respond(exchange, 200, userJson(user));
                } else {
                    // the picture itself is not kept: the user gets an avatar address of their own
                    user.put("avatar_url", "https://sportid.example/avatars/" + user.get("id") + "-" + body.hashCode() + ".jpg");
                    EventCoreServer.respond(exchange, 200, userJson(user));
                }
            } else {
                EventCoreServer.respond(exchange, 404, EventCoreServer.error("No such endpoint: " + path, 404));
            }
        }
    }

    private void login(HttpExchange exchange, String body) throws IOException {
        if (refusedEmpty(exchange, body, "email", "password")) {
            return;
        }
        String email = Json.stringField(body, "email").trim();
        Map<String, String> user = byEmail(email);
        if (user == null || !user.get("password").equals(Json.stringField(body, "password"))) {
            EventCoreServer.respond(exchange, 401, EventCoreServer.error("Wrong e-mail address or password", 401));
            return;
        }
        EventCoreServer.respond(exchange, 200, userToken(user));
    }

    /** A new account (first and last name, e-mail, accepted terms; the rest optional), signed in at once. */
    private void register(HttpExchange exchange, String body) throws IOException {
        if (refusedEmpty(exchange, body, "first_name", "last_name", "email")) {
            return;
        }
        String email = Json.stringField(body, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            EventCoreServer.respond(exchange, 422, fieldError("email", "Enter a valid e-mail address"));
        } else if (!body.matches("(?s).*\"terms\"\\s*:\\s*true.*")) {
            EventCoreServer.respond(exchange, 422, fieldError("terms", "Accept the terms and conditions"));
        } else if (byEmail(email) != null) {
            EventCoreServer.respond(exchange, 409, fieldError("email", "An account with this e-mail address exists"));
        } else {
            Map<String, String> user = new LinkedHashMap<>();
            user.put("id", String.valueOf(10_000 + users.size()));
            user.put("email", email);
            String password = Json.stringField(body, "password");
            user.put("password", password == null ? "" : password);
            for (String field : List.of("first_name", "last_name", "gender", "date_of_birth", "country")) {
                String value = Json.stringField(body, field);
                user.put(field, value == null ? "" : value.trim());
            }
            user.put("pincode", String.format("%04d", (email.hashCode() & 0x7fffffff) % 10_000));
            user.put("private", "false");
            user.put("event_id", "");
            user.put("start_number", "");
            user.put("follows", "");
            users.add(user);
            EventCoreServer.respond(exchange, 200, userToken(user));
        }
    }

    private void changePassword(HttpExchange exchange, Map<String, String> user, String body) throws IOException {
        if (refusedEmpty(exchange, body, "current_password", "new_password")) {
            return;
        }
        if (!user.get("password").equals(Json.stringField(body, "current_password"))) {
            EventCoreServer.respond(exchange, 422, fieldError("current_password", "The current password is wrong"));
            return;
        }
        user.put("password", Json.stringField(body, "new_password"));
        EventCoreServer.respond(exchange, 200, userJson(user));
    }

    /** Answers 422 naming the first of [fields] that is missing or blank. */
    private static boolean refusedEmpty(HttpExchange exchange, String body, String... fields) throws IOException {
        for (String field : fields) {
            String value = Json.stringField(body, field);
            if (value == null || value.isBlank()) {
                EventCoreServer.respond(exchange, 422, fieldError(field, "This field is required"));
                return true;
            }
        }
        return false;
    }

    private static String fieldError(String field, String message) {
        return "{\"message\":" + Json.string(message) + ",\"errors\":{" + Json.string(field) + ":[" + Json.string(message) + "]},\"status\":422}";
    }

    private Map<String, String> byEmail(String email) {
        return users.stream().filter(u -> u.get("email").equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private String userToken(Map<String, String> user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return "{\"api_token\":{\"access_token\":" + Json.string(token) + ",\"token_type\":\"Bearer\"},\"user\":" + userJson(user) + "}";
    }

    static String userJson(Map<String, String> user) {
        Map<String, String> json = new LinkedHashMap<>();
        json.put("id", user.get("id"));
        for (String field : List.of("first_name", "last_name", "email", "avatar_url")) {
            json.put(field, Json.string(user.get(field)));
        }
        return Json.object(json);
    }
}

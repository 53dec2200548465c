package stubs.eventcore;

// Part of the event-core API stand-in (EventCoreServer, through AccountApi): the signed-in user changes or deletes
// their profile. POST profile takes the fields the settings and edit-profile screens send (names, e-mail address,
// date of birth, gender, country, privacy with its pin code, newsletter) and refuses an empty or malformed value
// (422) or an e-mail address another user has (409); the SportId user then has the new values (their sign-in e-mail
// too). DELETE profile removes the user.

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.eventcore.EventCoreServer.Json;

final class ProfileApi {
    private final SportIdServer sportId;

    ProfileApi(SportIdServer sportId) {
        this.sportId = sportId;
    }

    /** POST or DELETE profile for [user]; [profile] is their profile's JSON as it is then. */
    void handle(HttpExchange exchange, String method, Map<String, String> user, Supplier<String> profile) throws IOException {
        if (method.equals("DELETE")) {
            sportId.users().remove(user);
            EventCoreServer.respond(exchange, 200, "{}");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String refusal = null;
        String refused = null;
        for (String field : List.of("first_name", "last_name", "email", "date_of_birth", "gender", "country", "pincode")) {
            String value = Json.stringField(body, field);
            if (value == null && !body.matches("(?s).*\"" + field + "\"\\s*:.*")) {
                continue;
            }
            refusal = refusal(field, value == null ? "" : value.trim(), user);
            if (refusal != null) {
                refused = field;
                break;
            }
        }
        if (refusal == null && ProfileAvatar.refusal(body) != null) {
            refused = "avatar";
            refusal = ProfileAvatar.refusal(body);
        }
        Boolean makePrivate = flag(body, "is_private");
        if (refusal == null && Boolean.TRUE.equals(makePrivate) && user.get("pincode").isEmpty() && Json.stringField(body, "pincode") == null) {
            refused = "pincode";
            refusal = "Set a pin code before the account goes private";
        }
        if (refusal != null) {
            int status = refusal.startsWith("An account") ? 409 : 422;
            EventCoreServer.respond(exchange, status, "{\"message\":" + Json.string(refusal) + ",\"errors\":{" + Json.string(refused) + ":["
                    + Json.string(refusal) + "]},\"status\":" + status + "}");
            return;
        }
        for (String field : List.of("first_name", "last_name", "email", "date_of_birth", "gender", "country", "pincode")) {
            String value = Json.stringField(body, field);
            if (value != null) {
                user.put(field, field.equals("country") ? value.trim().toUpperCase(Locale.ROOT) : value.trim());
            }
        }
        ProfileAvatar.keep(user, body);
        if (makePrivate != null) {
            user.put("private", makePrivate.toString());
        }
        Boolean newsletter = flag(body, "newsletter");
        if (newsletter != null) {
            user.put("newsletter", newsletter.toString());
        }
        EventCoreServer.respond(exchange, 200, profile.get());
    }

    /** Why [value] can't be the user's [field], or null. */
    private String refusal(String field, String value, Map<String, String> user) {
        if (value.isEmpty()) {
            return "This field is required";
        }
        switch (field) {
            case "email":
                if (!value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return "Enter a valid e-mail address";
                }
                boolean taken = sportId.users().stream().anyMatch(u -> u != user && u.get("email").equalsIgnoreCase(value));
                return taken ? "An account with this e-mail address exists" : null;
            case "date_of_birth":
                try {
                    return LocalDate.parse(value).isAfter(LocalDate.now()) ? "The date of birth lies in the future" : null;
                } catch (DateTimeParseException e) {
                    return "Enter a date as yyyy-mm-dd";
                }
            case "gender":
                return List.of("male", "female", "other").contains(value) ? null : "Choose male, female or other";
            case "country":
                return value.matches("[A-Za-z]{2}") ? null : "Choose a country";
            case "pincode":
                return value.matches("\\d{4}") ? null : "A pin code has 4 digits";
            default:
                return null;
        }
    }

    /** A boolean member of the body, or null when it has none. */
    private static Boolean flag(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(true|false)").matcher(body);
        return m.find() ? Boolean.valueOf(m.group(1)) : null;
    }
}

/*
 * Stand-in for the event app's account host (R.string.host, the "looptijden" API), which can't be had here: log in
 * (POST /android/login), sign up (POST /android/aanmelden), both with the password in the form body, connect a
 * Facebook account (POST /android/connectfacebook, the access token in the form body) and update the profile
 * (POST /android/UpdateUserProfile). It starts with the accounts in data/accounts.json and keeps the ones signed up or
 * connected while it runs. The Facebook access token stands for the Facebook account (the real host asks Facebook whose
 * token it is).
 */
package stubs.eventserver;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountApi {
    /** The accounts by their lower-case user name (their e-mail address, or "facebook:" and the token) */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    AccountApi(JsonObject data) {
        for (JsonElement user : data.getAsJsonArray("Users")) {
            JsonObject account = user.getAsJsonObject().deepCopy();
            account.addProperty("UserGuid", UUID.randomUUID().toString());
            users.put(account.get("UserName").getAsString().toLowerCase(Locale.ROOT), account);
        }
    }

    /** The answer to an account request, or null when the path isn't one */
    byte[] handle(String method, String path, HttpExchange exchange) throws IOException {
        if (!"POST".equals(method) || !path.toLowerCase(Locale.ROOT).startsWith("/android/")) {
            return null;
        }
        Map<String, List<String>> query = EventServer.query(exchange);
        switch (path.substring("/android/".length()).toLowerCase(Locale.ROOT)) {
            case "login":
                return login(param(query, "username"), param(EventServer.form(exchange), "password"));
            case "aanmelden":
                return signUp(param(query, "email"), param(EventServer.form(exchange), "password"), param(query, "name"), Boolean.parseBoolean(param(query, "nieuwsbrief")));
            case "connectfacebook":
                return connectFacebook(param(EventServer.form(exchange), "accessToken"));
            case "updateuserprofile":
                return updateProfile(exchange);
            default:
                return null;
        }
    }

    private byte[] login(String userName, String password) {
        JsonObject account = users.get(userName.trim().toLowerCase(Locale.ROOT));
        if (account == null || password.isEmpty() || !password.equals(account.get("Password").getAsString())) {
            return refused("Wrong user name or password");
        }
        return loggedIn(account, false);
    }

    private byte[] signUp(String email, String password, String name, boolean newsletter) {
        String userName = email.trim().toLowerCase(Locale.ROOT);
        if (!userName.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.isEmpty() || name.trim().isEmpty()) {
            return refused("E-mail address, password and name are needed");
        }
        JsonObject account = new JsonObject();
        account.addProperty("UserName", userName);
        account.addProperty("Password", password);
        account.addProperty("Naam", name.trim());
        account.addProperty("Nieuwsbrief", newsletter);
        account.addProperty("UserGuid", UUID.randomUUID().toString());
        if (users.putIfAbsent(userName, account) != null) {
            return refused("There already is an account for " + userName);
        }
        return loggedIn(account, true);
    }

    private byte[] connectFacebook(String accessToken) {
        if (accessToken.isEmpty()) {
            return refused("No Facebook access token");
        }
        boolean isNew = !users.containsKey("facebook:" + accessToken);
        JsonObject account = users.computeIfAbsent("facebook:" + accessToken, key -> {
            JsonObject created = new JsonObject();
            created.addProperty("UserName", key);
            created.addProperty("Naam", "Facebook user");
            created.addProperty("FacebookAccessToken", accessToken);
            created.addProperty("UserGuid", UUID.randomUUID().toString());
            return created;
        });
        return loggedIn(account, isNew);
    }

    /** Stores the fields of the logged-in user (userGuid header) that the request's list updates */
    private byte[] updateProfile(HttpExchange exchange) throws IOException {
        String guid = exchange.getRequestHeaders().getFirst("userGuid");
        JsonObject account = users.values().stream().filter(user -> user.get("UserGuid").getAsString().equals(guid)).findFirst().orElse(null);
        if (account == null) {
            return refused("Not logged in");
        }
        JsonObject profile = account.has("Profile") ? account.getAsJsonObject("Profile") : new JsonObject();
        for (JsonElement update : JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray()) {
            profile.add(update.getAsJsonObject().get("Field").getAsString(), update.getAsJsonObject().get("Value"));
        }
        account.add("Profile", profile);
        JsonObject response = new JsonObject();
        response.addProperty("IsOk", true);
        return EventServer.json(response);
    }

    private static byte[] loggedIn(JsonObject account, boolean isNewUser) {
        JsonObject response = new JsonObject();
        response.addProperty("IsOk", true);
        response.addProperty("IsNewUser", isNewUser);
        response.addProperty("UserGuid", account.get("UserGuid").getAsString());
        response.addProperty("UserName", account.get("UserName").getAsString());
        response.addProperty("Naam", account.get("Naam").getAsString());
        JsonObject status = new JsonObject();
        status.addProperty("IsOk", true);
        status.add("PasfotoUrl", account.get("PasfotoUrl"));
        response.add("AccountStatus", status);
        return EventServer.json(response);
    }

    private static byte[] refused(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("IsOk", false);
        response.addProperty("Message", message);
        return EventServer.json(response);
    }

    private static String param(Map<String, List<String>> query, String name) {
        return query.getOrDefault(name, List.of("")).get(0);
    }
}

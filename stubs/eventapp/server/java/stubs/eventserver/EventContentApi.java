/*
 * Stand-in for the event app's content endpoints (part of the event's servers, see EventServer): the event's news,
 * tweets, notifications and photos (live API) and the weather (account host). Answers from its own data in data/
 * (news_{eventId}.json, twitter_{eventId}.json, notifications_{eventId}.json, photos_{eventId}.json, weather.json),
 * its relative dates resolved by EventServer: only what is published by now, newest first; the weather of the place
 * nearest to the requested coordinates, with the precipitation still to come.
 */
package stubs.eventserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EventContentApi {
    /** event/newsupdates|twitterupdates|notifications|photos/{eventId} */
    private static final Pattern FEED = Pattern.compile("^/event/(newsupdates|twitterupdates|notifications|photos)/(\\d+)$");
    private static final Pattern WEATHER = Pattern.compile("^/android/Weersinformatie$", Pattern.CASE_INSENSITIVE);

    private EventContentApi() {
    }

    /** The answer to a GET of one of these endpoints; null when the path isn't one of them or has no data */
    static byte[] get(String path, Map<String, List<String>> query) throws IOException {
        Matcher feed = FEED.matcher(path);
        if (feed.matches()) {
            String file = feed.group(1).replace("updates", "");
            return published(json(file + "_" + feed.group(2) + ".json"), file.equals("photos") ? "CreatDateUtc" : "Date");
        }
        if (WEATHER.matcher(path).matches() && query.containsKey("latitude") && query.containsKey("longitude")) {
            return weather(Double.parseDouble(query.get("latitude").get(0)), Double.parseDouble(query.get("longitude").get(0)));
        }
        return null;
    }

    /** The feed with only the items dated before now, newest first */
    private static byte[] published(JsonObject data, String dateField) {
        if (data == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("Items")) {
            if (millis(item.getAsJsonObject(), dateField) <= now) {
                items.add(item.getAsJsonObject());
            }
        }
        items.sort(Comparator.comparingLong((JsonObject item) -> millis(item, dateField)).reversed());
        JsonArray sorted = new JsonArray();
        items.forEach(sorted::add);
        data.add("Items", sorted);
        return data.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The forecast of the nearest place, its precipitation from now on */
    private static byte[] weather(double latitude, double longitude) throws IOException {
        JsonObject nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (JsonElement element : json("weather.json").getAsJsonArray("Places")) {
            JsonObject place = element.getAsJsonObject();
            double distance = Math.hypot(place.get("Latitude").getAsDouble() - latitude,
                    (place.get("Longitude").getAsDouble() - longitude) * Math.cos(Math.toRadians(latitude)));
            if (distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        JsonObject forecast = nearest.deepCopy();
        JsonArray coming = new JsonArray();
        long hourAgo = System.currentTimeMillis() - 3600000L;
        for (JsonElement rain : nearest.getAsJsonArray("Neerslag")) {
            if (millis(rain.getAsJsonObject(), "Tijdstip") >= hourAgo) {
                coming.add(rain);
            }
        }
        forecast.add("Neerslag", coming);
        return forecast.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject json(String name) throws IOException {
        byte[] data = EventServer.data(name);
        return data == null ? null : JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Milliseconds of a date in the server's /Date(milliseconds)/ form */
    private static long millis(JsonObject item, String field) {
        return Long.parseLong(item.get(field).getAsString().replaceAll("[^0-9-]", ""));
    }
}

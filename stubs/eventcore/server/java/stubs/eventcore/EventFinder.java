package stubs.eventcore;

// Part of the event-core API stand-in (EventCoreServer): finding events. It narrows the events list by a search text
// (query: part of the name or the city) and by distance (radius in km around latitude/longitude), serves the options of
// the events filter (GET events/filters, from the sports and countries of its own events), and adds each event's details
// (description, website, registration page) from data/event_details.tsv.

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class EventFinder {
    private static List<Map<String, String>> details;

    private EventFinder() {
    }

    /** The events that also contain the query in their name or city and lie within radius km of latitude/longitude. */
    static List<Map<String, String>> narrow(List<Map<String, String>> events, Map<String, String> query) {
        String text = query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> e : events) {
            String place = (e.get("name") + " " + e.get("city")).toLowerCase(Locale.ROOT);
            if (place.contains(text) && (query.get("radius") == null || query.get("latitude") == null
                    || kilometres(e, Double.parseDouble(query.get("latitude")), Double.parseDouble(query.get("longitude"))) <= Double.parseDouble(query.get("radius")))) {
                result.add(e);
            }
        }
        return result;
    }

    /** Great-circle distance from the event's place to the given point. */
    private static double kilometres(Map<String, String> e, double latitude, double longitude) {
        double lat1 = Math.toRadians(Double.parseDouble(e.get("latitude")));
        double lat2 = Math.toRadians(latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(longitude - Double.parseDouble(e.get("longitude")));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The events filter's fields: a search text, the sports and countries of the events, their state, dates, distance from the user. */
    static String filterOptions(List<Map<String, String>> events) {
        Set<String> sports = new LinkedHashSet<>();
        Map<String, String> countries = new LinkedHashMap<>();
        for (Map<String, String> e : events) {
            sports.addAll(List.of(e.get("all_sports").split(",")));
            countries.put(e.get("country_code"), e.get("country_name"));
        }
        Map<String, String> sportOptions = new LinkedHashMap<>();
        sports.forEach(s -> sportOptions.put(s, s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1)));
        return "[" + option("query", "Search", "Name or city", "text_input", null, 0) + ","
                + option("sport", "Sport", "All sports", "text_picker", sportOptions, 1) + ","
                + option("country", "Country", "All countries", "text_picker", countries, 2).replace("}", ",\"screen\":\"locations\"}") + ","
                + option("state", "Status", "Any status", "text_picker", Map.of("before", "Upcoming", "during", "Live", "after", "Finished"), 3) + ","
                + option("date", "Date", "Any date", "date_picker", null, 4) + ","
                + option("radius", "Distance from you", null, "slider", null, 5).replace("}", ",\"min_value\":10,\"max_value\":500,\"button_title\":\"km\"}") + "]";
    }

    private static String option(String key, String title, String placeholder, String inputType, Map<String, String> options, int order) {
        Map<String, String> json = new LinkedHashMap<>();
        json.put("key", EventCoreServer.Json.string(key));
        json.put("title", EventCoreServer.Json.string(title));
        json.put("placeholder", EventCoreServer.Json.string(placeholder));
        json.put("input_type", EventCoreServer.Json.string(inputType));
        if (options != null) {
            List<String> items = new ArrayList<>();
            new java.util.TreeMap<>(options).forEach((k, v) -> items.add("{\"key\":" + EventCoreServer.Json.string(k) + ",\"title\":" + EventCoreServer.Json.string(v) + "}"));
            json.put("options", "[" + String.join(",", items) + "]");
        }
        json.put("order", String.valueOf(order));
        return EventCoreServer.Json.object(json);
    }

    /** The event's description, website and registration page, as members of its JSON. */
    static synchronized Map<String, String> details(String eventId) {
        try {
            if (details == null) {
                details = EventCoreServer.Tsv.read("event_details.tsv");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, String> json = new LinkedHashMap<>();
        details.stream().filter(d -> d.get("id").equals(eventId)).findFirst().ifPresent(d -> {
            json.put("description", EventCoreServer.Json.string(d.get("description")));
            json.put("website", EventCoreServer.Json.string(d.get("website")));
            json.put("register_url", EventCoreServer.Json.string(d.get("register_url")));
        });
        return json;
    }
}

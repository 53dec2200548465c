/*
 * Stand-in for the event app's results API and its elite athletes list (parts of the live API), which can't be had
 * here; EventServer hands it the requests it doesn't answer itself.
 * Results: each participant's finish (chip and gun time, validity) in results_{eventId}.json, joined with their
 * registration in participants_{eventId}.json and ranked per race (overall, gender and category positions, splits at
 * an even pace). They are published once the event's live tracking has ended (LiveTrackingAvailableTillUtc of its
 * configuration); before that the races have no results. Served: the first places of each race
 * (results/{id}/overall), the search by name or bib (results/{id}/search?q=) and the results of given participants
 * (results/{id}/find/externalIds?id=, find/bibs?bibs=, find/chipcodes?chipcodes=).
 * Elite athletes: the registrations with a bio in athletes_{eventId}.json (participants/{id}/withbio).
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
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ResultsApi {
    private static final Pattern RESULTS = Pattern.compile("^/results/(\\d+)/(overall|search|find/externalIds|find/bibs|find/chipcodes)$");
    private static final Pattern WITH_BIO = Pattern.compile("^/participants/(\\d+)/withbio$");

    private ResultsApi() {
    }

    static byte[] answer(String path, Map<String, List<String>> query) throws IOException {
        Matcher withBio = WITH_BIO.matcher(path);
        if (withBio.matches()) {
            return withBio(withBio.group(1));
        }
        Matcher request = RESULTS.matcher(path);
        JsonObject event = request.matches() ? EventServer.participantsData(request.group(1)) : null;
        JsonObject data = event == null ? null : jsonData("results_" + request.group(1) + ".json");
        if (data == null) {
            return null;
        }
        int eventId = Integer.parseInt(request.group(1));
        String resultsUrl = EventServer.text(data, "ResultsUrl");
        List<JsonObject> races = published(eventId) ? rank(eventId, event, data) : List.of();
        JsonObject response = new JsonObject();
        switch (request.group(2)) {
            case "overall":
                return raceResults(eventId, resultsUrl, races, data.get("OverallPerRace").getAsInt(), result -> true);
            case "search":
                String q = query.getOrDefault("q", List.of("")).get(0).trim().toLowerCase(Locale.ROOT);
                return raceResults(eventId, resultsUrl, races, Integer.MAX_VALUE, result -> !q.isEmpty()
                        && (q.equals(registrationText(result, "Bibtag").toLowerCase(Locale.ROOT)) || EventServer.nameMatches(result.getAsJsonObject("Registration"), q)));
            case "find/chipcodes":
                List<String> chipcodes = query.getOrDefault("chipcodes", List.of());
                return raceResults(eventId, resultsUrl, races, Integer.MAX_VALUE, result -> chipcodes.contains(registrationText(result, "Chipcode")));
            default:
                List<String> ids = query.getOrDefault(request.group(2).endsWith("bibs") ? "bibs" : "id", List.of());
                String field = request.group(2).endsWith("bibs") ? "Bibtag" : "ExternalId";
                JsonArray found = new JsonArray();
                for (JsonObject race : races) {
                    for (JsonElement result : race.getAsJsonArray("Results")) {
                        if (ids.contains(registrationText(result.getAsJsonObject(), field))) {
                            found.add(result);
                        }
                    }
                }
                response.add("Results", found);
                return EventServer.json(response);
        }
    }

    /** The races with the results that match, at most the given number of each, and how many a race has in all */
    private static byte[] raceResults(int eventId, String resultsUrl, List<JsonObject> races, int perRace, Predicate<JsonObject> matches) {
        JsonArray raceResults = new JsonArray();
        for (JsonObject race : races) {
            JsonArray results = new JsonArray();
            for (JsonElement result : race.getAsJsonArray("Results")) {
                if (results.size() < perRace && matches.test(result.getAsJsonObject())) {
                    results.add(result);
                }
            }
            if (!results.isEmpty()) {
                JsonObject raceResult = race.deepCopy();
                raceResult.addProperty("TotalResults", perRace == Integer.MAX_VALUE ? results.size() : race.getAsJsonArray("Results").size());
                raceResult.add("Results", results);
                raceResults.add(raceResult);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("EventId", eventId);
        response.addProperty("ResultsUrl", resultsUrl);
        response.add("RaceResults", raceResults);
        return EventServer.json(response);
    }

    /** Each race with its results: the valid ones by chip time, then the others (no positions) */
    private static List<JsonObject> rank(int eventId, JsonObject event, JsonObject data) throws IOException {
        List<JsonObject> races = new ArrayList<>();
        for (JsonElement raceElement : event.getAsJsonArray("Races")) {
            JsonObject race = raceElement.getAsJsonObject();
            List<JsonObject[]> finishes = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("Results")) {
                JsonObject registration = registration(eventId, event, EventServer.text(element.getAsJsonObject(), "ExternalId"));
                if (registration.get("RaceId").getAsInt() == race.get("Id").getAsInt()) {
                    finishes.add(new JsonObject[] {element.getAsJsonObject(), registration});
                }
            }
            finishes.sort(Comparator.comparing((JsonObject[] finish) -> !valid(finish[0]))
                    .thenComparingInt(finish -> valid(finish[0]) ? finish[0].get("ChipTimeInS").getAsInt() : 0));
            JsonArray results = new JsonArray();
            for (JsonObject[] finish : finishes) {
                results.add(result(race, finish, finishes, EventServer.text(data, "ResultsUrl")));
            }
            JsonObject raceResults = new JsonObject();
            raceResults.addProperty("RaceId", race.get("Id").getAsInt());
            raceResults.addProperty("Name", EventServer.text(race, "Name"));
            raceResults.addProperty("ResultsUrl", EventServer.text(data, "ResultsUrl") + "?race=" + race.get("Id").getAsInt());
            raceResults.add("Results", results);
            races.add(raceResults);
        }
        return races;
    }

    private static JsonObject result(JsonObject race, JsonObject[] finish, List<JsonObject[]> finishes, String resultsUrl) throws IOException {
        JsonObject registration = finish[1];
        JsonObject result = new JsonObject();
        result.addProperty("RaceId", race.get("Id").getAsInt());
        result.addProperty("Chipcode", EventServer.text(registration, "Chipcode"));
        result.addProperty("ResultUrl", resultsUrl + "/" + EventServer.text(registration, "ExternalId"));
        result.add("Registration", registration);
        result.addProperty("Validity", EventServer.text(finish[0], "Validity"));
        result.addProperty("DetailsLoaded", true);
        JsonArray splits = new JsonArray();
        result.add("Splits", splits);
        result.add("Legs", new JsonArray());   // single-sport races: no legs
        if (!valid(finish[0])) {
            return result;
        }
        int time = finish[0].get("ChipTimeInS").getAsInt();
        int distance = race.get("DistanceInM").getAsInt();
        result.addProperty("ChipTimeInS", time);
        result.addProperty("GunTimeInS", finish[0].get("GunTimeInS").getAsInt());
        result.addProperty("SpeedInKmH", speed(distance, time));
        result.addProperty("DisplayTime", clock(time));
        result.addProperty("OverallPosition", finishes.indexOf(finish) + 1);
        result.addProperty("GenderPosition", position(finish, finishes, "IsMale"));
        result.addProperty("CategoryPosition", position(finish, finishes, "CategoryInRace"));
        for (JsonElement element : race.getAsJsonArray("Splits")) {
            int splitDistance = element.getAsJsonObject().get("DistanceInM").getAsInt();
            if (splitDistance > 0) {
                int splitTime = (int) Math.round((double) time * splitDistance / distance);
                JsonObject split = new JsonObject();
                split.addProperty("Name", EventServer.text(element.getAsJsonObject(), "Name"));
                split.addProperty("DistanceInM", splitDistance);
                split.addProperty("TimeInS", splitTime);
                split.addProperty("SpeedInKmH", speed(splitDistance, splitTime));
                int pace = (int) Math.round(splitTime * 1000.0 / splitDistance);
                split.addProperty("Pace", String.format(Locale.ROOT, "%d:%02d /km", pace / 60, pace % 60));
                splits.add(split);
            }
        }
        JsonObject video = MediaApi.video(EventServer.text(registration, "EventId"), registration, resultsUrl);
        if (video != null) {
            result.add("Video", video);
        }
        return result;
    }

    /** The place among the valid finishers who share the registration's value of the field (gender, category) */
    private static int position(JsonObject[] finish, List<JsonObject[]> finishes, String field) {
        int position = 1;
        for (JsonObject[] other : finishes.subList(0, finishes.indexOf(finish))) {
            if (EventServer.text(other[1], field).equals(EventServer.text(finish[1], field))) {
                position++;
            }
        }
        return position;
    }

    /** The elite athletes: the registrations that have a bio */
    private static byte[] withBio(String eventId) throws IOException {
        JsonObject event = EventServer.participantsData(eventId);
        JsonObject athletes = event == null ? null : jsonData("athletes_" + eventId + ".json");
        if (athletes == null) {
            return null;
        }
        JsonArray registrations = new JsonArray();
        for (JsonElement element : athletes.getAsJsonArray("Athletes")) {
            JsonObject registration = registration(Integer.parseInt(eventId), event, EventServer.text(element.getAsJsonObject(), "ExternalId"));
            registration.addProperty("AthleteBioUrl", EventServer.text(element.getAsJsonObject(), "AthleteBioUrl"));
            registrations.add(registration);
        }
        JsonObject response = new JsonObject();
        response.addProperty("RegistrationsAvailable", !registrations.isEmpty());
        response.add("Registrations", registrations);
        return EventServer.json(response);
    }

    /** A participant's registration as the live API gives it */
    static JsonObject registration(int eventId, JsonObject event, String externalId) {
        for (JsonElement element : event.getAsJsonArray("Registrations")) {
            if (externalId.equals(EventServer.text(element.getAsJsonObject(), "ExternalId"))) {
                JsonObject registration = element.getAsJsonObject().deepCopy();
                registration.remove("Progress");
                registration.addProperty("EventId", eventId);
                return registration;
            }
        }
        throw new IllegalStateException("No participant " + externalId + " in the event data");
    }

    /** Whether the results are out: the event's live tracking has ended */
    private static boolean published(int eventId) throws IOException {
        JsonObject configuration = jsonData("event_configuration_" + eventId + ".json");
        return configuration != null
                && EventServer.dateMillis(EventServer.text(configuration.getAsJsonObject("Configuration"), "LiveTrackingAvailableTillUtc")) < System.currentTimeMillis();
    }

    private static boolean valid(JsonObject finish) {
        return "0".equals(EventServer.text(finish, "Validity"));
    }

    private static String registrationText(JsonObject result, String field) {
        return EventServer.text(result.getAsJsonObject("Registration"), field);
    }

    static double speed(int distanceInM, int timeInS) {
        return timeInS == 0 ? 0 : Math.round(distanceInM * 36.0 / timeInS) / 10.0;
    }

    static String clock(int seconds) {
        return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    static JsonObject jsonData(String name) throws IOException {
        byte[] data = EventServer.data(name);
        return data == null ? null : JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}

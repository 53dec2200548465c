/*
 * The live API's live ranking, part of the event server stand-in (EventServer), computed from
 * data/participants_{eventId}.json: at each timeline of a race (its splits after the start, ids as in
 * RacesApi) the participants who passed it rank by their time there, overall, among their gender and
 * among their category.
 * - A position (GET position/{eventId}) carries its participant's ranks at the last timeline passed ("lr");
 * - GET position/{eventId}/{chipcode}/liveranking: the participant's ranks at every timeline passed ("perTimeline") and
 *   the rankings at the last one (each entry: rank, time, the difference to the participant, the registration).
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
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LiveRankingApi {
    private static final Pattern LIVE_RANKING = Pattern.compile("^/position/(\\d+)/([^/]+)/liveranking$");

    private LiveRankingApi() {
    }

    /** The participant's rankings (null: not a live ranking request, or a participant the event doesn't have) */
    static byte[] answer(String method, String path) throws IOException {
        Matcher liveRanking = LIVE_RANKING.matcher(path);
        JsonObject event = "GET".equals(method) && liveRanking.matches() ? EventServer.participantsData(liveRanking.group(1)) : null;
        JsonObject registration = event == null ? null : byChipcode(event, liveRanking.group(2));
        if (registration == null) {
            return null;
        }
        JsonObject race = EventServer.race(event, registration.get("RaceId").getAsInt());
        JsonArray perTimeline = new JsonArray();
        int last = 0;
        for (int split = 1; split < race.getAsJsonArray("Splits").size(); split++) {
            JsonObject summary = summary(event, race, split, registration);
            if (summary != null) {
                perTimeline.add(summary);
                last = split;
            }
        }
        JsonObject response = new JsonObject();
        response.add("perTimeline", perTimeline);
        if (last > 0) {
            int eventId = Integer.parseInt(liveRanking.group(1));
            response.add("overall", entries(event, eventId, race, last, registration, other -> true));
            response.add("gender", entries(event, eventId, race, last, registration, other -> other.get("IsMale").equals(registration.get("IsMale"))));
            response.add("category", entries(event, eventId, race, last, registration, other -> other.get("CategoryInRace").equals(registration.get("CategoryInRace"))));
        }
        return EventServer.json(response);
    }

    /** The positions, each with its participant's ranks at the last timeline passed */
    static byte[] withRanks(byte[] answer, String eventId) throws IOException {
        JsonObject event = EventServer.participantsData(eventId);
        if (answer == null || event == null) {
            return answer;
        }
        JsonObject response = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : response.getAsJsonArray("positions")) {
            JsonObject position = element.getAsJsonObject();
            JsonObject registration = byChipcode(event, EventServer.text(position, "cc"));
            if (registration != null) {
                JsonObject race = EventServer.race(event, registration.get("RaceId").getAsInt());
                for (int split = race.getAsJsonArray("Splits").size() - 1; split > 0 && !position.has("lr"); split--) {
                    JsonObject summary = summary(event, race, split, registration);
                    if (summary != null) {
                        position.add("lr", summary);
                    }
                }
            }
        }
        return EventServer.json(response);
    }

    /** The participant's ranks at a timeline (null: not passed) */
    private static JsonObject summary(JsonObject event, JsonObject race, int split, JsonObject registration) {
        List<JsonObject> passed = passed(event, race, split);
        if (!passed.contains(registration)) {
            return null;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("tid", race.get("Id").getAsInt() * 1000 + split);
        summary.add("o", rank(passed, registration, other -> true));
        summary.add("g", rank(passed, registration, other -> other.get("IsMale").equals(registration.get("IsMale"))));
        summary.add("c", rank(passed, registration, other -> other.get("CategoryInRace").equals(registration.get("CategoryInRace"))));
        return summary;
    }

    private static JsonObject rank(List<JsonObject> passed, JsonObject registration, Predicate<JsonObject> inRanking) {
        List<JsonObject> ranking = passed.stream().filter(inRanking).toList();
        JsonObject rank = new JsonObject();
        rank.addProperty("r", ranking.indexOf(registration) + 1);
        rank.addProperty("t", ranking.size());
        return rank;
    }

    private static JsonArray entries(JsonObject event, int eventId, JsonObject race, int split, JsonObject registration, Predicate<JsonObject> inRanking) {
        int distance = race.getAsJsonArray("Splits").get(split).getAsJsonObject().get("DistanceInM").getAsInt();
        int own = timeAt(registration, distance);
        JsonArray entries = new JsonArray();
        for (JsonObject other : passed(event, race, split).stream().filter(inRanking).toList()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("rank", entries.size() + 1);
            entry.addProperty("t", timeAt(other, distance));
            entry.addProperty("d", timeAt(other, distance) - own);
            JsonObject shown = other.deepCopy();
            shown.remove("Progress");
            shown.remove("Pin");
            shown.addProperty("EventId", eventId);
            entry.add("reg", shown);
            entries.add(entry);
        }
        return entries;
    }

    /** The race's participants who passed a split, fastest there first */
    private static List<JsonObject> passed(JsonObject event, JsonObject race, int split) {
        int distance = race.getAsJsonArray("Splits").get(split).getAsJsonObject().get("DistanceInM").getAsInt();
        List<JsonObject> passed = new ArrayList<>();
        for (JsonElement element : event.getAsJsonArray("Registrations")) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("RaceId").equals(race.get("Id")) && other.getAsJsonObject("Progress").get("DistanceInM").getAsInt() >= distance) {
                passed.add(other);
            }
        }
        passed.sort(Comparator.comparingInt(other -> timeAt(other, distance)));
        return passed;
    }

    private static int timeAt(JsonObject registration, int distance) {
        JsonObject progress = registration.getAsJsonObject("Progress");
        return (int) Math.round((double) progress.get("TimeInS").getAsInt() * distance / progress.get("DistanceInM").getAsInt());
    }

    static JsonObject byChipcode(JsonObject event, String chipcode) {
        for (JsonElement element : event.getAsJsonArray("Registrations")) {
            if (chipcode.equals(EventServer.text(element.getAsJsonObject(), "Chipcode"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}

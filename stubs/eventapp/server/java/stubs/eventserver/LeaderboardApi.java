/*
 * Stand-in for the event app's leaderboard API (part of the live API), which can't be had here; EventServer hands it
 * the leaderboard/ requests. The event's leaderboards are in leaderboards_{eventId}.json: each ranks one race's runners
 * (all, or only men, Gender 1, or women, Gender 2, at most Size of them), or, with a CustomCalculationMode, the clubs
 * (Clubs: external id -> club) on the sum (1), average (2) or slowest (3) time of their runners, if they have at least
 * MinResultsCount. A leaderboard's race comes with its timelines (its splits, furthest first) and the positions at each,
 * computed from the participants' progress in participants_{eventId}.json at their own pace.
 * Served: leaderboard/list/{id}, leaderboard/merged/{id}/definition/{definition} and a club's runners at a timeline,
 * leaderboard/merged/{id}/definition/{definition}/timeline/{timeline}/ranks?customRanking={club}.
 */
package stubs.eventserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LeaderboardApi {
    private static final Pattern LIST = Pattern.compile("^/leaderboard/list/(\\d+)$");
    private static final Pattern DEFINITION = Pattern.compile("^/leaderboard/merged/(\\d+)/definition/(\\d+)(?:/timeline/(\\d+)/ranks)?$");

    private LeaderboardApi() {
    }

    static byte[] answer(String path, Map<String, List<String>> query) throws IOException {
        Matcher list = LIST.matcher(path);
        Matcher definition = DEFINITION.matcher(path);
        String eventId = list.matches() ? list.group(1) : definition.matches() ? definition.group(1) : null;
        JsonObject event = eventId == null ? null : EventServer.participantsData(eventId);
        JsonObject data = event == null ? null : ResultsApi.jsonData("leaderboards_" + eventId + ".json");
        if (data == null) {
            return null;
        }
        JsonObject response = new JsonObject();
        if (list.matches()) {
            JsonArray definitions = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("Definitions")) {
                JsonObject copy = element.getAsJsonObject().deepCopy();
                copy.addProperty("EventId", Integer.parseInt(eventId));
                definitions.add(copy);
            }
            response.add("Definitions", definitions);
            return EventServer.json(response);
        }
        JsonObject leaderboard = null;
        for (JsonElement element : data.getAsJsonArray("Definitions")) {
            if (element.getAsJsonObject().get("Id").getAsString().equals(definition.group(2))) {
                leaderboard = element.getAsJsonObject();
            }
        }
        if (leaderboard == null) {
            return null;
        }
        JsonObject race = EventServer.race(event, leaderboard.get("RaceId").getAsInt());
        List<JsonObject> splits = new ArrayList<>();
        for (JsonElement element : race.getAsJsonArray("Splits")) {
            if (element.getAsJsonObject().get("DistanceInM").getAsInt() > 0) {
                splits.add(0, element.getAsJsonObject());
            }
        }
        if (definition.group(3) != null) {
            // a club's runners at a timeline
            JsonObject split = timeline(race, splits, Integer.parseInt(definition.group(3)));
            String club = query.getOrDefault("customRanking", List.of("")).get(0);
            if (split == null) {
                return null;
            }
            JsonArray positions = new JsonArray();
            for (JsonObject position : runners(Integer.parseInt(eventId), event, data, leaderboard, race, splits, split)) {
                if (club.equals(EventServer.text(position.getAsJsonObject("Registration"), "CustomRanking"))) {
                    positions.add(position);
                }
            }
            response.add("positions", rerank(positions));
            return EventServer.json(response);
        }
        JsonArray timelines = new JsonArray();
        for (JsonObject split : splits) {
            List<JsonObject> runners = runners(Integer.parseInt(eventId), event, data, leaderboard, race, splits, split);
            JsonObject timeline = new JsonObject();
            timeline.addProperty("TimelineId", timelineId(race, splits, split));
            timeline.addProperty("Name", EventServer.text(split, "Name"));
            timeline.addProperty("NameSlug", EventServer.text(split, "Name").toLowerCase().replace(' ', '-'));
            timeline.addProperty("DistanceFromStartInMeters", split.get("DistanceInM").getAsInt());
            if (!runners.isEmpty()) {
                timeline.addProperty("FirstPassing", runners.get(0).get("PassingTime").getAsString());
            }
            timeline.add("Positions", leaderboard.has("CustomCalculationMode") ? clubs(leaderboard, runners) : limit(leaderboard, runners));
            timelines.add(timeline);
        }
        JsonObject raceBoard = new JsonObject();
        raceBoard.addProperty("RaceId", race.get("Id").getAsInt());
        raceBoard.addProperty("RaceName", EventServer.text(race, "Name"));
        raceBoard.addProperty("TotalDistanceInM", race.get("DistanceInM").getAsInt());
        raceBoard.add("Timelines", timelines);
        JsonArray races = new JsonArray();
        races.add(raceBoard);
        JsonObject board = new JsonObject();
        board.addProperty("EventId", Integer.parseInt(eventId));
        board.addProperty("EventName", EventServer.text(leaderboard, "Name"));
        board.addProperty("DisplayMode", leaderboard.has("DisplayMode") ? leaderboard.get("DisplayMode").getAsInt() : 0);
        board.add("Races", races);
        response.add("leaderboard", board);
        return EventServer.json(response);
    }

    /** The leaderboard's runners who passed the split, fastest there first */
    private static List<JsonObject> runners(int eventId, JsonObject event, JsonObject data, JsonObject leaderboard, JsonObject race, List<JsonObject> splits, JsonObject split) {
        int splitDistance = split.get("DistanceInM").getAsInt();
        long start = EventServer.dateMillis(EventServer.text(race, "StartTimeUtc"));
        int gender = leaderboard.has("Gender") ? leaderboard.get("Gender").getAsInt() : 0;
        List<JsonObject> positions = new ArrayList<>();
        for (JsonElement element : event.getAsJsonArray("Registrations")) {
            JsonObject runner = element.getAsJsonObject();
            JsonObject progress = runner.getAsJsonObject("Progress");
            boolean male = runner.get("IsMale").getAsBoolean();
            if (runner.get("RaceId").getAsInt() != race.get("Id").getAsInt() || progress.get("DistanceInM").getAsInt() < splitDistance
                    || gender == 1 && !male || gender == 2 && male) {
                continue;
            }
            int time = (int) Math.round(progress.get("TimeInS").getAsDouble() * splitDistance / progress.get("DistanceInM").getAsInt());
            JsonObject registration = ResultsApi.registration(eventId, event, EventServer.text(runner, "ExternalId"));
            if (data.getAsJsonObject("Clubs").has(EventServer.text(runner, "ExternalId"))) {
                registration.addProperty("CustomRanking", data.getAsJsonObject("Clubs").get(EventServer.text(runner, "ExternalId")).getAsString());
            }
            JsonObject position = new JsonObject();
            position.addProperty("ChipCode", EventServer.text(runner, "Chipcode"));
            position.addProperty("TimeInS", time);
            position.addProperty("PassingTime", "/Date(" + (start + time * 1000L) + ")/");
            position.add("Registration", registration);
            position.addProperty("LastTimelineId", timelineId(race, splits, split));
            position.addProperty("LastTimelineName", EventServer.text(split, "Name"));
            positions.add(position);
        }
        positions.sort(Comparator.comparingInt(position -> position.get("TimeInS").getAsInt()));
        return positions;
    }

    /** The clubs with enough runners past the timeline, ranked on the leaderboard's calculation of their times */
    private static JsonArray clubs(JsonObject leaderboard, List<JsonObject> runners) {
        Map<String, List<Integer>> times = new LinkedHashMap<>();
        for (JsonObject runner : runners) {
            String club = EventServer.text(runner.getAsJsonObject("Registration"), "CustomRanking");
            if (!club.isEmpty()) {
                times.computeIfAbsent(club, c -> new ArrayList<>()).add(runner.get("TimeInS").getAsInt());
            }
        }
        int mode = leaderboard.get("CustomCalculationMode").getAsInt();
        int minimum = leaderboard.has("MinResultsCount") ? leaderboard.get("MinResultsCount").getAsInt() : 1;
        List<JsonObject> clubs = new ArrayList<>();
        times.forEach((club, clubTimes) -> {
            if (clubTimes.size() >= minimum) {
                int sum = clubTimes.stream().mapToInt(Integer::intValue).sum();
                JsonObject position = new JsonObject();
                position.addProperty("DisplayString", club);
                position.addProperty("TimeInS", mode == 1 ? sum : mode == 2 ? Math.round((float) sum / clubTimes.size()) : clubTimes.get(clubTimes.size() - 1));
                position.add("LastTimelineId", runners.get(0).get("LastTimelineId"));
                position.add("LastTimelineName", runners.get(0).get("LastTimelineName"));
                clubs.add(position);
            }
        });
        clubs.sort(Comparator.comparingInt(position -> position.get("TimeInS").getAsInt()));
        return limit(leaderboard, clubs);
    }

    /** At most the leaderboard's size of positions */
    private static JsonArray limit(JsonObject leaderboard, List<JsonObject> positions) {
        int size = leaderboard.has("Size") ? leaderboard.get("Size").getAsInt() : Integer.MAX_VALUE;
        JsonArray limited = new JsonArray();
        positions.stream().limit(size).forEach(limited::add);
        return rerank(limited);
    }

    /** Ranks the positions in their order, with each one's time behind the first */
    private static JsonArray rerank(JsonArray positions) {
        for (int i = 0; i < positions.size(); i++) {
            JsonObject position = positions.get(i).getAsJsonObject();
            position.addProperty("Rank", i + 1);
            position.addProperty("DiffInS", position.get("TimeInS").getAsInt() - positions.get(0).getAsJsonObject().get("TimeInS").getAsInt());
        }
        return positions;
    }

    private static int timelineId(JsonObject race, List<JsonObject> splits, JsonObject split) {
        return race.get("Id").getAsInt() * 100 + splits.size() - splits.indexOf(split);
    }

    private static JsonObject timeline(JsonObject race, List<JsonObject> splits, int timelineId) {
        for (JsonObject split : splits) {
            if (timelineId(race, splits, split) == timelineId) {
                return split;
            }
        }
        return null;
    }
}

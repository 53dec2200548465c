/*
 * The races' sports for live tracking, part of the event server stand-in (EventServer): a race that RacesApi answers
 * (GET event/races/{eventId}) is running, in one leg, unless data/participants_{eventId}.json gives the race's sport and
 * legs (a multi-sport race: each split then names its leg); a race that has no course in courses_{eventId}.json gets
 * the path through its splits, bent between two so that it is as long as the race (in Google's encoded polyline form),
 * and its start and finish as points of interest. A position (GET position/{eventId}) in such a race carries the
 * participant's progress in each leg and the leg of each split with the time within the leg.
 * The live map draws them; the participant's screen names the race and its start.
 */
package stubs.eventserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class LiveTrackingRacesApi {
    private static final String RUNNING = "1";
    private static final String START = "1";
    private static final String FINISH = "2";

    private LiveTrackingRacesApi() {
    }

    /**
     * Completes a race that RacesApi answers: its sport, start time and legs, and for a race without a course of its
     * own the path through its splits with its start and finish
     */
    static void withSport(JsonObject race, JsonObject summary) {
        JsonArray splits = race.getAsJsonArray("Splits");
        summary.add("SportType", race.has("SportType") ? race.get("SportType") : new JsonPrimitive(RUNNING));
        summary.add("StartTimeLocal", race.get("StartTimeUtc"));
        summary.add("Legs", race.has("Legs") ? race.get("Legs") : new JsonArray());
        if (summary.has("PathEncoded")) {
            return;
        }
        StringBuilder encoded = new StringBuilder();
        long[] previous = {0, 0};
        for (int i = 0; i < splits.size(); i++) {
            JsonObject split = splits.get(i).getAsJsonObject();
            double[] at = {split.get("Lat").getAsDouble(), split.get("Lng").getAsDouble()};
            if (i > 0) {
                double[] bend = bend(splits.get(i - 1).getAsJsonObject(), split);
                previous[0] = encode(encoded, bend[0], previous[0]);
                previous[1] = encode(encoded, bend[1], previous[1]);
            }
            previous[0] = encode(encoded, at[0], previous[0]);
            previous[1] = encode(encoded, at[1], previous[1]);
        }
        summary.addProperty("PathEncoded", encoded.toString());
        JsonArray points = new JsonArray();
        points.add(point(race.get("Id").getAsInt() * 100 + 90, splits.get(0).getAsJsonObject(), START));
        points.add(point(race.get("Id").getAsInt() * 100 + 91, splits.get(splits.size() - 1).getAsJsonObject(), FINISH));
        summary.add("PointsOfInterest", points);
    }

    /** The positions, in a race of several legs each with the participant's progress in every leg and the leg of each split */
    static byte[] withLegs(byte[] answer, String eventId) throws IOException {
        JsonObject event = EventServer.participantsData(eventId);
        if (answer == null || event == null) {
            return answer;
        }
        JsonObject response = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : response.getAsJsonArray("positions")) {
            JsonObject position = element.getAsJsonObject();
            JsonObject registration = LiveRankingApi.byChipcode(event, EventServer.text(position, "cc"));
            JsonObject race = registration == null ? null : EventServer.race(event, registration.get("RaceId").getAsInt());
            if (race != null && race.has("Legs") && position.has("splits")) {
                JsonObject progress = registration.getAsJsonObject("Progress");
                position.add("legs", legs(race, progress));
                JsonArray splits = position.getAsJsonArray("splits");
                for (int i = 0; i < splits.size(); i++) {
                    JsonObject split = splits.get(i).getAsJsonObject();
                    JsonElement leg = race.getAsJsonArray("Splits").get(i).getAsJsonObject().get("LegId");
                    split.add("l", leg);
                    // the time within the leg: from when the participant reached (or will reach) its start, at their pace
                    int legStart = 0;
                    for (JsonElement before : race.getAsJsonArray("Legs")) {
                        legStart += before.getAsJsonObject().get("Id").getAsInt() < leg.getAsInt() ? before.getAsJsonObject().get("DistanceInM").getAsInt() : 0;
                    }
                    int legStartTime = (int) Math.round(progress.get("TimeInS").getAsDouble() * legStart / Math.max(1, progress.get("DistanceInM").getAsInt()));
                    split.addProperty("lt", Math.max(0, (split.has("t") ? split.get("t") : split.get("et")).getAsInt() - legStartTime));
                }
            }
        }
        return EventServer.json(response);
    }

    /** The participant's progress in each leg of the race (in order, ids rising): id, distance done, percentage, passed, time spent there */
    static JsonArray legs(JsonObject race, JsonObject progress) {
        int distance = progress.get("DistanceInM").getAsInt();
        int time = progress.get("TimeInS").getAsInt();
        JsonArray legs = new JsonArray();
        int start = 0;
        for (JsonElement element : race.getAsJsonArray("Legs")) {
            int length = element.getAsJsonObject().get("DistanceInM").getAsInt();
            int done = Math.max(0, Math.min(length, distance - start));
            JsonObject leg = new JsonObject();
            leg.add("id", element.getAsJsonObject().get("Id"));
            leg.addProperty("d", done);
            leg.addProperty("pc", done * 100 / length);
            leg.addProperty("p", distance >= start + length);
            leg.addProperty("t", distance > 0 ? (int) Math.round((double) time * done / distance) : 0);
            legs.add(leg);
            start += length;
        }
        return legs;
    }

    private static JsonObject point(int id, JsonObject split, String type) {
        JsonObject point = new JsonObject();
        point.addProperty("Id", id);
        point.add("Name", split.get("Name"));
        point.add("DistanceFromStartInM", split.get("DistanceInM"));
        point.add("Latitude", split.get("Lat"));
        point.add("Longitude", split.get("Lng"));
        point.addProperty("Importance", 2);
        point.addProperty("Type", type);
        return point;
    }

    /**
     * The point between two splits where the course bends, so that the way through it is as long as the distance
     * between the splits (the way straight between them is shorter)
     */
    private static double[] bend(JsonObject from, JsonObject to) {
        double metresPerDegree = 6371000 * Math.PI / 180;
        double scale = Math.cos(Math.toRadians(from.get("Lat").getAsDouble()));
        double north = (to.get("Lat").getAsDouble() - from.get("Lat").getAsDouble()) * metresPerDegree;
        double east = (to.get("Lng").getAsDouble() - from.get("Lng").getAsDouble()) * metresPerDegree * scale;
        double straight = Math.hypot(north, east);
        double half = (to.get("DistanceInM").getAsInt() - from.get("DistanceInM").getAsInt()) / 2.0;
        double aside = half > straight / 2 ? Math.sqrt(half * half - straight * straight / 4) : 0;
        return new double[] {
                (from.get("Lat").getAsDouble() + to.get("Lat").getAsDouble()) / 2 + (straight == 0 ? aside : aside * east / straight) / metresPerDegree,
                (from.get("Lng").getAsDouble() + to.get("Lng").getAsDouble()) / 2 - (straight == 0 ? 0 : aside * north / straight) / metresPerDegree / scale};
    }

    /** Appends one coordinate of the polyline (the difference to the previous one, in 1e-5 degrees, 5 bits a character) */
    private static long encode(StringBuilder encoded, double degrees, long previous) {
        long value = Math.round(degrees * 1e5);
        long delta = value - previous;
        delta = delta < 0 ? ~(delta << 1) : delta << 1;
        while (delta >= 0x20) {
            encoded.append((char) ((0x20 | (delta & 0x1f)) + 63));
            delta >>= 5;
        }
        encoded.append((char) (delta + 63));
        return value;
    }
}

/*
 * The live API's personal results and photos, part of the event server stand-in (EventServer), computed from
 * data/participants_{eventId}.json:
 * - GET results/{eventId}/find/externalIds?id= and results/{eventId}/find/bibs?bibs=: the results of the participants
 *   asked for that have one (finished, or stopped: did not finish or start, disqualified), with their time, speed, the
 *   time at each split and in each leg of a multi-sport race, their overall, gender and category positions among the finishers of their race, their photos
 *   and, for a finisher, the finish video;
 * - GET event/{eventId}/registration/{externalId}/photos: the photos taken of a participant, one at each split passed;
 * - a finisher's position (GET position/{eventId}) links to the page with their photos ("photourl").
 * The photos and videos are named on this server (media/...); their files aren't served.
 */
package stubs.eventserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ParticipantResultsApi {
    private static final Pattern FIND = Pattern.compile("^/results/(\\d+)/find/(externalIds|bibs)$");
    private static final Pattern PHOTOS = Pattern.compile("^/event/(\\d+)/registration/([^/]+)/photos$");
    private static final String MEDIA = "http://127.0.0.1:" + EventServer.PORT + "/media/";
    /** The result's validity for each state that ends a race: finished, did not finish, did not start, disqualified, might not finish */
    private static final Map<String, String> VALIDITY = Map.of("3", "0", "4", "3", "5", "2", "6", "1", "7", "4");

    private ParticipantResultsApi() {
    }

    /** Answers a results or photos request (null: neither, or an event without data) */
    static byte[] answer(String method, String path, Map<String, List<String>> query) throws IOException {
        Matcher find = FIND.matcher(path);
        Matcher photos = PHOTOS.matcher(path);
        if (!"GET".equals(method)) {
            return null;
        } else if (find.matches()) {
            boolean byBib = "bibs".equals(find.group(2));
            return results(find.group(1), query.getOrDefault(byBib ? "bibs" : "id", List.of()), byBib ? "Bibtag" : "ExternalId");
        } else if (photos.matches()) {
            JsonObject event = EventServer.participantsData(photos.group(1));
            JsonObject registration = EventServer.registration(photos.group(1), photos.group(2));
            return registration == null ? null : EventServer.json(photos(event, photos.group(1), registration));
        }
        return null;
    }

    /** The positions, a finisher's with the link to their photos */
    static byte[] withPhotoLinks(byte[] answer, String eventId) {
        if (answer == null) {
            return null;
        }
        JsonObject response = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : response.getAsJsonArray("positions")) {
            JsonObject position = element.getAsJsonObject();
            if (position.has("pos") && "3".equals(EventServer.text(position.getAsJsonObject("pos"), "state"))) {
                position.addProperty("photourl", MEDIA + eventId + "/photos?chipcode=" + EventServer.text(position, "cc"));
            }
        }
        return EventServer.json(response);
    }

    private static byte[] results(String eventId, List<String> wanted, String key) throws IOException {
        JsonObject event = EventServer.participantsData(eventId);
        if (event == null) {
            return null;
        }
        JsonArray results = new JsonArray();
        for (JsonElement element : event.getAsJsonArray("Registrations")) {
            JsonObject registration = element.getAsJsonObject();
            String validity = VALIDITY.get(EventServer.text(registration.getAsJsonObject("Progress"), "State"));
            if (validity != null && wanted.contains(EventServer.text(registration, key))) {
                results.add(result(event, eventId, registration, validity));
            }
        }
        JsonObject response = new JsonObject();
        response.add("Results", results);
        return EventServer.json(response);
    }

    private static JsonObject result(JsonObject event, String eventId, JsonObject registration, String validity) {
        JsonObject race = EventServer.race(event, registration.get("RaceId").getAsInt());
        JsonObject progress = registration.getAsJsonObject("Progress");
        int time = progress.get("TimeInS").getAsInt();
        int distance = progress.get("DistanceInM").getAsInt();
        JsonObject result = new JsonObject();
        result.add("RaceId", race.get("Id"));
        result.add("Chipcode", registration.get("Chipcode"));
        result.addProperty("Validity", validity);
        result.addProperty("ChipTimeInS", time);
        result.addProperty("GunTimeInS", time);
        result.addProperty("SpeedInKmH", time > 0 ? Math.round(distance * 36.0 / time) / 10.0 : 0);
        result.addProperty("DisplayTime", String.format("%d:%02d:%02d", time / 3600, time / 60 % 60, time % 60));
        JsonArray splits = new JsonArray();
        JsonArray passedSplits = EventServer.splits(race, progress);
        for (int i = 0; i < passedSplits.size(); i++) {
            JsonObject split = passedSplits.get(i).getAsJsonObject();
            if (split.get("p").getAsBoolean() && split.get("d").getAsInt() > 0) {
                JsonObject splitResult = new JsonObject();
                splitResult.add("LegId", race.getAsJsonArray("Splits").get(i).getAsJsonObject().get("LegId"));
                splitResult.add("Name", split.get("name"));
                splitResult.add("DistanceInM", split.get("d"));
                splitResult.add("TimeInS", split.get("t"));
                splitResult.addProperty("SpeedInKmH", Math.round(split.get("d").getAsInt() * 36.0 / Math.max(1, split.get("t").getAsInt())) / 10.0);
                splits.add(splitResult);
            }
        }
        result.add("Splits", splits);
        JsonArray legs = new JsonArray();
        if (race.has("Legs")) {
            JsonArray progressInLegs = LiveTrackingRacesApi.legs(race, progress);
            for (int i = 0; i < progressInLegs.size(); i++) {
                JsonObject leg = race.getAsJsonArray("Legs").get(i).getAsJsonObject().deepCopy();
                int legTime = progressInLegs.get(i).getAsJsonObject().get("t").getAsInt();
                leg.addProperty("DurationInS", legTime);
                leg.addProperty("SpeedInKmH", legTime > 0 ? Math.round(leg.get("DistanceInM").getAsInt() * 36.0 / legTime) / 10.0 : 0);
                legs.add(leg);
            }
        }
        result.add("Legs", legs);
        if ("0".equals(validity)) {
            // positions among the race's finishers: overall, of the same gender, of the same category
            int[] positions = {1, 1, 1};
            for (JsonElement element : event.getAsJsonArray("Registrations")) {
                JsonObject other = element.getAsJsonObject();
                JsonObject otherProgress = other.getAsJsonObject("Progress");
                if (other != registration && other.get("RaceId").equals(registration.get("RaceId"))
                        && "3".equals(EventServer.text(otherProgress, "State")) && otherProgress.get("TimeInS").getAsInt() < time) {
                    positions[0]++;
                    positions[1] += other.get("IsMale").equals(registration.get("IsMale")) ? 1 : 0;
                    positions[2] += other.get("CategoryInRace").equals(registration.get("CategoryInRace")) ? 1 : 0;
                }
            }
            result.addProperty("OverallPosition", positions[0]);
            result.addProperty("GenderPosition", positions[1]);
            result.addProperty("CategoryPosition", positions[2]);
            JsonObject clip = new JsonObject();
            clip.addProperty("StreamUrl", MEDIA + eventId + "/" + EventServer.text(registration, "ExternalId") + "/finish.m3u8");
            clip.add("DistanceFromStartInM", race.get("DistanceInM"));
            clip.addProperty("TimelineName", "Finish");
            clip.addProperty("DurationInS", 8);
            JsonObject video = new JsonObject();
            video.add("ExternalId", registration.get("ExternalId"));
            video.addProperty("PosterImageUrl", MEDIA + eventId + "/" + EventServer.text(registration, "ExternalId") + "/finish.jpg");
            video.addProperty("AvailabilityStatus", "0");
            video.add("Clips", new JsonArray());
            video.getAsJsonArray("Clips").add(clip);
            video.addProperty("VideoDurationInS", 8);
            result.add("Video", video);
        }
        result.add("Photos", photos(event, eventId, registration));
        JsonObject answer = registration.deepCopy();
        answer.remove("Progress");
        answer.remove("Pin");
        answer.addProperty("EventId", Integer.parseInt(eventId));
        result.add("Registration", answer);
        return result;
    }

    /** A photo at each split the participant passed after the start */
    private static JsonObject photos(JsonObject event, String eventId, JsonObject registration) {
        JsonObject race = EventServer.race(event, registration.get("RaceId").getAsInt());
        JsonArray photos = new JsonArray();
        for (JsonElement element : EventServer.splits(race, registration.getAsJsonObject("Progress"))) {
            JsonObject split = element.getAsJsonObject();
            if (split.get("p").getAsBoolean() && split.get("d").getAsInt() > 0) {
                String url = MEDIA + eventId + "/" + EventServer.text(registration, "ExternalId") + "/" + split.get("d").getAsInt();
                JsonObject photo = new JsonObject();
                photo.add("DistanceFromStartInM", split.get("d"));
                photo.add("TimelineName", split.get("name"));
                photo.addProperty("ThumbnailUrl", url + "-thumbnail.jpg");
                photo.addProperty("PhotoUrl", url + ".jpg");
                photo.add("Timestamp", split.get("pt"));
                photo.add("Latitude", split.get("lat"));
                photo.add("Longitude", split.get("lng"));
                photos.add(photo);
            }
        }
        JsonObject response = new JsonObject();
        response.add("ExternalId", registration.get("ExternalId"));
        response.add("Photos", photos);
        response.addProperty("AvailabilityStatus", "0");
        return response;
    }
}

/*
 * The live API's personal photos and videos, part of the event server stand-in (EventServer), computed from
 * data/participants_{eventId}.json:
 * - the results of given participants (results/{eventId}/find/externalIds?id=, find/bibs?bibs=, from ResultsApi) carry
 *   their photos and, for a finisher, the finish video; in a multi-sport race the time at each split and in each leg;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ParticipantResultsApi {
    private static final Pattern FIND = Pattern.compile("^/results/(\\d+)/find/(externalIds|bibs)$");
    private static final String MEDIA = "http://127.0.0.1:" + EventServer.PORT + "/media/";

    private ParticipantResultsApi() {
    }

    /** The results of given participants, each with their photos, a finisher's video and a multi-sport race's legs */
    static byte[] withMedia(byte[] answer, String path) throws IOException {
        Matcher find = FIND.matcher(path);
        JsonObject event = answer != null && find.matches() ? EventServer.participantsData(find.group(1)) : null;
        if (event == null) {
            return answer;
        }
        JsonObject response = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : response.getAsJsonArray("Results")) {
            JsonObject result = element.getAsJsonObject();
            JsonObject registration = EventServer.registration(find.group(1), EventServer.text(result.getAsJsonObject("Registration"), "ExternalId"));
            if (registration != null) {
                media(event, find.group(1), registration, result);
            }
        }
        return EventServer.json(response);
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

    private static void media(JsonObject event, String eventId, JsonObject registration, JsonObject result) {
        JsonObject race = EventServer.race(event, registration.get("RaceId").getAsInt());
        JsonObject progress = registration.getAsJsonObject("Progress");
        if (race.has("Legs")) {
            // a multi-sport race: the time at each split and in each leg, as the participant's progress gives them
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
                    splitResult.addProperty("SpeedInKmH", ResultsApi.speed(split.get("d").getAsInt(), split.get("t").getAsInt()));
                    splits.add(splitResult);
                }
            }
            result.add("Splits", splits);
            JsonArray legs = new JsonArray();
            JsonArray progressInLegs = LiveTrackingRacesApi.legs(race, progress);
            for (int i = 0; i < progressInLegs.size(); i++) {
                JsonObject leg = race.getAsJsonArray("Legs").get(i).getAsJsonObject().deepCopy();
                int legTime = progressInLegs.get(i).getAsJsonObject().get("t").getAsInt();
                leg.addProperty("DurationInS", legTime);
                leg.addProperty("SpeedInKmH", ResultsApi.speed(leg.get("DistanceInM").getAsInt(), legTime));
                legs.add(leg);
            }
            result.add("Legs", legs);
        }
        if ("0".equals(EventServer.text(result, "Validity")) && !result.has("Video")) {
            // a finish clip, unless the results already carry the video of the race's cameras (MediaApi)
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

/*
 * The event's media service, part of the event server stand-in (EventServer), from its own data: media_{eventId}.json
 * (the cameras along each race, the store product that sells a participant's photos, the live streams) and
 * participants_{eventId}.json (how far each participant got, in what time).
 * - GET event/{eventId}/registration/{externalId}/photos: a photo at each camera of the participant's race that they
 *   passed, taken when they passed it. While their photos are for sale and not bought: the thumbnails only (Locked);
 *   once bought, the photos too (Purchased); an event that sells none: Free.
 * - GET media/{eventId}/{externalId}/{distance}.jpg (and -thumbnail.jpg): that photo, a picture of the camera's place
 *   with the participant's name and bib; the full photo only when it isn't locked.
 * - POST /android/StartInAppPurchase?productKey= (account host): an order for the product, with the verification
 *   payload that completes it.
 * - POST /android/CompleteInAppPurchase (account host): completes an open order for the event's photo product when the
 *   store's purchase (data) is of that product and the store says it is paid, as the real host asks Google Play (the
 *   store stand-in, stubs/eventapp/playstore); customData ("{eventId}_{externalId}_1") names whose photos are bought.
 *   Orders and bought photos are kept for as long as it runs.
 * - A finisher's result (ResultsApi) carries their finish video: a clip from each camera of their race that films
 *   (its "Video"), one after another, its poster the last clip's photo; free to watch.
 * - GET event/{eventId}/status: whether the event's live video is on air (within a live stream's times) and its URL.
 */
package stubs.eventserver;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.playstore.PlayStore;

final class MediaApi {
    private static final Pattern PHOTOS = Pattern.compile("^/event/(\\d+)/registration/([^/]+)/photos$");
    private static final Pattern PICTURE = Pattern.compile("^/media/(\\d+)/([^/]+)/(\\d+)(-thumbnail)?\\.jpg$");
    private static final Pattern STATUS = Pattern.compile("^/event/(\\d+)/status$");

    /** The open orders: verification payload -> product key */
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    /** Whose photos are bought: "eventId/externalId" */
    private final Set<String> bought = ConcurrentHashMap.newKeySet();

    /** Answers a request of this service; false when it isn't one, or names nothing this server has */
    boolean serve(String path, HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        Matcher photos = PHOTOS.matcher(path);
        Matcher picture = PICTURE.matcher(path);
        Matcher status = STATUS.matcher(path);
        Map<String, List<String>> query = EventServer.query(exchange);
        byte[] body = null;
        if ("GET".equals(method) && photos.matches()) {
            body = photos(photos.group(1), photos.group(2), "http://" + exchange.getRequestHeaders().getFirst("Host"));
        } else if ("GET".equals(method) && picture.matches()) {
            body = picture(picture.group(1), picture.group(2), Integer.parseInt(picture.group(3)), picture.group(4) != null);
        } else if ("GET".equals(method) && status.matches()) {
            body = status(status.group(1));
        } else if ("POST".equals(method) && "/android/startinapppurchase".equalsIgnoreCase(path)) {
            body = start(param(query, "productKey"));
        } else if ("POST".equals(method) && "/android/completeinapppurchase".equalsIgnoreCase(path)) {
            body = complete(param(query, "verificationPayload"), param(query, "productKey"), param(query, "data"), param(query, "customData"));
        }
        if (body == null) {
            return false;
        }
        exchange.getResponseHeaders().set("Content-Type", picture.matches() ? "image/jpeg" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    private byte[] photos(String eventId, String externalId, String host) throws IOException {
        JsonObject media = media(eventId);
        JsonObject registration = EventServer.registration(eventId, externalId);
        if (media == null || registration == null) {
            return null;
        }
        String availability = availability(media, eventId, externalId);
        JsonArray photos = new JsonArray();
        for (JsonObject camera : passedCameras(eventId, media, registration)) {
            String url = host + "/media/" + eventId + "/" + externalId + "/" + camera.get("DistanceInM").getAsInt();
            JsonObject photo = new JsonObject();
            photo.add("DistanceFromStartInM", camera.get("DistanceInM"));
            photo.add("TimelineName", camera.get("TimelineName"));
            photo.add("DeviceName", camera.get("DeviceName"));
            photo.addProperty("ThumbnailUrl", url + "-thumbnail.jpg");
            if (!"1".equals(availability)) {
                photo.addProperty("PhotoUrl", url + ".jpg");
            }
            photo.add("Timestamp", camera.get("PassedUtc"));
            photos.add(photo);
        }
        JsonObject response = new JsonObject();
        response.addProperty("ExternalId", externalId);
        response.add("Photos", photos);
        response.addProperty("AvailabilityStatus", availability);
        return EventServer.json(response);
    }

    /** Free (0) when the event sells no photos, else locked (1) until bought (2) */
    private String availability(JsonObject media, String eventId, String externalId) {
        return !media.has("PhotoProductKey") ? "0" : bought.contains(eventId + "/" + externalId) ? "2" : "1";
    }

    /** The cameras of the participant's race that they passed, each with the time they passed it */
    private static List<JsonObject> passedCameras(String eventId, JsonObject media, JsonObject registration) throws IOException {
        JsonObject race = EventServer.race(EventServer.participantsData(eventId), registration.get("RaceId").getAsInt());
        JsonObject progress = registration.getAsJsonObject("Progress");
        int distance = progress.get("DistanceInM").getAsInt();
        int time = progress.get("TimeInS").getAsInt();
        List<JsonObject> passed = new ArrayList<>();
        for (JsonElement element : media.getAsJsonArray("Cameras")) {
            JsonObject camera = element.getAsJsonObject().deepCopy();
            int at = camera.get("DistanceInM").getAsInt();
            if (camera.get("RaceId").equals(race.get("Id")) && at <= distance) {
                long passedAt = EventServer.dateMillis(EventServer.text(race, "StartTimeUtc")) + Math.round((double) time * at / distance) * 1000L;
                camera.addProperty("PassedUtc", "/Date(" + passedAt + ")/");
                passed.add(camera);
            }
        }
        return passed;
    }

    /** The photo a camera took of a participant: its place, the participant's name and bib; null while it is locked */
    private byte[] picture(String eventId, String externalId, int distance, boolean thumbnail) throws IOException {
        JsonObject media = media(eventId);
        JsonObject registration = EventServer.registration(eventId, externalId);
        if (media == null || registration == null || !thumbnail && "1".equals(availability(media, eventId, externalId))) {
            return null;
        }
        JsonObject camera = passedCameras(eventId, media, registration).stream()
                .filter(passed -> passed.get("DistanceInM").getAsInt() == distance).findFirst().orElse(null);
        if (camera == null) {
            return null;
        }
        int width = thumbnail ? 160 : 960;
        int height = width * 2 / 3;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x4F7CB4));
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Color.WHITE);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, width / 16));
        graphics.drawString(EventServer.text(registration, "DisplayName") + " #" + EventServer.text(registration, "Bibtag"), width / 16, height / 2);
        graphics.drawString(EventServer.text(camera, "DeviceName"), width / 16, height * 3 / 4);
        graphics.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /** A finisher's video: a clip of each filming camera of their race, on the results' host; null when none films */
    static JsonObject video(String eventId, JsonObject registration, String resultsUrl) throws IOException {
        JsonObject media = media(eventId);
        if (media == null) {
            return null;
        }
        String externalId = EventServer.text(registration, "ExternalId");
        String url = URI.create(resultsUrl).resolve("/media/" + eventId + "/" + externalId + "/").toString();
        JsonArray clips = new JsonArray();
        int duration = 0;
        for (JsonElement element : media.getAsJsonArray("Cameras")) {
            JsonObject camera = element.getAsJsonObject();
            if (camera.has("Video") && camera.get("RaceId").equals(registration.get("RaceId"))) {
                JsonObject clip = camera.getAsJsonObject("Video").deepCopy();
                clip.addProperty("StreamUrl", url + camera.get("DistanceInM").getAsInt() + ".ism/manifest");
                clip.add("DistanceFromStartInM", camera.get("DistanceInM"));
                clip.add("TimelineName", camera.get("TimelineName"));
                clip.add("DeviceName", camera.get("DeviceName"));
                clip.addProperty("Caption", EventServer.text(camera, "DeviceName") + ", " + EventServer.text(camera, "TimelineName"));
                duration += clip.get("DurationInS").getAsInt();
                clips.add(clip);
            }
        }
        if (clips.isEmpty()) {
            return null;
        }
        JsonObject video = new JsonObject();
        video.addProperty("ExternalId", externalId);
        video.addProperty("PosterImageUrl", url + clips.get(clips.size() - 1).getAsJsonObject().get("DistanceFromStartInM").getAsInt() + "-thumbnail.jpg");
        video.addProperty("AvailabilityStatus", "0");
        video.add("Clips", clips);
        video.addProperty("VideoDurationInS", duration);
        return video;
    }

    /** Whether a live stream of the event is on air now */
    private static byte[] status(String eventId) throws IOException {
        JsonObject media = media(eventId);
        if (media == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        JsonObject response = new JsonObject();
        response.addProperty("hasVideo", false);
        for (JsonElement element : media.getAsJsonArray("LiveStreams")) {
            JsonObject stream = element.getAsJsonObject();
            if (EventServer.dateMillis(EventServer.text(stream, "OnAirFromUtc")) <= now && now < EventServer.dateMillis(EventServer.text(stream, "OnAirTillUtc"))) {
                response.addProperty("hasVideo", true);
                response.add("videoUrl", stream.get("StreamUrl"));
            }
        }
        return EventServer.json(response);
    }

    private byte[] start(String productKey) {
        if (productKey.isEmpty()) {
            return order(false, null);
        }
        String payload = UUID.randomUUID().toString();
        orders.put(payload, productKey);
        return order(true, payload);
    }

    /** Completes the order when its product is the event's photo product and the store's purchase of it is paid */
    private byte[] complete(String payload, String productKey, String purchase, String customData) throws IOException {
        // customData: "{eventId}_{externalId}_1"
        String[] names = customData.split("_", 2);
        JsonObject media = names.length == 2 && names[1].contains("_") ? media(names[0]) : null;
        String externalId = media == null ? null : names[1].substring(0, names[1].lastIndexOf('_'));
        if (!productKey.equals(orders.get(payload)) || media == null || !productKey.equals(EventServer.text(media, "PhotoProductKey"))
                || EventServer.registration(names[0], externalId) == null || !paid(productKey, purchase)) {
            return order(false, payload);
        }
        orders.remove(payload);
        bought.add(names[0] + "/" + externalId);
        return order(true, payload);
    }

    private static boolean paid(String productKey, String purchase) {
        try {
            JsonObject data = JsonParser.parseString(purchase).getAsJsonObject();
            return productKey.equals(EventServer.text(data, "productId")) && PlayStore.isPaid(productKey, EventServer.text(data, "purchaseToken"));
        } catch (JsonParseException | IllegalStateException e) {
            return false;
        }
    }

    private static byte[] order(boolean ok, String payload) {
        JsonObject response = new JsonObject();
        response.addProperty("IsOk", ok);
        response.addProperty("VerificationPayload", payload);
        return EventServer.json(response);
    }

    private static JsonObject media(String eventId) throws IOException {
        byte[] data = EventServer.data("media_" + eventId + ".json");
        return data == null ? null : JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String param(Map<String, List<String>> query, String name) {
        return query.getOrDefault(name, List.of("")).get(0);
    }
}

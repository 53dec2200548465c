/*
 * Stand-in for the selfie part of the event app's live API, served by EventServer: the event's selfie overlays
 * (data/selfieoverlays_{eventId}.json, their images in data/selfie/), a participant's personalised overlay (drawn
 * from their progress in participants_{eventId}.json: a bar as far along as they are in their race) and the upload
 * of a selfie (multipart: the picture and its capture time), which it keeps while it runs.
 */
package stubs.eventserver;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class SelfieApi {
    private static final Pattern OVERLAYS = Pattern.compile("^/event/selfieoverlays/(\\d+)$");
    private static final Pattern OVERLAY_IMAGE = Pattern.compile("^/selfie/overlay/([\\w-]+\\.png)$");
    private static final Pattern PERSONALIZED = Pattern.compile("^/event/(\\d+)/registration/([^/]+)/selfiepersonalizedoverlay$");
    private static final Pattern PERSONALIZED_IMAGE = Pattern.compile("^/selfie/personalized/(\\d+)/([^/]+)\\.png$");
    private static final Pattern UPLOAD = Pattern.compile("^/event/uploadselfie/(\\d+)$");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final String JSON = "application/json; charset=utf-8";
    private static final int WIDTH = 600;
    private static final int HEIGHT = 800;

    /** A selfie as it was uploaded: its picture and when it was taken */
    public record Upload(byte[] picture, String captureTime) {
    }

    /** The selfies uploaded to each event */
    private final Map<String, List<Upload>> uploads = new ConcurrentHashMap<>();

    /** The selfies uploaded to an event so far */
    public List<Upload> uploads(int eventId) {
        return uploads.getOrDefault(String.valueOf(eventId), List.of());
    }

    /** Answers the request if it is one of the selfie calls */
    boolean handle(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        Matcher overlays = OVERLAYS.matcher(path);
        Matcher overlayImage = OVERLAY_IMAGE.matcher(path);
        Matcher personalized = PERSONALIZED.matcher(path);
        Matcher personalizedImage = PERSONALIZED_IMAGE.matcher(path);
        Matcher upload = UPLOAD.matcher(path);
        if ("GET".equals(method) && overlays.matches()) {
            respond(exchange, JSON, overlays(exchange, overlays.group(1)));
        } else if ("GET".equals(method) && overlayImage.matches()) {
            respond(exchange, "image/png", image(overlayImage.group(1)));
        } else if ("GET".equals(method) && personalized.matches()) {
            respond(exchange, JSON, personalizedOverlay(exchange, personalized.group(1), personalized.group(2)));
        } else if ("GET".equals(method) && personalizedImage.matches()) {
            respond(exchange, "image/png", progressImage(personalizedImage.group(1), personalizedImage.group(2)));
        } else if ("POST".equals(method) && upload.matches()) {
            respond(exchange, JSON, upload(upload.group(1), multipart(exchange)));
        } else {
            return false;
        }
        return true;
    }

    /** The event's overlays, their images on this server */
    private static byte[] overlays(HttpExchange exchange, String eventId) throws IOException {
        byte[] data = EventServer.data("selfieoverlays_" + eventId + ".json");
        if (data == null) {
            return null;
        }
        JsonObject model = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement item : model.getAsJsonArray("Items")) {
            item.getAsJsonObject().addProperty("LinkUrl", url(exchange, EventServer.text(item.getAsJsonObject(), "LinkUrl")));
        }
        return EventServer.json(model);
    }

    /** The participant's own overlay: their name and race, and the image of their progress */
    private static byte[] personalizedOverlay(HttpExchange exchange, String eventId, String externalId) throws IOException {
        JsonObject registration = EventServer.registration(eventId, externalId);
        if (registration == null) {
            return null;
        }
        JsonObject race = EventServer.race(EventServer.participantsData(eventId), registration.get("RaceId").getAsInt());
        JsonObject overlay = new JsonObject();
        overlay.addProperty("Title", EventServer.text(registration, "DisplayName"));
        overlay.addProperty("Description", EventServer.text(race, "Name") + ", bib " + EventServer.text(registration, "Bibtag"));
        overlay.addProperty("LinkUrl", url(exchange, "/selfie/personalized/" + eventId + "/" + externalId + ".png"));
        overlay.addProperty("ExternalId", externalId);
        return EventServer.json(overlay);
    }

    /** An overlay's image, as it is in data/selfie/ */
    private static byte[] image(String name) throws IOException {
        try (InputStream in = SelfieApi.class.getResourceAsStream("/eventserver/selfie/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** A bar along the bottom, filled as far as the participant has come in their race */
    private static byte[] progressImage(String eventId, String externalId) throws IOException {
        JsonObject registration = EventServer.registration(eventId, externalId);
        if (registration == null) {
            return null;
        }
        JsonObject race = EventServer.race(EventServer.participantsData(eventId), registration.get("RaceId").getAsInt());
        double part = Math.min(1, registration.getAsJsonObject("Progress").get("DistanceInM").getAsDouble() / race.get("DistanceInM").getAsInt());
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(255, 255, 255, 160));
        graphics.fillRect(40, HEIGHT - 80, WIDTH - 80, 24);
        graphics.setColor(new Color(0x15, 0x65, 0xC0));
        graphics.fillRect(40, HEIGHT - 80, (int) Math.round((WIDTH - 80) * part), 24);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Keeps a selfie that comes with an image and its capture time ("yyyy/MM/dd HH:mm:ss") */
    private byte[] upload(String eventId, Map<String, byte[]> parts) throws IOException {
        JsonObject response = new JsonObject();
        byte[] picture = parts.get("picture");
        String captureTime = parts.containsKey("captureTime") ? new String(parts.get("captureTime"), StandardCharsets.UTF_8) : "";
        if (picture == null || ImageIO.read(new ByteArrayInputStream(picture)) == null) {
            response.addProperty("IsOk", false);
            response.addProperty("Message", "The picture is not an image");
        } else if (!isCaptureTime(captureTime)) {
            response.addProperty("IsOk", false);
            response.addProperty("Message", "No capture time");
        } else {
            uploads.computeIfAbsent(eventId, id -> new ArrayList<>()).add(new Upload(picture, captureTime));
            response.addProperty("IsOk", true);
        }
        return EventServer.json(response);
    }

    private static boolean isCaptureTime(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** The parts of a multipart/form-data request, by name */
    static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
        if (!boundary.find()) {
            return parts;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no line break before it
        int start = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (start >= 0) {
            int headers = indexOf(body, headersEnd, start);
            int next = indexOf(body, delimiter, start + 2);
            if (headers < 0 || next < 0 || headers > next) {
                break;
            }
            Matcher name = PART_NAME.matcher(new String(body, start, headers - start, StandardCharsets.ISO_8859_1));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headers + headersEnd.length, next));
            }
            start = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            if (Arrays.equals(data, i, i + part.length, part, 0, part.length)) {
                return i;
            }
        }
        return -1;
    }

    /** Sends the answer, or "not found" where there is none */
    static void respond(HttpExchange exchange, String type, byte[] body) throws IOException {
        int status = body == null ? 404 : 200;
        byte[] answer = body == null ? "{\"Message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8) : body;
        exchange.getResponseHeaders().set("Content-Type", body == null ? JSON : type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** An absolute address on this server for a path */
    static String url(HttpExchange exchange, String path) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
    }
}

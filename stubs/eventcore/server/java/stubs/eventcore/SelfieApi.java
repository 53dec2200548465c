package stubs.eventcore;

// Part of the event-core API stand-in (EventCoreServer): an event's selfies. Its frames (selfie_overlays.tsv: a frame's
// name and colour; the event's dynamic frame, which shows a participant's data, names the event's overlay type) and each
// frame's picture, drawn here (a transparent square with a border and a band in the frame's colour); selfies posted by
// signed-in users (a JPEG or PNG picture, kept while it runs), which the event's timeline lists among its updates, each
// one's picture, and removing one's own.

import com.sun.net.httpserver.HttpExchange;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import stubs.eventcore.EventCoreServer.Json;

public final class SelfieApi {
    private static final Pattern OVERLAYS = Pattern.compile("/api/events/(\\d+)/selfie_overlays");
    private static final Pattern OVERLAY_IMAGE = Pattern.compile("/api/selfie_overlays/(\\d+)\\.png");
    private static final Pattern POST = Pattern.compile("/api/events/(\\d+)/selfies");
    private static final Pattern SELFIE = Pattern.compile("/api/selfies/(\\d+)(/image)?");
    private static final int SIZE = 1024;

    /** A posted selfie: its event, the user who posted it, its frame, its picture and when it was posted. */
    public record Selfie(long id, String eventId, String userId, String overlayId, byte[] image, OffsetDateTime postedAt) {
    }

    private final List<Map<String, String>> overlays;
    private final Function<HttpExchange, Map<String, String>> userOf;
    private final Map<Long, Selfie> selfies = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(8900);

    SelfieApi(Function<HttpExchange, Map<String, String>> userOf) throws IOException {
        this.overlays = EventCoreServer.Tsv.read("selfie_overlays.tsv");
        this.userOf = userOf;
    }

    /** The selfies posted to event [eventId], earliest first. */
    public List<Selfie> posted(long eventId) {
        return selfies.values().stream().filter(s -> s.eventId().equals(String.valueOf(eventId))).sorted(java.util.Comparator.comparing(Selfie::id)).toList();
    }

    /** The overlay type of event [eventId] (that of its dynamic frame), as JSON; null without one. */
    String overlayTypeJson(String eventId) {
        return Json.string(overlays.stream().filter(o -> o.get("event_id").equals(eventId) && !o.get("dynamic").isEmpty())
                .map(o -> o.get("dynamic")).findFirst().orElse(null));
    }

    /** Event [eventId]'s posted selfies as timeline updates ("published_from TAB json"); the [viewer]'s own are editable. */
    List<String> updates(String eventId, Map<String, String> viewer, String base) {
        List<String> updates = new ArrayList<>();
        for (Selfie s : posted(Long.parseLong(eventId))) {
            String published = s.postedAt().toString();
            updates.add(published + "\t" + selfieJson(s, viewer, base));
        }
        return updates;
    }

    /** Answers this part's calls; false for any other call. */
    boolean route(HttpExchange exchange, String method, String path, URI uri) throws IOException {
        Matcher overlaysOf = OVERLAYS.matcher(path);
        Matcher overlayImage = OVERLAY_IMAGE.matcher(path);
        Matcher post = POST.matcher(path);
        Matcher selfie = SELFIE.matcher(path);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/";
        if (method.equals("GET") && overlaysOf.matches()) {
            List<String> items = new ArrayList<>();
            overlays.stream().filter(o -> o.get("event_id").equals(overlaysOf.group(1))).forEach(o -> items.add("{\"id\":" + o.get("id")
                    + ",\"name\":" + Json.string(o.get("name")) + ",\"image_url\":" + Json.string(base + "selfie_overlays/" + o.get("id") + ".png")
                    + ",\"dynamic\":" + !o.get("dynamic").isEmpty() + "}"));
            EventCoreServer.respond(exchange, 200, "[" + String.join(",", items) + "]");
        } else if (method.equals("GET") && overlayImage.matches()) {
            Map<String, String> overlay = overlays.stream().filter(o -> o.get("id").equals(overlayImage.group(1))).findFirst().orElse(null);
            if (overlay == null) {
                EventCoreServer.respond(exchange, 404, EventCoreServer.error("No such frame", 404));
            } else {
                image(exchange, "image/png", frame(Color.decode(overlay.get("color"))));
            }
        } else if (method.equals("POST") && post.matches()) {
            post(exchange, post.group(1), base);
        } else if (method.equals("GET") && selfie.matches() && selfie.group(2) != null) {
            Selfie found = selfies.get(Long.parseLong(selfie.group(1)));
            if (found == null) {
                EventCoreServer.respond(exchange, 404, EventCoreServer.error("No such selfie", 404));
            } else {
                image(exchange, "image/jpeg", found.image());
            }
        } else if (method.equals("DELETE") && selfie.matches() && selfie.group(2) == null) {
            remove(exchange, Long.parseLong(selfie.group(1)));
        } else {
            return false;
        }
        return true;
    }

    /** POST events/{id}/selfies {image: Base64 picture, overlay_id}: a signed-in user's selfie, which must be a picture. */
    private void post(HttpExchange exchange, String eventId, String base) throws IOException {
        Map<String, String> user = userOf.apply(exchange);
        if (user == null) {
            EventCoreServer.respond(exchange, 401, EventCoreServer.error("Sign in with SportId first", 401));
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // a plain character class: Json.stringField's pattern overflows the stack on a picture's length
        Matcher field = Pattern.compile("\"image\"\\s*:\\s*\"([A-Za-z0-9+/=]*)\"").matcher(body);
        String encoded = field.find() ? field.group(1) : null;
        byte[] image = null;
        try {
            image = encoded == null ? null : Base64.getDecoder().decode(encoded);
        } catch (IllegalArgumentException e) {
            // not Base64: no picture
        }
        if (image == null || ImageIO.read(new ByteArrayInputStream(image)) == null) {
            EventCoreServer.respond(exchange, 422, EventCoreServer.error("The selfie is not a picture", 422));
            return;
        }
        Matcher overlay = Pattern.compile("\"overlay_id\"\\s*:\\s*(\\d+)").matcher(body);
        Selfie selfie = new Selfie(ids.incrementAndGet(), eventId, user.get("id"), overlay.find() ? overlay.group(1) : null, image,
                OffsetDateTime.now(ZoneOffset.UTC).withNano(0));
        selfies.put(selfie.id(), selfie);
        EventCoreServer.respond(exchange, 200, selfieJson(selfie, user, base));
    }

    /** DELETE selfies/{id}: only its author removes a selfie. */
    private void remove(HttpExchange exchange, long id) throws IOException {
        Map<String, String> user = userOf.apply(exchange);
        Selfie selfie = selfies.get(id);
        if (user == null) {
            EventCoreServer.respond(exchange, 401, EventCoreServer.error("Sign in with SportId first", 401));
        } else if (selfie == null || !selfie.userId().equals(user.get("id"))) {
            EventCoreServer.respond(exchange, 403, EventCoreServer.error("Only your own selfies can be removed", 403));
        } else {
            selfies.remove(id);
            EventCoreServer.respond(exchange, 200, "{}");
        }
    }

    private static String selfieJson(Selfie s, Map<String, String> viewer, String base) {
        return "{\"type\":\"selfie\",\"id\":" + s.id() + ",\"image_url\":" + Json.string(base + "selfies/" + s.id() + "/image")
                + ",\"editable\":" + (viewer != null && viewer.get("id").equals(s.userId())) + ",\"published_from\":" + Json.string(s.postedAt().toString()) + "}";
    }

    /** A frame: transparent inside, a border and a band at the bottom in [color]. */
    private static byte[] frame(Color color) throws IOException {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        int border = SIZE / 32;
        g.fillRect(0, 0, SIZE, border);
        g.fillRect(0, 0, border, SIZE);
        g.fillRect(SIZE - border, 0, border, SIZE);
        g.fillRect(0, SIZE - SIZE / 8, SIZE, SIZE / 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void image(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

package stubs.eventcore;

// Part of the event-core API stand-in (see EventCoreServer): live tracking. From its own data (courses.tsv: each race's
// course path, timing loops and points of interest, placed on the course at their distance from the start) it answers a
// race with its course (GET races/{id}: its route, a GeoJSON line with the points of interest, and its timing loops), a participant's live passings
// (GET participants/{id}/live-passings: a timing loop is passed once the participant, at their speed from their start,
// has reached it by now; and the passings their phone's GPS tracking sent) and takes GPS passings (POST gps/passings).
// Times in the data files may be written relative to now ("now-40m"; units d, h, m).

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrackingApi {
    private static final Pattern RELATIVE = Pattern.compile("now([+-]\\d+)([dhm])");
    private static final Pattern RACE = Pattern.compile("/api/races/(\\d+)");
    private static final Pattern LIVE_PASSINGS = Pattern.compile("/api/participants/(\\d+)/live-passings");

    private final List<Map<String, String>> participants;
    private final Function<Map<String, String>, String> participantJson;
    private final List<Map<String, String>> courses;
    private List<Map<String, String>> races;
    private final List<Map<String, String>> gpsPassings = new CopyOnWriteArrayList<>();

    TrackingApi(List<Map<String, String>> participants, Function<Map<String, String>, String> participantJson) throws IOException {
        this.participants = participants;
        this.participantJson = participantJson;
        this.courses = EventCoreServer.Tsv.read("courses.tsv");
    }

    /** The GPS passings received (timeline_id, participant_id, passing_time), oldest first. */
    public List<Map<String, String>> gpsPassings() {
        return gpsPassings;
    }

    /** A data file's value with a time relative to now ("now-40m") written out as an ISO time; any other value as it is. */
    static String relative(String value) {
        Matcher m = RELATIVE.matcher(value);
        if (!m.matches()) {
            return value;
        }
        ChronoUnit unit = switch (m.group(2)) {
            case "d" -> ChronoUnit.DAYS;
            case "h" -> ChronoUnit.HOURS;
            default -> ChronoUnit.MINUTES;
        };
        return OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).plus(Long.parseLong(m.group(1)), unit).toString();
    }

    /** Answers the live-tracking calls; false for any other. */
    boolean route(HttpExchange exchange, String method, String path) throws IOException {
        Matcher race = RACE.matcher(path);
        Matcher live = LIVE_PASSINGS.matcher(path);
        if (method.equals("GET") && race.matches()) {
            Map<String, String> r = race(race.group(1));
            if (r == null) {
                EventCoreServer.respond(exchange, 404, EventCoreServer.error("Race " + race.group(1) + " not found", 404));
            } else {
                String base = EventCoreServer.raceJson(r);
                EventCoreServer.respond(exchange, 200, base.substring(0, base.length() - 1) + ",\"has_gps_timelines\":" + !loops(r.get("id")).isEmpty()
                        + ",\"route\":" + routeJson(r.get("id")) + ",\"timelines\":[" + String.join(",", loops(r.get("id")).stream().map(TrackingApi::loopJson).toList()) + "]}");
            }
        } else if (method.equals("GET") && live.matches()) {
            Map<String, String> p = participant(live.group(1));
            if (p == null) {
                EventCoreServer.respond(exchange, 404, EventCoreServer.error("Participant " + live.group(1) + " not found", 404));
            } else {
                EventCoreServer.respond(exchange, 200, "[" + String.join(",", livePassings(p)) + "]");
            }
        } else if (method.equals("POST") && path.equals("/api/gps/passings")) {
            receivePassing(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } else {
            return false;
        }
        return true;
    }

    /** A GPS passing: the participant's timing loop (one of their race's), refused when either is unknown or a field is missing. */
    private void receivePassing(HttpExchange exchange, String body) throws IOException {
        String timelineId = number(body, "timeline_id");
        String participantId = number(body, "participant_id");
        String time = EventCoreServer.Json.stringField(body, "passing_time");
        Map<String, String> p = participantId == null ? null : participant(participantId);
        if (timelineId == null || time == null || p == null) {
            EventCoreServer.respond(exchange, 422, EventCoreServer.error("timeline_id, participant_id and passing_time of a participant are required", 422));
        } else if (loops(p.get("race_id")).stream().noneMatch(l -> l.get("id").equals(timelineId))) {
            EventCoreServer.respond(exchange, 422, EventCoreServer.error("Timeline " + timelineId + " is not on race " + p.get("race_id"), 422));
        } else {
            gpsPassings.add(Map.of("timeline_id", timelineId, "participant_id", participantId, "passing_time", OffsetDateTime.parse(time).toString()));
            EventCoreServer.respond(exchange, 200, "{}");
        }
    }

    private static String number(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\\d+)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private Map<String, String> race(String id) throws IOException {
        if (races == null) {
            races = EventCoreServer.Tsv.read("races.tsv");
        }
        return races.stream().filter(r -> r.get("id").equals(id)).findFirst().orElse(null);
    }

    private Map<String, String> participant(String id) {
        return participants.stream().filter(p -> p.get("id").equals(id)).findFirst().orElse(null);
    }

    /**
     * The participant's passings, earliest first: each timing loop of their race that they have reached by now at their
     * speed from their start (while under way or finished), and those their GPS tracking sent.
     */
    private List<String> livePassings(Map<String, String> p) {
        List<Map<String, String>> loops = loops(p.get("race_id"));
        Map<String, OffsetDateTime> passed = new LinkedHashMap<>();
        double speed = Double.parseDouble(p.get("speed"));
        if (speed > 0 && !p.get("state").equals("before")) {
            OffsetDateTime start = OffsetDateTime.parse(p.get("start"));
            for (Map<String, String> loop : loops) {
                OffsetDateTime at = start.plus(Duration.ofMillis((long) (Double.parseDouble(loop.get("distance")) / speed * 1000)));
                if (!at.isAfter(OffsetDateTime.now())) {
                    passed.put(loop.get("id"), at);
                }
            }
        }
        gpsPassings.stream().filter(g -> g.get("participant_id").equals(p.get("id")))
                .forEach(g -> passed.put(g.get("timeline_id"), OffsetDateTime.parse(g.get("passing_time"))));
        List<String> items = new ArrayList<>();
        Map<String, String> previous = null;
        for (Map<String, String> loop : loops) {
            OffsetDateTime at = passed.get(loop.get("id"));
            if (at == null) {
                continue;
            }
            // the speed since the passing before
            double since = previous == null ? 0 : Duration.between(OffsetDateTime.parse(previous.get("at")), at).toMillis() / 1000.0;
            double covered = previous == null ? 0 : Double.parseDouble(loop.get("distance")) - Double.parseDouble(previous.get("distance"));
            Map<String, String> json = new LinkedHashMap<>();
            json.put("chip_code", EventCoreServer.Json.string("CHIP" + p.get("id")));
            json.put("participant", participantJson.apply(p));
            json.put("passing_time", EventCoreServer.Json.string(at.toString()));
            json.put("speed", String.valueOf(since > 0 ? covered / since : speed));
            json.put("timeline", loopJson(loop));
            json.put("timeline_name", EventCoreServer.Json.string(loop.get("name")));
            json.put("race_id", p.get("race_id"));
            json.put("distance_from_start", loop.get("distance"));
            json.put("lap", "1");
            json.put("delayed_time", "0");
            items.add(EventCoreServer.Json.object(json));
            previous = Map.of("at", at.toString(), "distance", loop.get("distance"));
        }
        return items;
    }

    private List<double[]> path(String raceId) {
        return courses.stream().filter(c -> c.get("race_id").equals(raceId) && c.get("kind").equals("path"))
                .map(c -> new double[]{Double.parseDouble(c.get("latitude")), Double.parseDouble(c.get("longitude"))}).toList();
    }

    /** The course's timing loops (or points of interest: kind poi), each placed on the path at its distance from the start. */
    private List<Map<String, String>> placed(String raceId, String kind) {
        List<double[]> path = path(raceId);
        List<Map<String, String>> items = new ArrayList<>();
        for (Map<String, String> c : courses) {
            if (!c.get("race_id").equals(raceId) || !c.get("kind").equals(kind)) {
                continue;
            }
            double left = Double.parseDouble(c.get("distance"));
            int index = 0;
            double[] at = path.get(0);
            while (index < path.size() - 1) {
                double leg = meters(path.get(index), path.get(index + 1));
                if (left <= leg) {
                    double f = leg == 0 ? 0 : left / leg;
                    at = new double[]{path.get(index)[0] + f * (path.get(index + 1)[0] - path.get(index)[0]),
                            path.get(index)[1] + f * (path.get(index + 1)[1] - path.get(index)[1])};
                    break;
                }
                left -= leg;
                index++;
                at = path.get(index);
            }
            Map<String, String> item = new LinkedHashMap<>(c);
            item.put("id", raceId + String.format("%02d", items.size() + 1));
            item.put("latitude", String.valueOf(at[0]));
            item.put("longitude", String.valueOf(at[1]));
            item.put("path_index", String.valueOf(index));
            items.add(item);
        }
        return items;
    }

    private List<Map<String, String>> loops(String raceId) {
        return placed(raceId, "loop");
    }

    private static String loopJson(Map<String, String> loop) {
        return "{\"id\":" + loop.get("id") + ",\"name\":" + EventCoreServer.Json.string(loop.get("name")) + ",\"type\":"
                + EventCoreServer.Json.string(loop.get("type")) + ",\"latitude\":" + loop.get("latitude") + ",\"longitude\":"
                + loop.get("longitude") + ",\"path_index\":" + loop.get("path_index") + ",\"distance_from_start\":" + loop.get("distance")
                + ",\"is_gps\":true}";
    }

    /** The course as a GeoJSON feature collection (longitude, latitude): its line, and a point for each point of interest. */
    private String routeJson(String raceId) {
        List<String> coordinates = path(raceId).stream().map(p -> "[" + p[1] + "," + p[0] + "]").toList();
        List<String> features = new ArrayList<>();
        features.add("{\"type\":\"Feature\",\"geometry\":{\"type\":\"LineString\",\"coordinates\":[" + String.join(",", coordinates)
                + "]},\"properties\":{\"name\":\"course\"}}");
        for (Map<String, String> poi : placed(raceId, "poi")) {
            features.add("{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[" + poi.get("longitude") + "," + poi.get("latitude")
                    + "]},\"properties\":{\"name\":" + EventCoreServer.Json.string(poi.get("name")) + ",\"icon\":" + EventCoreServer.Json.string(poi.get("type"))
                    + ",\"distance\":" + EventCoreServer.Json.string(poi.get("distance")) + "}}");
        }
        return "{\"type\":\"FeatureCollection\",\"features\":[" + String.join(",", features) + "]}";
    }

    /** Distance in metres between two points (latitude, longitude) on the earth. */
    private static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }
}

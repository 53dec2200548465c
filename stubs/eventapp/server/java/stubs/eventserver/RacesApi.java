/*
 * The races and courses of the event server stand-in (see EventServer), from its own data.
 * event/races/{eventId}: the event's races (participants_{eventId}.json: id, name, distance, start and timing points)
 * with their courses (courses_{eventId}.json): the course path as an encoded polyline, each point of interest placed
 * on the course at its distance from the start (a start zone as the stretch of course it covers), and the race's
 * timing points as its timelines.
 * event/coursepreview/{eventId}: the course map tile's preview, a PNG drawing of the courses that aren't secret.
 */
package stubs.eventserver;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class RacesApi {
    private static final Pattern RACES = Pattern.compile("^/event/races/(\\d+)$");
    private static final Pattern PREVIEW = Pattern.compile("^/event/coursepreview/(\\d+)$");
    private static final double EARTH_RADIUS_IN_M = 6371000;

    private RacesApi() {
    }

    /** Answers a request for an event's races or its course preview; false for other requests and unknown events */
    static boolean serve(String path, HttpExchange exchange) throws IOException {
        Matcher races = RACES.matcher(path);
        Matcher preview = PREVIEW.matcher(path);
        boolean isRaces = races.matches();
        if (!"GET".equals(exchange.getRequestMethod()) || !isRaces && !preview.matches()) {
            return false;
        }
        String eventId = isRaces ? races.group(1) : preview.group(1);
        byte[] participants = EventServer.data("participants_" + eventId + ".json");
        byte[] courses = EventServer.data("courses_" + eventId + ".json");
        if (participants == null || courses == null) {
            return false;
        }
        JsonArray courseList = JsonParser.parseString(new String(courses, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("Courses");
        byte[] body = isRaces
                ? races(JsonParser.parseString(new String(participants, StandardCharsets.UTF_8)).getAsJsonObject(), courseList)
                : preview(courseList);
        exchange.getResponseHeaders().set("Content-Type", isRaces ? "application/json; charset=utf-8" : "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    private static byte[] races(JsonObject event, JsonArray courses) {
        JsonArray races = new JsonArray();
        for (JsonElement element : event.getAsJsonArray("Races")) {
            JsonObject race = element.getAsJsonObject();
            JsonObject answer = new JsonObject();
            for (String name : List.of("Id", "Name", "DistanceInM", "StartTimeUtc")) {
                answer.add(name, race.get(name));
            }
            JsonArray timelines = new JsonArray();
            for (JsonElement splitElement : race.getAsJsonArray("Splits")) {
                JsonObject split = splitElement.getAsJsonObject();
                JsonObject timeline = new JsonObject();
                timeline.addProperty("Id", race.get("Id").getAsInt() * 1000 + timelines.size());
                timeline.add("Name", split.get("Name"));
                timeline.addProperty("Type", "101");
                timeline.add("DistanceFromStartInM", split.get("DistanceInM"));
                timeline.add("Latitude", split.get("Lat"));
                timeline.add("Longitude", split.get("Lng"));
                timelines.add(timeline);
            }
            answer.add("Timelines", timelines);
            answer.add("Legs", new JsonArray());   // single-sport races: no legs
            JsonArray pointsOfInterest = new JsonArray();
            JsonObject course = course(courses, race.get("Id").getAsInt());
            if (course != null) {
                List<double[]> path = path(course);
                answer.addProperty("PathEncoded", encode(path));
                answer.add("IsSecretCourse", course.get("IsSecretCourse"));
                for (JsonElement poiElement : course.getAsJsonArray("PointsOfInterest")) {
                    JsonObject poi = poiElement.getAsJsonObject().deepCopy();
                    double distance = poi.get("DistanceFromStartInM").getAsDouble();
                    double[] location = along(path, distance);
                    poi.addProperty("Latitude", location[0]);
                    poi.addProperty("Longitude", location[1]);
                    JsonElement length = poi.remove("LengthInM");
                    if (length != null) {
                        poi.addProperty("PolylineEncoded", encode(stretch(path, distance, distance + length.getAsDouble())));
                    }
                    pointsOfInterest.add(poi);
                }
            }
            answer.add("PointsOfInterest", pointsOfInterest);
            LiveTrackingRacesApi.withSport(race, answer);
            races.add(answer);
        }
        JsonObject response = new JsonObject();
        response.add("Races", races);
        return response.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject course(JsonArray courses, int raceId) {
        for (JsonElement element : courses) {
            if (element.getAsJsonObject().get("RaceId").getAsInt() == raceId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<double[]> path(JsonObject course) {
        List<double[]> path = new ArrayList<>();
        for (JsonElement point : course.getAsJsonArray("Path")) {
            path.add(new double[] {point.getAsJsonArray().get(0).getAsDouble(), point.getAsJsonArray().get(1).getAsDouble()});
        }
        return path;
    }

    /** Where on the path a distance from its start lies (its end for longer distances) */
    private static double[] along(List<double[]> path, double distance) {
        for (int i = 1; i < path.size(); i++) {
            double segment = distance(path.get(i - 1), path.get(i));
            if (distance <= segment && segment > 0) {
                double part = distance / segment;
                return new double[] {path.get(i - 1)[0] + part * (path.get(i)[0] - path.get(i - 1)[0]),
                        path.get(i - 1)[1] + part * (path.get(i)[1] - path.get(i - 1)[1])};
            }
            distance -= segment;
        }
        return path.get(path.size() - 1);
    }

    /** The part of the path between two distances from its start */
    private static List<double[]> stretch(List<double[]> path, double from, double to) {
        List<double[]> stretch = new ArrayList<>();
        stretch.add(along(path, from));
        double travelled = 0;
        for (int i = 1; i < path.size(); i++) {
            travelled += distance(path.get(i - 1), path.get(i));
            if (travelled > from && travelled < to) {
                stretch.add(path.get(i));
            }
        }
        stretch.add(along(path, to));
        return stretch;
    }

    private static double distance(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_IN_M * Math.asin(Math.sqrt(a));
    }

    /** The path in Google's encoded polyline format (degrees to 5 decimals, each a delta from the point before) */
    private static String encode(List<double[]> path) {
        StringBuilder encoded = new StringBuilder();
        long[] last = {0, 0};
        for (double[] point : path) {
            for (int i = 0; i < 2; i++) {
                long value = Math.round(point[i] * 1e5);
                long delta = value - last[i];
                last[i] = value;
                for (long rest = delta < 0 ? ~(delta << 1) : delta << 1; ; rest >>= 5) {
                    encoded.append((char) ((rest >= 0x20 ? 0x20 | (rest & 0x1f) : rest) + 63));
                    if (rest < 0x20) {
                        break;
                    }
                }
            }
        }
        return encoded.toString();
    }

    /** The courses that aren't secret, drawn to fill a 480 x 270 picture */
    private static byte[] preview(JsonArray courses) throws IOException {
        List<List<double[]>> paths = new ArrayList<>();
        double north = -90, south = 90, east = -180, west = 180;
        for (JsonElement element : courses) {
            if (!element.getAsJsonObject().get("IsSecretCourse").getAsBoolean()) {
                List<double[]> path = path(element.getAsJsonObject());
                paths.add(path);
                for (double[] point : path) {
                    north = Math.max(north, point[0]);
                    south = Math.min(south, point[0]);
                    east = Math.max(east, point[1]);
                    west = Math.min(west, point[1]);
                }
            }
        }
        int width = 480;
        int height = 270;
        double lngScale = Math.cos(Math.toRadians((north + south) / 2));
        double scale = Math.min((width - 40) / Math.max((east - west) * lngScale, 1e-6), (height - 40) / Math.max(north - south, 1e-6));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xE4EBE6));
        graphics.fillRect(0, 0, width, height);
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setStroke(new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        graphics.setColor(new Color(0xB48C4F));
        for (List<double[]> path : paths) {
            Path2D line = new Path2D.Double();
            for (double[] point : path) {
                double x = width / 2.0 + (point[1] - (east + west) / 2) * lngScale * scale;
                double y = height / 2.0 - (point[0] - (north + south) / 2) * scale;
                if (line.getCurrentPoint() == null) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            graphics.draw(line);
        }
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}

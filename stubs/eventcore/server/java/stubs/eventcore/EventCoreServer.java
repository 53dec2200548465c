package stubs.eventcore;

// Stands in for the event-core API server of the nu.veldezo app (eventcore module), which is not available here.
// It answers the calls of eventcore's EventCoreApi from its own data (stubs/eventcore/server/data/*.tsv, on the classpath under stubs/eventcore/): events, paged, by id,
// with favourites it keeps; an event's timeline (header and updates); articles; an event's sponsors; an event's participants (searched by
// name, paged) and each participant with their passings; notifications; push-token registration; an event's races and each race's
// ranking (from its participants' times). Calls that need a user signed in with SportId are AccountApi's (SportIdServer signs in,
// under /sportid/); without a valid token they answer 401.
// Finding events (search, distance, the filter's options, details) is EventFinder's; the rankings' other filters RankingFilters'.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EventCoreServer {
    public static final int DEFAULT_PORT = 8089;
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final Pattern EVENT = Pattern.compile("/api/events/(\\d+)(/(favourite|unfavourite))?");
    private static final Pattern TIMELINE = Pattern.compile("/api/events/(\\d+)/timeline");
    private static final Pattern ARTICLE = Pattern.compile("/api/articles/(\\d+)");
    private static final Pattern SPONSORS = Pattern.compile("/api/events/(\\d+)/sponsors");
    private static final Pattern NOTIFICATION_READ = Pattern.compile("/api/notifications/(\\d+)/read");

    private final List<Map<String, String>> events;
    private final List<Map<String, String>> notifications;
    private final List<Map<String, String>> timelineUpdates;
    private final List<Map<String, String>> articles;
    private final List<Map<String, String>> sponsors;
    private static final Pattern EVENT_PARTICIPANTS = Pattern.compile("/api/events/(\\d+)/participants");
    private static final Pattern PARTICIPANT = Pattern.compile("/api/participants/(\\d+)(/passings)?");
    private final List<Map<String, String>> eventParticipants;
    private final List<Map<String, String>> passings;
    private final Set<Long> favourites = ConcurrentHashMap.newKeySet();
    private final Set<Long> readNotifications = ConcurrentHashMap.newKeySet();
    private final Set<String> pushTokens = ConcurrentHashMap.newKeySet();
    private final TrackingApi tracking;
    private HttpServer server;
    private final AccountApi accounts;
    private final EventContent content = new EventContent();
    /** The events' selfies and their frames. */
    public final SelfieApi selfies;

    public EventCoreServer() throws IOException {
        events = Tsv.read("events.tsv");
        notifications = Tsv.read("notifications.tsv");
        timelineUpdates = Tsv.read("timeline.tsv");
        articles = Tsv.read("articles.tsv");
        sponsors = Tsv.read("sponsors.tsv");
        eventParticipants = Tsv.read("event_participants.tsv");
        passings = Tsv.read("passings.tsv");
        tracking = new TrackingApi(eventParticipants, this::participantJson);
        accounts = new AccountApi(eventParticipants, events, this::participantJson);
        selfies = new SelfieApi(accounts.sportId::userOf);
    }

    /** Starts answering on 127.0.0.1:[port] (0: any free port); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.createContext("/sportid/", accounts.sportId::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Set<String> pushTokens() {
        return pushTokens;
    }

    public TrackingApi tracking() {
        return tracking;
    }

    public Set<String> newsletterSignUps() {
        return content.newsletterSignUps;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            try {
                route(exchange);
            } catch (RuntimeException e) {
                respond(exchange, 500, error(e.toString(), 500));
            }
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String method = exchange.getRequestMethod();
        Matcher event = EVENT.matcher(path);
        Matcher read = NOTIFICATION_READ.matcher(path);
        Matcher timeline = TIMELINE.matcher(path);
        if (tracking.route(exchange, method, path) || accounts.route(exchange, method, path, uri)) {
            return;
        } else if (method.equals("GET") && (EVENT_PARTICIPANTS.matcher(path).matches() || PARTICIPANT.matcher(path).matches())) {
            routeParticipants(exchange, path, Tsv.query(uri.getRawQuery()));
        } else if (method.equals("GET") && path.equals("/api/events")) {
            Map<String, String> query = Tsv.query(uri.getRawQuery());
            respond(exchange, 200, eventsPage(EventFinder.narrow(filtered(query), query), parseInt(query.get("page"), 1), parseInt(query.get("per_page"), DEFAULT_PAGE_SIZE)));
        } else if (method.equals("GET") && path.equals("/api/events/filters")) {
            respond(exchange, 200, EventFinder.filterOptions(events));
        } else if (method.equals("GET") && path.equals("/api/events/favourites")) {
            // the saved events, a page at a time
            Map<String, String> query = Tsv.query(uri.getRawQuery());
            respond(exchange, 200, eventsPage(events.stream().filter(e -> favourites.contains(Long.parseLong(e.get("id")))).toList(),
                    parseInt(query.get("page"), 1), parseInt(query.get("per_page"), DEFAULT_PAGE_SIZE)));
        } else if (event.matches() && (event.group(3) == null ? method.equals("GET") : method.equals("POST"))) {
            long id = Long.parseLong(event.group(1));
            Map<String, String> found = events.stream().filter(e -> Long.parseLong(e.get("id")) == id).findFirst().orElse(null);
            if (found == null) {
                respond(exchange, 404, error("Event " + id + " not found", 404));
                return;
            }
            if ("favourite".equals(event.group(3))) {
                favourites.add(id);
            } else if ("unfavourite".equals(event.group(3))) {
                favourites.remove(id);
            }
            respond(exchange, 200, eventJson(found));
        } else if (timeline.matches() && method.equals("GET")) {
            long id = Long.parseLong(timeline.group(1));
            Map<String, String> found = events.stream().filter(e -> Long.parseLong(e.get("id")) == id).findFirst().orElse(null);
            respond(exchange, found == null ? 404 : 200, found == null ? error("Event " + id + " not found", 404) : timelineJson(found, exchange));
        } else if (ARTICLE.matcher(path).matches() && method.equals("GET")) {
            // an article of the timeline (or of a notification), by id
            String id = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> found = articles.stream().filter(a -> a.get("id").equals(id)).findFirst().orElse(null);
            respond(exchange, found == null ? 404 : 200, found == null ? error("Article " + id + " not found", 404) : articleJson(found));
        } else if (SPONSORS.matcher(path).matches() && method.equals("GET")) {
            // an event's sponsors by category
            String id = path.split("/")[3];
            respond(exchange, 200, sponsorCategoriesJson(id));
        } else if (method.equals("GET") && path.equals("/api/notifications")) {
            respond(exchange, 200, notificationsPage(Tsv.query(uri.getRawQuery()).get("event_id")));
        } else if (read.matches() && method.equals("POST")) {
            readNotifications.add(Long.parseLong(read.group(1)));
            respond(exchange, 200, "{}");
        } else if (method.equals("POST") && path.equals("/api/push-tokens")) {
            String token = Json.stringField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "token");
            if (token == null || token.isBlank()) {
                respond(exchange, 422, error("token is required", 422));
                return;
            }
            pushTokens.add(token);
            respond(exchange, 200, "{}");
        } else if (routeRankings(exchange, method, path, uri)) {
            return;
        } else if (content.route(exchange, method, path, uri)) {
            return;
        } else if (selfies.route(exchange, method, path, uri)) {
            return;
        } else if (path.startsWith("/api/profile") || path.startsWith("/api/participants/") || path.equals("/api/followers")) {
            respond(exchange, 401, error("Sign in with SportId first", 401));
        } else {
            respond(exchange, 404, error("No such endpoint: " + method + " " + path, 404));
        }
    }

    /**
     * GET events/{id}/participants?query=&page=&per_page= : the event's participants whose name or start number contains the query
     * (any case), paged; GET participants/{id}: one participant; GET participants/{id}/passings: their passings, earliest first.
     */
    private void routeParticipants(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        Matcher ofEvent = EVENT_PARTICIPANTS.matcher(path);
        if (ofEvent.matches()) {
            String needle = query.getOrDefault("query", "").trim().toLowerCase(java.util.Locale.ROOT);
            List<String> found = new ArrayList<>();
            for (Map<String, String> p : eventParticipants) {
                String name = (p.get("first_name") + " " + p.get("last_name")).toLowerCase(java.util.Locale.ROOT);
                if (p.get("event_id").equals(ofEvent.group(1)) && (name.contains(needle) || p.get("start_number").equals(needle))) {
                    found.add(participantJson(p));
                }
            }
            int page = parseInt(query.get("page"), 1);
            int perPage = parseInt(query.get("per_page"), DEFAULT_PAGE_SIZE);
            int total = found.size();
            int totalPages = Math.max(1, (total + perPage - 1) / perPage);
            List<String> items = found.subList(Math.min(total, (page - 1) * perPage), Math.min(total, page * perPage));
            respond(exchange, 200, "{\"pagination\":{\"total\":" + total + ",\"count\":" + items.size() + ",\"per_page\":" + perPage
                    + ",\"current_page\":" + page + ",\"total_pages\":" + totalPages + ",\"links\":{\"next\":null,\"previous\":null}},\"items\":["
                    + String.join(",", items) + "]}");
            return;
        }
        Matcher one = PARTICIPANT.matcher(path);
        one.matches();
        Map<String, String> p = eventParticipants.stream().filter(r -> r.get("id").equals(one.group(1))).findFirst().orElse(null);
        if (p == null) {
            respond(exchange, 404, error("Participant " + one.group(1) + " not found", 404));
        } else if (one.group(2) != null) {
            List<String> items = new ArrayList<>();
            for (Map<String, String> passing : passingsOf(p)) {
                items.add("{\"distance_from_start\":" + passing.get("distance_from_start") + ",\"passing_time\":" + Json.string(passing.get("passing_time")) + "}");
            }
            respond(exchange, 200, "[" + String.join(",", items) + "]");
        } else {
            respond(exchange, 200, participantJson(p));
        }
    }

    private List<Map<String, String>> passingsOf(Map<String, String> participant) {
        return passings.stream().filter(r -> r.get("participant_id").equals(participant.get("id")))
                .sorted(java.util.Comparator.comparing(r -> java.time.OffsetDateTime.parse(r.get("passing_time")))).toList();
    }

    /** A participant; their last passing is the latest of their passings. */
    private String participantJson(Map<String, String> p) {
        List<Map<String, String>> theirs = passingsOf(p);
        Map<String, String> last = theirs.isEmpty() ? null : theirs.get(theirs.size() - 1);
        Map<String, String> json = new LinkedHashMap<>();
        json.put("id", p.get("id"));
        json.put("first_name", Json.string(p.get("first_name")));
        json.put("last_name", Json.string(p.get("last_name")));
        json.put("start_number", Json.string(p.get("start_number")));
        json.put("start", Json.string(p.get("start")));
        json.put("finish_time", Json.string(p.get("finish_time")));
        json.put("race_id", p.get("race_id"));
        json.put("race_distance", p.get("race_distance"));
        json.put("gender", Json.string(p.get("gender")));
        json.put("state", Json.string(p.get("state")));
        json.put("positions", "{\"overall\":" + (p.get("overall").isEmpty() ? "null" : p.get("overall")) + ",\"gender\":"
                + (p.get("gender_position").isEmpty() ? "null" : p.get("gender_position")) + "}");
        json.put("speed", p.get("speed"));
        json.put("is_following", "false");
        json.put("is_linked_participant", "false");
        json.put("last_passing", last == null ? "null" : "{\"distance_from_start\":" + last.get("distance_from_start")
                + ",\"passing_time\":" + Json.string(last.get("passing_time")) + "}");
        json.put("can_be_followed", "true");
        return Json.object(json);
    }

    /**
     * The events that match the list's filter: states, sports (any of, comma-separated), country code, start on or after
     * date_from and before date_to; sorted by sort_by=date_from (sort=asc|desc), else in the data's order.
     */
    private List<Map<String, String>> filtered(Map<String, String> query) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> e : events) {
            java.time.OffsetDateTime start = java.time.OffsetDateTime.parse(e.get("date_from"));
            if ((query.get("states") == null || List.of(query.get("states").split(",")).contains(e.get("state")))
                    && (query.get("sports") == null || List.of(query.get("sports").split(",")).stream().anyMatch(List.of(e.get("all_sports").split(","))::contains))
                    && (query.get("country") == null || query.get("country").equalsIgnoreCase(e.get("country_code")))
                    && (query.get("date_from") == null || !start.isBefore(java.time.OffsetDateTime.parse(query.get("date_from"))))
                    && (query.get("date_to") == null || start.isBefore(java.time.OffsetDateTime.parse(query.get("date_to"))))) {
                result.add(e);
            }
        }
        if ("date_from".equals(query.get("sort_by"))) {
            java.util.Comparator<Map<String, String>> byStart = java.util.Comparator.comparing(e -> java.time.OffsetDateTime.parse(e.get("date_from")));
            result.sort("desc".equals(query.get("sort")) ? byStart.reversed() : byStart);
        }
        return result;
    }

    private String eventsPage(List<Map<String, String>> events, int page, int perPage) {
        int total = events.size();
        int totalPages = Math.max(1, (total + perPage - 1) / perPage);
        int from = Math.min(total, (page - 1) * perPage);
        List<String> items = new ArrayList<>();
        for (Map<String, String> e : events.subList(from, Math.min(total, from + perPage))) {
            items.add(eventJson(e));
        }
        String next = page < totalPages ? Json.string("events?page=" + (page + 1)) : "null";
        String previous = page > 1 ? Json.string("events?page=" + (page - 1)) : "null";
        return "{\"pagination\":{\"total\":" + total + ",\"count\":" + items.size() + ",\"per_page\":" + perPage
                + ",\"current_page\":" + page + ",\"total_pages\":" + totalPages + ",\"links\":{\"next\":" + next
                + ",\"previous\":" + previous + "}},\"items\":[" + String.join(",", items) + "]}";
    }

    private String eventJson(Map<String, String> e) {
        long id = Long.parseLong(e.get("id"));
        Map<String, String> json = new LinkedHashMap<>();
        json.put("id", e.get("id"));
        json.put("name", Json.string(e.get("name")));
        json.put("date_from", Json.string(e.get("date_from")));
        json.put("city", Json.string(e.get("city")));
        json.put("country", "{\"code\":" + Json.string(e.get("country_code")) + ",\"name\":" + Json.string(e.get("country_name")) + "}");
        json.put("latitude", e.get("latitude"));
        json.put("longitude", e.get("longitude"));
        json.put("state", Json.string(e.get("state")));
        json.put("all_sports", Json.stringArray(e.get("all_sports")));
        json.put("features", Json.stringArray(e.get("features")));
        json.put("color_primary", Json.string(e.get("color_primary")));
        json.put("selfie_overlay_type", selfies.overlayTypeJson(e.get("id")));
        json.put("is_favorite", String.valueOf(favourites.contains(id)));
        json.putAll(EventFinder.details(e.get("id")));
        return Json.object(json);
    }

    /** The event's timeline: a countdown to the start while the event is ahead, and its updates, newest first. */
    private String timelineJson(Map<String, String> e, HttpExchange exchange) {
        List<String> updates = new ArrayList<>();
        for (Map<String, String> u : timelineUpdates) {
            if (!u.get("event_id").equals(e.get("id"))) {
                continue;
            }
            Map<String, String> json = new LinkedHashMap<>();
            json.put("type", Json.string(u.get("type")));
            json.put("title", Json.string(u.get("title")));
            if (EventContent.updateJson(u, json, id -> participantJson(eventParticipants.stream().filter(p -> p.get("id").equals(id)).findFirst().orElseThrow()))) {
                // a race update or a selfie
            } else if (u.get("type").equals("newsletter")) {
                json.put("description", Json.string(u.get("subtitle")));
            } else if (u.get("type").equals("sponsors")) {
                // the event's sponsors in a row
                json.remove("title");
                json.put("sponsors", "[" + String.join(",", sponsors.stream().filter(p -> p.get("event_id").equals(e.get("id"))).map(EventCoreServer::sponsorJson).toList()) + "]");
            } else {
                json.put("id", u.get("id"));
                if (u.get("type").equals("featured")) {
                    // a featured update shows its article's image
                    json.put("image_url", Json.string(articles.stream().filter(a -> a.get("id").equals(u.get("id"))).findFirst().orElseThrow().get("image_url")));
                }
                json.put("subtitle", Json.string(u.get("subtitle")));
                json.put("sponsored", "false");
                json.put("published_from", Json.string(u.get("published_from")));
            }
            updates.add(u.get("published_from") + "\t" + Json.object(json));
        }
        updates.addAll(selfies.updates(e.get("id"), accounts.sportId.userOf(exchange), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/"));
        updates.sort(java.util.Comparator.reverseOrder());
        updates.replaceAll(u -> u.substring(u.indexOf('\t') + 1));
        String header = e.get("state").equals("before")
                ? "{\"type\":\"counter\",\"title\":" + Json.string(e.get("name")) + ",\"date_time\":" + Json.string(e.get("date_from")) + "}" : "";
        String buttons = content.headerButtonsJson(e.get("id"));
        header += header.isEmpty() || buttons.isEmpty() ? buttons : "," + buttons;
        return "{\"id\":" + e.get("id") + ",\"header\":[" + header + "],\"shortcuts\":" + content.listShortcutsJson(e.get("id")) + ",\"updates\":[" + String.join(",", updates) + "]}";
    }

    private static String articleJson(Map<String, String> a) {
        Map<String, String> json = new LinkedHashMap<>();
        json.put("id", a.get("id"));
        for (String name : List.of("type", "image_url", "title", "subtitle", "contents", "btn_text", "btn_url", "published_from")) {
            json.put(name, Json.string(a.get(name)));
        }
        json.put("featured", a.get("featured"));
        json.put("sponsored", a.get("sponsored"));
        return Json.object(json);
    }

    private static String sponsorJson(Map<String, String> p) {
        Map<String, String> json = new LinkedHashMap<>();
        json.put("name", Json.string(p.get("name")));
        json.put("category", Json.string(p.get("category")));
        json.put("image_url", Json.string(p.get("image_url")));
        json.put("url", Json.string(p.get("url")));
        return Json.object(json);
    }

    private String sponsorCategoriesJson(String eventId) {
        Map<String, List<Map<String, String>>> byCategory = new LinkedHashMap<>();
        sponsors.stream().filter(p -> p.get("event_id").equals(eventId)).forEach(p -> byCategory.computeIfAbsent(p.get("category_id"), k -> new ArrayList<>()).add(p));
        List<String> categories = new ArrayList<>();
        byCategory.forEach((id, items) -> {
            Map<String, String> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("title", Json.string(items.get(0).get("category")));
            json.put("items", "[" + String.join(",", items.stream().map(EventCoreServer::sponsorJson).toList()) + "]");
            json.put("description", Json.string(items.get(0).get("description")));
            categories.add(Json.object(json));
        });
        return "[" + String.join(",", categories) + "]";
    }

    /** The notifications of event [eventId] (all of them without one), read or not. */
    private String notificationsPage(String eventId) {
        List<String> items = new ArrayList<>();
        for (Map<String, String> n : notifications) {
            if (eventId != null && !eventId.equals(n.get("event_id"))) {
                continue;
            }
            Map<String, String> json = new LinkedHashMap<>();
            json.put("category", Json.string(n.get("category")));
            json.put("id", n.get("id"));
            json.put("title", Json.string(n.get("title")));
            json.put("message", Json.string(n.get("message")));
            if (!n.get("article_id").isEmpty()) {
                json.put("article_id", n.get("article_id"));
            }
            if (!n.get("participant_id").isEmpty()) {
                json.put("participant", participantJson(eventParticipants.stream().filter(p -> p.get("id").equals(n.get("participant_id"))).findFirst().orElseThrow()));
            }
            json.put("created_at", Json.string(n.get("created_at")));
            json.put("read_at", readNotifications.contains(Long.parseLong(n.get("id"))) ? Json.string(n.get("created_at")) : "null");
            items.add(Json.object(json));
        }
        return "{\"items\":[" + String.join(",", items) + "]}";
    }

    // Rankings: an event's races and each race's ranking, computed from the participants' start and finish times.
    private static final Pattern RACES = Pattern.compile("/api/events/(\\d+)/races");
    private static final Pattern RANKINGS = Pattern.compile("/api/races/(\\d+)/rankings");
    private List<Map<String, String>> races;
    private List<Map<String, String>> participants;

    /** Answers GET events/{id}/races and GET races/{id}/rankings; false for any other call. */
    private boolean routeRankings(HttpExchange exchange, String method, String path, URI uri) throws IOException {
        Matcher racesOf = RACES.matcher(path);
        Matcher rankings = RANKINGS.matcher(path);
        if (!method.equals("GET") || !(racesOf.matches() || rankings.matches())) {
            return false;
        }
        if (races == null) {
            races = Tsv.read("races.tsv");
            participants = Tsv.read("participants.tsv");
        }
        if (racesOf.matches()) {
            List<String> items = new ArrayList<>();
            for (Map<String, String> r : races) {
                if (r.get("event_id").equals(racesOf.group(1))) {
                    items.add(raceJson(r));
                }
            }
            respond(exchange, 200, "[" + String.join(",", items) + "]");
            return true;
        }
        Map<String, String> race = races.stream().filter(r -> r.get("id").equals(rankings.group(1))).findFirst().orElse(null);
        if (race == null) {
            respond(exchange, 404, error("Race " + rankings.group(1) + " not found", 404));
            return true;
        }
        Map<String, String> query = Tsv.query(uri.getRawQuery());
        if (query.containsKey("favourites")) {
            respond(exchange, 401, error("Sign in with SportId first", 401));
            return true;
        }
        respond(exchange, 200, rankingsPage(race, query, parseInt(query.get("page"), 1), parseInt(query.get("per_page"), DEFAULT_PAGE_SIZE)));
        return true;
    }

    static String raceJson(Map<String, String> r) {
        return "{\"id\":" + r.get("id") + ",\"name\":" + Json.string(r.get("name")) + ",\"start\":" + Json.string(r.get("start"))
                + ",\"distance\":" + r.get("distance") + ",\"state\":" + Json.string(r.get("state")) + ",\"sport\":" + Json.string(r.get("sport"))
                + ",\"start_type\":" + Json.string(r.get("start_type")) + "}";
    }

    /**
     * The race's finishers ranked by net time (finish minus own start), with overall and gender positions; then narrowed by
     * gender and by search (part of the name or the start number), a page of them.
     */
    private String rankingsPage(Map<String, String> race, Map<String, String> query, int page, int perPage) {
        List<Map<String, String>> ranked = new ArrayList<>();
        for (Map<String, String> p : participants) {
            if (p.get("race_id").equals(race.get("id")) && !p.get("finish_time").isEmpty()) {
                ranked.add(p);
            }
        }
        ranked.sort(java.util.Comparator.comparing(EventCoreServer::netTime));
        Map<String, Integer> genderCounts = new java.util.HashMap<>();
        List<String> items = new ArrayList<>();
        String search = query.getOrDefault("search", "").trim().toLowerCase(java.util.Locale.ROOT);
        for (int i = 0; i < ranked.size(); i++) {
            Map<String, String> p = ranked.get(i);
            int genderPosition = genderCounts.merge(p.get("gender"), 1, Integer::sum);
            String name = (p.get("first_name") + " " + p.get("last_name")).toLowerCase(java.util.Locale.ROOT);
            if ((query.get("gender") == null || query.get("gender").equals(p.get("gender")))
                    && (search.isEmpty() || name.contains(search) || p.get("start_number").equals(search)) && RankingFilters.matches(p, race, query)) {
                double seconds = netTime(p).getSeconds();
                items.add("{\"id\":" + p.get("id") + ",\"first_name\":" + Json.string(p.get("first_name")) + ",\"last_name\":"
                        + Json.string(p.get("last_name")) + ",\"start_number\":" + Json.string(p.get("start_number")) + ",\"start\":"
                        + Json.string(p.get("start")) + ",\"ranking_start\":" + Json.string(p.get("start")) + ",\"finish_time\":"
                        + Json.string(p.get("finish_time")) + ",\"race_id\":" + race.get("id") + ",\"race_distance\":" + race.get("distance")
                        + ",\"current_position\":" + (i + 1) + ",\"gender\":" + Json.string(p.get("gender")) + ",\"state\":\"finished\""
                        + ",\"positions\":{\"gender\":" + genderPosition + ",\"overall\":" + (i + 1) + "},\"speed\":"
                        + Double.parseDouble(race.get("distance")) / seconds + ",\"is_following\":false,\"is_linked_participant\":false}");
            }
        }
        int total = items.size();
        int totalPages = Math.max(1, (total + perPage - 1) / perPage);
        int from = Math.min(total, (page - 1) * perPage);
        String next = page < totalPages ? Json.string("rankings?page=" + (page + 1)) : "null";
        return "{\"pagination\":{\"total\":" + total + ",\"count\":" + (Math.min(total, from + perPage) - from) + ",\"per_page\":" + perPage
                + ",\"current_page\":" + page + ",\"total_pages\":" + totalPages + ",\"links\":{\"next\":" + next + ",\"previous\":null}}"
                + ",\"ranking_meta\":{},\"items\":[" + String.join(",", items.subList(from, Math.min(total, from + perPage))) + "]}";
    }

    private static java.time.Duration netTime(Map<String, String> p) {
        return java.time.Duration.between(java.time.OffsetDateTime.parse(p.get("start")), java.time.OffsetDateTime.parse(p.get("finish_time")));
    }

    static String error(String message, int status) {
        return "{\"message\":" + Json.string(message) + ",\"status\":" + status + "}";
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server until stopped: java -cp stubs/target/classes stubs.eventcore.EventCoreServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = new EventCoreServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("event-core API stand-in on http://127.0.0.1:" + port + "/api/");
    }

    /** Reads the server's tab-separated data files (first line: column names). */
    static final class Tsv {
        static List<Map<String, String>> read(String name) throws IOException {
            try (InputStream in = EventCoreServer.class.getResourceAsStream("/stubs/eventcore/" + name)) {
                if (in == null) {
                    throw new IOException("missing data file " + name);
                }
                String[] lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n");
                String[] columns = lines[0].split("\t", -1);
                List<Map<String, String>> rows = new ArrayList<>();
                for (int i = 1; i < lines.length; i++) {
                    if (lines[i].isBlank()) {
                        continue;
                    }
                    String[] values = lines[i].split("\t", -1);
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int c = 0; c < columns.length; c++) {
                        row.put(columns[c], c < values.length ? TrackingApi.relative(values[c]) : "");
                    }
                    rows.add(row);
                }
                return rows;
            }
        }

        static Map<String, String> query(String rawQuery) {
            Map<String, String> query = new LinkedHashMap<>();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return query;
        }
    }

    /** The little JSON this server writes and reads. */
    static final class Json {
        static String string(String value) {
            if (value == null || value.isEmpty()) {
                return "null";
            }
            StringBuilder sb = new StringBuilder("\"");
            for (char c : value.toCharArray()) {
                switch (c) {
                    case '"' -> sb.append("\\\"");
                    case '\\' -> sb.append("\\\\");
                    case '\n' -> sb.append("\\n");
                    default -> sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
            }
            return sb.append('"').toString();
        }

        static String stringArray(String commaSeparated) {
            List<String> items = new ArrayList<>();
            for (String item : commaSeparated.split(",")) {
                if (!item.isBlank()) {
                    items.add(string(item.trim()));
                }
            }
            return "[" + String.join(",", items) + "]";
        }

        static String object(Map<String, String> members) {
            List<String> parts = new ArrayList<>();
            members.forEach((k, v) -> parts.add(string(k) + ":" + v));
            return "{" + String.join(",", parts) + "}";
        }

        /** The value of a top-level string member of a flat JSON object, or null. */
        static String stringField(String json, String name) {
            Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
            return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
        }
    }
}

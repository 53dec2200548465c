/*
 * Stand-in for the event app's servers (the configuration, live and account APIs), which can't be had here.
 * A small HTTP server on this machine that answers from its own event data (folder data/, on the classpath
 * under eventserver/). The app reaches it through its host settings (res/values/strings.xml: api_host,
 * api_host_live_*, host), which point at 127.0.0.1:8089.
 */
package stubs.eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EventServer {
    public static final int PORT = 8089;

    /** The live API is served under liveapi/v{n}/ (or api/v{n}/); the configuration API at the root. */
    private static final Pattern LIVE_PREFIX = Pattern.compile("^/(?:live)?api/v\\d+");
    private static final Pattern CONFIGURATION = Pattern.compile("^/event/configuration/(\\d+)$");

    private final HttpServer server;

    private EventServer(HttpServer server) {
        this.server = server;
    }

    public static EventServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        EventServer eventServer = new EventServer(server);
        server.createContext("/", eventServer::handle);
        server.start();
        return eventServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = LIVE_PREFIX.matcher(exchange.getRequestURI().getPath()).replaceFirst("");
        Matcher configuration = CONFIGURATION.matcher(path);
        byte[] body = null;
        if ("GET".equals(exchange.getRequestMethod()) && configuration.matches()) {
            body = data("event_configuration_" + configuration.group(1) + ".json");
        }
        if (body == null) {
            body = "{\"Message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8);
            send(exchange, 404, body);
        } else {
            send(exchange, 200, body);
        }
    }

    private static byte[] data(String name) throws IOException {
        try (InputStream in = EventServer.class.getResourceAsStream("/eventserver/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on its own until the process is stopped. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Event server stand-in on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT) + "/");
    }
}

/*
 * Stand-in for the Azure Notification Hub that the event app registers its push token with, part of the event server
 * stand-in (EventServer): the hub's REST API as the app's hub client calls it, POST {hub}/registrations/ with an Atom
 * entry holding a GcmRegistrationDescription (the token and the tags). Each registration gets a new id; the hub keeps
 * them (hub, id, token, tags) for as long as the server runs, so that a test can read them.
 */
package stubs.eventserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NotificationHubApi {
    private static final Pattern REGISTRATIONS = Pattern.compile("^/([^/]+)/registrations/?$");
    private static final Pattern TOKEN = Pattern.compile("<GcmRegistrationId>([^<]+)</GcmRegistrationId>");
    private static final Pattern TAGS = Pattern.compile("<Tags>([^<]*)</Tags>");

    /** A device's registration at a hub: its push token and the tags the hub sends to */
    public static final class Registration {
        public final String hub;
        public final String id;
        public final String token;
        public final List<String> tags;

        Registration(String hub, String id, String token, List<String> tags) {
            this.hub = hub;
            this.id = id;
            this.token = token;
            this.tags = tags;
        }
    }

    private final List<Registration> registrations = new ArrayList<>();

    /** The registrations made so far, oldest first */
    public synchronized List<Registration> registrations() {
        return new ArrayList<>(registrations);
    }

    /** Answers a registration (null: not a hub request, or no token in it) */
    synchronized byte[] answer(String method, String path, InputStream requestBody) throws IOException {
        Matcher hub = REGISTRATIONS.matcher(path);
        if (!"POST".equals(method) || !hub.matches()) {
            return null;
        }
        String description = new String(requestBody.readAllBytes(), StandardCharsets.UTF_8);
        Matcher token = TOKEN.matcher(description);
        Matcher tags = TAGS.matcher(description);
        if (!token.find()) {
            return null;
        }
        String tagList = tags.find() ? tags.group(1) : "";
        Registration registration = new Registration(hub.group(1), hub.group(1) + "-" + (registrations.size() + 1),
                unescape(token.group(1)), tagList.isEmpty() ? List.of() : Arrays.asList(unescape(tagList).split(",")));
        registrations.add(registration);
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><entry xmlns=\"http://www.w3.org/2005/Atom\"><content type=\"application/xml\">"
                + "<GcmRegistrationDescription xmlns=\"http://schemas.microsoft.com/netservices/2010/10/servicebus/connect\">"
                + "<RegistrationId>" + registration.id + "</RegistrationId><Tags>" + tagList + "</Tags>" + token.group(0)
                + "</GcmRegistrationDescription></content></entry>").getBytes(StandardCharsets.UTF_8);
    }

    private static String unescape(String xml) {
        return xml.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}

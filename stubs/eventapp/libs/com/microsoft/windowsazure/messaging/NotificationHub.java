/* Stand-in for Azure Notification Hubs (com.microsoft.azure:notification-hubs-android-sdk, not served):
 * NotificationHub.register creates a registration of an FCM token with tags through the hub's REST API
 * (POST {endpoint}{hub}/registrations, SAS-signed), on the endpoint named in the connection string
 * ("Endpoint=sb://host/;SharedAccessKeyName=...;SharedAccessKey=..."; http:// endpoints, e.g. a local server,
 * are used as given). An app that defines the string resource notification_hub_endpoint reaches the hub's service
 * there instead (the event app: its hub stand-in on this machine). Blocking: call it off the main thread. */
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class NotificationHub {

    private static final Pattern REGISTRATION_ID = Pattern.compile("<RegistrationId>([^<]+)</RegistrationId>");

    private final String notificationHubPath;
    private final String endpoint;
    private final String keyName;
    private final String key;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        this.notificationHubPath = notificationHubPath;
        String endpoint = null, keyName = null, key = null;
        for (String part : connectionString.split(";")) {
            int eq = part.indexOf('=');
            if (eq <= 0) continue;
            String name = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (name.equalsIgnoreCase("Endpoint")) endpoint = value;
            else if (name.equalsIgnoreCase("SharedAccessKeyName")) keyName = value;
            else if (name.equalsIgnoreCase("SharedAccessKey")) key = value;
        }
        if (endpoint == null || keyName == null || key == null) {
            throw new IllegalArgumentException("Invalid notification hub connection string");
        }
        endpoint = endpoint.startsWith("sb://") ? "https://" + endpoint.substring(5) : endpoint;
        // The real client has no such setting and always uses the connection string's endpoint;
        // here a string resource named notification_hub_endpoint, when the app defines one,
        // replaces that endpoint, and only a trailing slash is added to it.
        int endpointSetting = context.getResources().getIdentifier("notification_hub_endpoint", "string", context.getPackageName());
        if (endpointSetting != 0) {
            endpoint = context.getString(endpointSetting);
        }
        this.endpoint = endpoint.endsWith("/") ? endpoint : endpoint + "/";
        this.keyName = keyName;
        this.key = key;
    }

    /** Registers the FCM token (pnsHandle) with the tags and returns the new registration */
    public Registration register(String pnsHandle, String... tags) throws Exception {
        // Each call POSTs a fresh registration and keeps nothing on the device, unlike the real
        // client, which stores the registration id in the app's preferences and updates that same
        // registration on later calls.
        String url = endpoint + notificationHubPath + "/registrations/?api-version=2013-04";
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><entry xmlns=\"http://www.w3.org/2005/Atom\"><content type=\"application/xml\">"
                + "<GcmRegistrationDescription xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://schemas.microsoft.com/netservices/2010/10/servicebus/connect\">"
                + "<Tags>" + escape(String.join(",", tags)) + "</Tags><GcmRegistrationId>" + escape(pnsHandle) + "</GcmRegistrationId>"
                + "</GcmRegistrationDescription></content></entry>";

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/atom+xml;type=entry;charset=utf-8");
            connection.setRequestProperty("Authorization", sasToken(endpoint + notificationHubPath));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            String response = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status >= 400) {
                throw new Exception("Notification hub registration failed: " + status + " " + response);
            }
            Matcher matcher = REGISTRATION_ID.matcher(response);
            if (!matcher.find()) {
                throw new Exception("Notification hub response without RegistrationId");
            }
            return new Registration(matcher.group(1));
        } finally {
            connection.disconnect();
        }
    }

    private String sasToken(String resourceUri) throws Exception {
        String target = URLEncoder.encode(resourceUri.toLowerCase(), "UTF-8").toLowerCase();
        long expires = System.currentTimeMillis() / 1000 + 300;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String signature = Base64.encodeToString(mac.doFinal((target + "\n" + expires).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        return "SharedAccessSignature sr=" + target + "&sig=" + URLEncoder.encode(signature, "UTF-8")
                + "&se=" + expires + "&skn=" + keyName;
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return "";
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}

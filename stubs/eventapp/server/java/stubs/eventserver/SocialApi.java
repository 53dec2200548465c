/*
 * The live API's likes and comments on a participant, part of the event server stand-in (EventServer), kept for as
 * long as it runs:
 * - GET social/{eventId}/registration/{externalId}: the like count, whether the asking user (userGuid header, else the
 *   device) likes them, the comments (newest first, each telling whether the asking user wrote it) and the followers;
 * - POST .../like (Liked true or false), POST .../comment (a signed-in user only: userGuid header), POST .../reportSpam
 *   ?commentId= (the comment is no longer shown), DELETE .../delete?commentId= (the writer's own comment only).
 */
package stubs.eventserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SocialApi {
    private static final Pattern SOCIAL = Pattern.compile("^/social/(\\d+)/registration/([^/]+)(?:/(like|comment|reportSpam|delete))?$");

    /** "eventId/externalId" -> the users that like the participant */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** "eventId/externalId" -> the comments, newest first (Id, Comment, PostDate, UserDisplayName, the writer) */
    private final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    private final List<String> spamReports = new ArrayList<>();
    private int lastCommentId;

    /** The comments shown on a participant, newest first */
    public synchronized List<String> comments(int eventId, String externalId) {
        List<String> shown = new ArrayList<>();
        for (JsonObject comment : comments.getOrDefault(eventId + "/" + externalId, List.of())) {
            shown.add(comment.get("Comment").getAsString());
        }
        return shown;
    }

    /** The comments reported as spam, each as "{eventId}/{externalId}: {comment}" */
    public synchronized List<String> spamReports() {
        return new ArrayList<>(spamReports);
    }

    /** Answers a social request (null: not one, or a participant the event doesn't have) */
    synchronized byte[] answer(String method, String path, Map<String, List<String>> query, String user, String device, InputStream body)
            throws IOException {
        Matcher social = SOCIAL.matcher(path);
        if (!social.matches() || EventServer.registration(social.group(1), social.group(2)) == null) {
            return null;
        }
        String key = social.group(1) + "/" + social.group(2);
        String action = social.group(3) == null ? "" : social.group(3);
        String commentId = query.getOrDefault("commentId", List.of("")).get(0);
        List<JsonObject> shown = comments.computeIfAbsent(key, k -> new ArrayList<>());
        Set<String> likers = likes.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
        String liker = user != null ? user : device;
        JsonObject response = new JsonObject();
        if ("GET".equals(method) && action.isEmpty()) {
            response.addProperty("LikeCount", likers.size());
            response.addProperty("LikedByMe", likers.contains(liker));
            response.addProperty("FollowerCount", 0);
            JsonArray list = new JsonArray();
            for (JsonObject comment : shown) {
                JsonObject answer = comment.deepCopy();
                answer.addProperty("IsMe", comment.get("User").getAsString().equals(user));
                answer.remove("User");
                list.add(answer);
            }
            response.add("Comments", list);
            return EventServer.json(response);
        }
        JsonObject request = "POST".equals(method) && !"reportSpam".equals(action)
                ? JsonParser.parseReader(new InputStreamReader(body, StandardCharsets.UTF_8)).getAsJsonObject() : null;
        JsonObject comment = shown.stream().filter(c -> c.get("Id").getAsString().equals(commentId)).findFirst().orElse(null);
        if ("POST".equals(method) && "like".equals(action)) {
            if (request.get("Liked").getAsBoolean()) {
                likers.add(liker);
            } else {
                likers.remove(liker);
            }
            response.addProperty("IsOk", true);
        } else if ("POST".equals(method) && "comment".equals(action)) {
            String text = EventServer.text(request, "Comment").trim();
            response.addProperty("IsOk", user != null && !text.isEmpty());
            if (user != null && !text.isEmpty()) {
                JsonObject added = new JsonObject();
                added.addProperty("Id", String.valueOf(++lastCommentId));
                added.addProperty("Comment", text);
                added.add("PostDate", request.get("Timestamp"));
                added.add("UserDisplayName", request.get("UserDisplayName"));
                added.addProperty("User", user);
                shown.add(0, added);
            }
        } else if ("POST".equals(method) && "reportSpam".equals(action) && comment != null) {
            shown.remove(comment);
            spamReports.add(key + ": " + comment.get("Comment").getAsString());
            response.addProperty("IsOk", true);
        } else if ("DELETE".equals(method) && "delete".equals(action) && comment != null) {
            boolean own = comment.get("User").getAsString().equals(user);
            if (own) {
                shown.remove(comment);
            }
            response.addProperty("IsOk", own);
        } else {
            return null;
        }
        return EventServer.json(response);
    }
}

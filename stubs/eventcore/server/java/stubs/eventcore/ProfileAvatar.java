package stubs.eventcore;

// Part of the event-core API stand-in (EventCoreServer, through ProfileApi): the picture the profile set-up sends as
// "avatar" (base64) in POST profile. Only a JPEG or PNG picture is taken (422 otherwise); the user then has an avatar
// address of their own for it (the picture itself is not kept).

import java.util.Base64;
import java.util.Map;

final class ProfileAvatar {
    private ProfileAvatar() {
    }

    /** Why the body's avatar can't be taken, or null (also when it has none). */
    static String refusal(String body) {
        byte[] image = image(body);
        if (image == null) {
            return null;
        }
        boolean jpeg = image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        boolean png = image.length > 4 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        return jpeg || png ? null : "The picture must be a JPEG or PNG image";
    }

    /** Gives [user] the address of the body's avatar, if it has one. */
    static void keep(Map<String, String> user, String body) {
        byte[] image = image(body);
        if (image != null) {
            user.put("avatar_url", "https://sportid.example/avatars/" + user.get("id") + "-" + Integer.toHexString(java.util.Arrays.hashCode(image)) + ".jpg");
        }
    }

    private static byte[] image(String body) {
        // base64 holds no quotes: the value runs to the next one (a regular expression would recurse through it)
        java.util.regex.Matcher start = java.util.regex.Pattern.compile("\"avatar\"\\s*:\\s*\"").matcher(body);
        if (!start.find()) {
            return null;
        }
        String avatar = body.substring(start.end(), body.indexOf('"', start.end()));
        try {
            return Base64.getDecoder().decode(avatar);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}

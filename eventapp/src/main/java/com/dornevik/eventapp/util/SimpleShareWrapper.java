/*
 * Builds a plain-text ACTION_SEND intent holding an optional title and a store link for this
 * package, then opens the system chooser.
 */
package com.dornevik.eventapp.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a link to this event app through the Android share sheet.
 */
public class SimpleShareWrapper {

    public static void share(Activity activity, Integer eventId, String title) {
        if (activity == null) {
            return;
        }
        // The referrer value is URL-encoded (%3D is '='), so id 42 gives "&referrer=eventId%3D42".
        // A null id leaves the parameter out.
        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName()
                + (eventId != null ? "&referrer=eventId%3D" + eventId : "");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (title != null ? title + "\n" : "") + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}

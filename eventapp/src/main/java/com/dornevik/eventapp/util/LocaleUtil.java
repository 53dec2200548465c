/*
 * Turns a tag split on "_" or "-" into a Locale of up to three parts, falling back to the default
 * locale for null.
 */
package com.dornevik.eventapp.util;

import java.util.Locale;

public class LocaleUtil {

    /**
     * Parses "nl", "nl_NL" or "nl-NL" into a Locale
     */
    public static Locale parseLocale(String value) {
        if (value == null) {
            return Locale.getDefault();
        }
        String[] parts = value.trim().split("[_-]");
        if (parts.length >= 3) {
            return new Locale(parts[0], parts[1], parts[2]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        // An empty or blank value splits into one empty part, which gives a Locale with an empty
        // language.
        return new Locale(parts[0]);
    }
}

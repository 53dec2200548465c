package com.dornevik.eventapp.util;

import android.util.Patterns;

public class StringUtil {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotNullOrEmpty(String value) {
        return !isNullOrEmpty(value);
    }

    /**
     * @return true when the value is a web url (http or https)
     */
    public static boolean isUrl(String value) {
        return isNotNullOrEmpty(value) && Patterns.WEB_URL.matcher(value.trim()).matches()
                && (value.trim().startsWith("http://") || value.trim().startsWith("https://"));
    }
}

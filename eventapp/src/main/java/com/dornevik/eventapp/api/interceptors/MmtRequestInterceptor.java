/*
 * Rewrites each outgoing OkHttp request before passing it down the chain. It adds the user and
 * device guids from UserSettings and the language tag of the current locale, and turns a
 * Cache-Control header that holds only seconds into "max-age=<seconds>".
 */
package com.dornevik.eventapp.api.interceptors;

import android.content.Context;

import com.dornevik.eventapp.config.locale.LocaleManager;
import com.dornevik.eventapp.settings.UserSettings;
import com.dornevik.eventapp.util.StringUtil;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the user, the device (named as the app's own web links name them: UrlHelper) and the user's language to
 * every request.
 */
public class MmtRequestInterceptor implements Interceptor {

    public static final String HEADER_USER_GUID = "userGuid";
    public static final String HEADER_DEVICE_ID = "uniqueDeviceId";
    public static final String HEADER_LANGUAGE = "Accept-Language";
    private static final String HEADER_CACHE_CONTROL = "Cache-Control";

    private final Context context;

    public MmtRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Settings and locale are read again on every request, so a change applies from the next
        // request.
        UserSettings userSettings = new UserSettings();
        Locale locale = LocaleManager.getLocale();

        addHeader(builder, HEADER_USER_GUID, userSettings.getUserGuid());
        addHeader(builder, HEADER_DEVICE_ID, userSettings.getDeviceGuid());
        // For example, a Dutch locale for the Netherlands gives "nl-NL".
        addHeader(builder, HEADER_LANGUAGE, locale.toLanguageTag());

        // Services declare how long a response may be reused as "Cache-Control: <seconds>"
        String cacheSeconds = request.header(HEADER_CACHE_CONTROL);
        // "300" becomes "max-age=300"; "no-cache" or "max-age=300" fails the digits-only match and
        // is sent unchanged.
        if (cacheSeconds != null && cacheSeconds.matches("\\d+")) {
            builder.header(HEADER_CACHE_CONTROL, "max-age=" + cacheSeconds);
        }

        return chain.proceed(builder.build());
    }

    /**
     * A null or empty value leaves the header out. header() replaces an existing value with the
     * same name instead of adding a second one.
     */
    private static void addHeader(Request.Builder builder, String name, String value) {
        if (StringUtil.isNotNullOrEmpty(value)) {
            builder.header(name, value);
        }
    }
}

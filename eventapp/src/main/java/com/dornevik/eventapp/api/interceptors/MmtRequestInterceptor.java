package com.dornevik.eventapp.api.interceptors;

import android.content.Context;

import com.dornevik.eventapp.BuildConfig;
import com.dornevik.eventapp.config.locale.LocaleManager;
import com.dornevik.eventapp.settings.UserSettings;
import com.dornevik.eventapp.util.StringUtil;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers that identify the app, the user, the device and the user's language to every request.
 */
public class MmtRequestInterceptor implements Interceptor {

    public static final String HEADER_USER_GUID = "UserGuid";
    public static final String HEADER_DEVICE_ID = "DeviceId";
    public static final String HEADER_LANGUAGE = "Accept-Language";
    public static final String HEADER_APP_ID = "AppId";
    public static final String HEADER_APP_VERSION = "AppVersion";
    public static final String HEADER_PLATFORM = "Platform";
    private static final String HEADER_CACHE_CONTROL = "Cache-Control";

    private final Context context;

    public MmtRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        UserSettings userSettings = new UserSettings();
        Locale locale = LocaleManager.getLocale();

        addHeader(builder, HEADER_USER_GUID, userSettings.getUserGuid());
        addHeader(builder, HEADER_DEVICE_ID, userSettings.getDeviceGuid());
        addHeader(builder, HEADER_LANGUAGE, locale.toLanguageTag());
        addHeader(builder, HEADER_APP_ID, context.getPackageName());
        addHeader(builder, HEADER_APP_VERSION, BuildConfig.VERSION_NAME);
        addHeader(builder, HEADER_PLATFORM, "android");

        // Services declare how long a response may be reused as "Cache-Control: <seconds>"
        String cacheSeconds = request.header(HEADER_CACHE_CONTROL);
        if (cacheSeconds != null && cacheSeconds.matches("\\d+")) {
            builder.header(HEADER_CACHE_CONTROL, "max-age=" + cacheSeconds);
        }

        return chain.proceed(builder.build());
    }

    private static void addHeader(Request.Builder builder, String name, String value) {
        if (StringUtil.isNotNullOrEmpty(value)) {
            builder.header(name, value);
        }
    }
}

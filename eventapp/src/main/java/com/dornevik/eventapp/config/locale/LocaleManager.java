/*
 * Keeps the app's chosen locale in Prefs as a language and a country, falls back to the device
 * default, and applies it to contexts. setNewLocale saves a locale and returns a context wrapped
 * with it, while wrapContext(Context) rebuilds such a context from the saved values. getLCID maps
 * the active locale to a Windows LCID through two parallel resource arrays. setLocale and the
 * private wrapContext both also change the JVM-wide default locale.
 */
package com.dornevik.eventapp.config.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.settings.Prefs;
import com.dornevik.eventapp.util.LocaleUtil;
import com.dornevik.eventapp.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleManager {

    public static final String SETTINGS_locale_language = "settingsLocaleLanguage";
    public static final String SETTINGS_locale_country = "settingsLocaleCountry";

    public static Context setNewLocale(Context context, Locale newLocale) {
        setLocale(newLocale);
        return wrapContext(context, newLocale);
    }

    public static Locale getLocale() {
        Locale deviceLocale = Locale.getDefault();
        String locale_language = Prefs.getString(SETTINGS_locale_language, deviceLocale.getLanguage());
        String locale_country = Prefs.getString(SETTINGS_locale_country, deviceLocale.getCountry());
        // A null or empty country gives a locale with only a language, for example "nl" instead of
        // "nl_NL".
        if (StringUtil.isNotNullOrEmpty(locale_country)) {
            return new Locale(locale_language, locale_country);
        } else {
            return new Locale(locale_language);
        }
    }

    public static void setLocale(Locale locale) {
        BaseAppSettings.logPreferenceChanged(SETTINGS_locale_language, locale.getDisplayCountry());
        Locale.setDefault(locale);
        Prefs.commitString(SETTINGS_locale_language, locale.getLanguage());
        Prefs.commitString(SETTINGS_locale_country, locale.getCountry());
    }

    public static Context wrapContext(Context context) {
        return wrapContext(context, getLocale());
    }

    @SuppressWarnings("deprecation")
    private static Context wrapContext(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // From API 17 a new configuration context carries the locale, but older versions change
        // the shared resources in place and return the same context object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            context.getResources().updateConfiguration(configuration, displayMetrics);
        }
        return context;
    }

    /**
     * Converts the currently active locale into the corresponding Windows LCID.
     * @return the currently active locale as windows LCID.
     */
    public static String getLCID() {
        Resources resources = EventApp.getApp().getResources();
        // get all supported language codes from resources
        int[] lcids = resources.getIntArray(R.array.languages_lcid);
        List<String> languageValues = Arrays.asList(resources.getStringArray(R.array.languages_values));

        // convert language codes from resources to locale instances and check current locale against
        // resulting list of locales
        Locale match = null;
        // The loop has no break, so the last matching entry wins, and getLocale() is read again on
        // every pass.
        for (String localeString : languageValues) {
            Locale testLocale = LocaleUtil.parseLocale(localeString);
            if (getLocale().equals(testLocale)) {
                match = testLocale;
            }
        }
        if (match == null) {
            return "1033"; // en-US is fallback
        } else {
            // The index is looked up by match.toString(), so it is found only when the resource
            // string equals that form, for example "nl_NL"; lcids must line up with
            // languages_values index by index.
            return Integer.toString(lcids[languageValues.indexOf(match.toString())]);
        }
    }
}

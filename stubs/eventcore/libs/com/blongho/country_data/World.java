// Stands in for com.blongho.country_data.World of the country-data library, which no registry serves: the list of the
// world's countries, built from the platform's locale data (java.util.Locale's ISO countries and their names in the
// phone's language) instead of the library's bundled data. Only the members the edit-profile country screen reads:
// init, the context it was given and the countries, the library's "xx" entry for the whole world among them.
package com.blongho.country_data;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class World {
    /** The application context init was given; null before. */
    public static Context context;
    /** The countries, by init; null before. */
    public static List<Country> countries;

    private World() {
    }

    public static void init(Context context) {
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new Country(code.toLowerCase(Locale.ROOT), new Locale("", code).getDisplayCountry()));
        }
        countries.add(new Country("xx", "World"));
        World.countries = countries;
        World.context = context.getApplicationContext();
    }
}

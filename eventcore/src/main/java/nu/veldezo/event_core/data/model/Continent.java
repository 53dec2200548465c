/*
 * Enumerates seven continents, each with a two-letter code and a string resource for its display
 * name. The Json annotations make Moshi read and write each constant as its code, so "EU" in JSON
 * maps to EUROPE. getKey returns the same code, and getEntries returns a cached list of the
 * constants in declaration order.
 */
package nu.veldezo.event_core.data.model;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import com.squareup.moshi.Json;

public enum Continent {
    /**
     * The annotation name and the key argument repeat the same code and must be changed together,
     * or JSON and getKey will disagree.
     */
    @Json(name = "AF") AFRICA("AF", R.string.continent_africa),
    @Json(name = "EU") EUROPE("EU", R.string.continent_europe),
    @Json(name = "AS") ASIA("AS", R.string.continent_asia),
    @Json(name = "OC") OCEANIA("OC", R.string.continent_oceania),
    @Json(name = "SA") SOUTH_AMERICA("SA", R.string.continent_south_america),
    @Json(name = "NA") NORTH_AMERICA("NA", R.string.continent_north_america),
    @Json(name = "AN") ANTARCTICA("AN", R.string.continent_antarctica);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String key;
    private final int nameRes;

    Continent(final String key, final int nameRes) {
        this.key = key;
        this.nameRes = nameRes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getKey() {
        return key;
    }

    public final int getNameRes() {
        return nameRes;
    }
}

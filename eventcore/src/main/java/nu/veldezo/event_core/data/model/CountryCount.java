/*
 * Holds a country paired with an integer count as an immutable value that a companion adapter
 * reads and writes as JSON; equality and hashing combine both fields.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.JsonClass;


import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class CountryCount {
    public final Country country;
    public final int count;

    public CountryCount(Country country, int count) {
        this.country = country;
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CountryCount)) {
            return false;
        }
        CountryCount countryCount = (CountryCount) other;
        return Intrinsics.areEqual(this.country, countryCount.country) && this.count == countryCount.count;
    }

    @Override
    public final int hashCode() {
        // The hash is count plus 31 times the country's hash; for example, count 5 with a country
        // hash of 2 gives 5 + 62 = 67.
        return Integer.hashCode(this.count) + (this.country.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CountryCount(country=" + this.country + ", count=" + this.count + ")";
    }
}

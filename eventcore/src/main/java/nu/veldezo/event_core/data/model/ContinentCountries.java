/*
 * Groups a continent with a list of countries. equals and hashCode cover both fields, and toString
 * lists them. The list is a raw List stored as passed, so its element type and mutability are
 * whatever the caller supplies. JsonClass asks Moshi to generate its adapter.
 */
package nu.veldezo.event_core.data.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ContinentCountries {
    public final Continent continent;
    public final List countries;

    public ContinentCountries(
            Continent continent,
            List list
    ) {
        this.continent = continent;
        this.countries = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContinentCountries)) {
            return false;
        }
        ContinentCountries continentCountries = (ContinentCountries) obj;
        // continent is compared by identity, which is enough for enum constants. The lists are
        // compared through their equals method, which for a List means element by element and in
        // order.
        return this.continent == continentCountries.continent && Intrinsics.areEqual(this.countries, continentCountries.countries);
    }

    @Override
    public final int hashCode() {
        // The list's hash is combined with the continent's hash times 31, in the same pattern as
        // the other models.
        return this.countries.hashCode() + (this.continent.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ContinentCountries(continent=" + this.continent + ", countries=" + this.countries + ")";
    }
}

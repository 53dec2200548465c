/*
 * Converts between JSON objects with "continent" and "countries" keys and ContinentCountries
 * values, using Moshi. The constructor builds the key table and two delegate adapters from the
 * given Moshi instance. fromJson scans the object and sends each known key to its delegate, then
 * checks that both fields were seen. toJson writes the two fields back in a fixed order through
 * the same delegates.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class ContinentCountriesJsonAdapter extends JsonAdapter {
    /**
     * selectName returns a position in this table: 0 for "continent", 1 for "countries", -1 for
     * any other key.
     */
    public final JsonReader.Options options;
    public final JsonAdapter continentAdapter;
    public final JsonAdapter countriesAdapter;

    public ContinentCountriesJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("continent", "countries");
        final Set<Annotation> annotations = SetsKt.emptySet();
        this.continentAdapter = moshi.adapter(Continent.class, annotations, "continent");
        // Countries are read as a List of CountryCount through a parameterized type, so Moshi's
        // CountryCount adapter decodes each element.
        this.countriesAdapter = moshi.adapter(Types.newParameterizedType(List.class, CountryCount.class), annotations, "countries");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Continent continent = null;
        List list = null;
        // Keys may arrive in any order. A repeated key overwrites the earlier value, and unknown
        // keys are skipped along with their values.
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (index == 0) {
                Object continentValue = this.continentAdapter.fromJson(reader);
                // An explicit JSON null is rejected here rather than treated as an absent key.
                if (continentValue == null) {
                    throw Util.unexpectedNull("continent", "continent", reader);
                }
                continent = (Continent) continentValue;
            } else if (index == 1) {
                Object countriesValue = this.countriesAdapter.fromJson(reader);
                if (countriesValue == null) {
                    throw Util.unexpectedNull("countries", "countries", reader);
                }
                list = (List) countriesValue;
            }
        }
        reader.endObject();
        // If both keys are missing, the error names "continent" because it is checked first.
        if (continent == null) {
            throw Util.missingProperty("continent", "continent", reader);
        }
        if (list != null) {
            return new ContinentCountries(continent, list);
        }
        throw Util.missingProperty("countries", "countries", reader);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        ContinentCountries continentCountries = (ContinentCountries) value;
        // A null value cannot be written; the message tells callers to wrap the adapter with
        // nullSafe() instead.
        if (continentCountries == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("continent");
        this.continentAdapter.toJson(writer, continentCountries.continent);
        writer.name("countries");
        this.countriesAdapter.toJson(writer, continentCountries.countries);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return new StringBuilder(40).append("GeneratedJsonAdapter(ContinentCountries)").toString();
    }
}

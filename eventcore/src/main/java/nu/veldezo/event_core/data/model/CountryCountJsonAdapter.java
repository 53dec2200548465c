/*
 * Converts CountryCount to and from a JSON object with the keys "country" and "count", passing
 * each value to an adapter obtained from Moshi in the constructor. Reading collects both fields in
 * any order and skips unknown keys. It builds the object only after the closing brace is consumed.
 * Writing emits the two keys in a fixed order.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;


import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class CountryCountJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter countryAdapter;
    public final JsonAdapter countAdapter;

    public CountryCountJsonAdapter(Moshi moshi) {
        // The key order fixes the indices that selectName returns: 0 for country, 1 for count, and
        // -1 for any other name.
        this.options = JsonReader.Options.of("country", "count");
        final Set<Annotation> annotations = SetsKt.emptySet();
        this.countryAdapter = moshi.adapter(Country.class, annotations, "country");
        this.countAdapter = moshi.adapter(Integer.TYPE, annotations, "count");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Country country = null;
        // Boxed so that null can mean the key never appeared; if a key repeats, the last value
        // read wins.
        Integer count = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (index == 0) {
                Object countryValue = this.countryAdapter.fromJson(reader);
                // A null result for either field is rejected at once instead of being treated as
                // absent.
                if (countryValue == null) {
                    throw Util.unexpectedNull("country", "country", reader);
                }
                country = (Country) countryValue;
            } else if (index == 1) {
                Object countValue = this.countAdapter.fromJson(reader);
                if (countValue == null) {
                    throw Util.unexpectedNull("count", "count", reader);
                }
                count = Integer.valueOf(((Integer) countValue).intValue());
            }
        }
        reader.endObject();
        // A missing country is reported before count is checked, so an object lacking both fails
        // on country.
        if (country == null) {
            throw Util.missingProperty("country", "country", reader);
        }
        if (count != null) {
            return new CountryCount(country, count.intValue());
        }
        throw Util.missingProperty("count", "count", reader);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        CountryCount countryCount = (CountryCount) value;
        // Null input is refused; callers that need nulls must wrap this adapter with nullSafe.
        if (countryCount == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("country");
        this.countryAdapter.toJson(writer, countryCount.country);
        writer.name("count");
        this.countAdapter.toJson(writer, Integer.valueOf(countryCount.count));
        writer.endObject();
    }

    @Override
    public final String toString() {
        return new StringBuilder(34).append("GeneratedJsonAdapter(CountryCount)").toString();
    }
}

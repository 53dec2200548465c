/*
 * Converts Address to and from a JSON object with the keys organization, street, house_number,
 * postal_code, city and country. The constructor builds a key table and one String adapter from
 * the given Moshi instance. fromJson walks the object's members, matches each name against that
 * table by index and keeps the value in a local slot, then builds the Address after endObject.
 * toJson writes all six keys in a fixed order and passes each value, null or not, to the String
 * adapter.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;


public final class AddressJsonAdapter extends JsonAdapter {
    /**
     * The position of each name in this table is its case number in fromJson, from 0 for
     * organization to 5 for country, so reordering the names means reordering the cases too.
     */
    public final Options options;
    public final JsonAdapter stringAdapter;

    public AddressJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = Options.of("organization", "street", "house_number", "postal_code", "city", "country");
        // One adapter serves every field because all six are plain String, and the empty
        // annotation set means no qualified adapter is selected.
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "organization");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        while (jsonReader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for a key not in
            // the table.
            int selectName = jsonReader.selectName(this.options);
            JsonAdapter jsonAdapter = this.stringAdapter;
            switch (selectName) {
                case -1:
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input are ignored instead of causing an error.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    // There is no null check on any field: a JSON null or an absent key leaves the
                    // slot null, and a repeated key keeps the last value read.
                    str = (String) jsonAdapter.fromJson(jsonReader);
                    break;
                case 1:
                    str2 = (String) jsonAdapter.fromJson(jsonReader);
                    break;
                case 2:
                    str3 = (String) jsonAdapter.fromJson(jsonReader);
                    break;
                case 3:
                    str4 = (String) jsonAdapter.fromJson(jsonReader);
                    break;
                case 4:
                    str5 = (String) jsonAdapter.fromJson(jsonReader);
                    break;
                case 5:
                    str6 = (String) jsonAdapter.fromJson(jsonReader);
                    break;
            }
        }
        jsonReader.endObject();
        // Because every field may be null, an empty object {} yields an Address with all six
        // fields null.
        return new Address(str, str2, str3, str4, str5, str6);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Address address = (Address) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null Address is rejected with a NullPointerException, so callers that need to write
        // null must wrap this adapter with nullSafe().
        if (address != null) {
            jsonWriter.beginObject();
            jsonWriter.name("organization");
            JsonAdapter jsonAdapter = this.stringAdapter;
            // The key order written here is independent of the options order used for reading,
            // since fromJson matches keys by name.
            jsonAdapter.toJson(jsonWriter, address.organization);
            jsonWriter.name("street");
            jsonAdapter.toJson(jsonWriter, address.street);
            jsonWriter.name("house_number");
            jsonAdapter.toJson(jsonWriter, address.houseNumber);
            jsonWriter.name("postal_code");
            jsonAdapter.toJson(jsonWriter, address.postalCode);
            jsonWriter.name("city");
            jsonAdapter.toJson(jsonWriter, address.city);
            jsonWriter.name("country");
            jsonAdapter.toJson(jsonWriter, address.country);
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        // Names the adapter and its target type when the adapter is printed.
        return "GeneratedJsonAdapter(Address)";
    }
}

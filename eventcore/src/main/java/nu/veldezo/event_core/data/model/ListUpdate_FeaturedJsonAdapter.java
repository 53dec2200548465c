/*
 * Reads and writes ListUpdate.Featured values as JSON objects with the keys id, image_url, title,
 * subtitle and published_from. The constructor builds the name table and three delegates: a Long
 * adapter for id, one String adapter shared by image_url, title and subtitle, and a ZonedDateTime
 * adapter. fromJson reads keys in any order into locals and builds the value only when all five
 * are present and non-null. toJson writes them back in table order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.time.ZonedDateTime;
import java.util.Objects;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class ListUpdate_FeaturedJsonAdapter extends JsonAdapter {
    public final JsonAdapter idAdapter;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter publishedFromAdapter;
    public final Options options;

    public ListUpdate_FeaturedJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index order matters: fromJson maps 0 to id, 1 to image_url, 2 to title, 3 to subtitle
        // and 4 to published_from.
        this.options = Options.of("id", "image_url", "title", "subtitle", "published_from");
        this.idAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "image_url");
        this.publishedFromAdapter = moshi.adapter(ZonedDateTime.class, EmptySet.INSTANCE, "published_from");
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(ListUpdate.Featured)";
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        ZonedDateTime publishedFrom = null;
        String subtitle = null;
        String title = null;
        String imageUrl = null;
        Long id = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // Unknown keys and their values are skipped, so extra fields don't fail the parse.
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName != 0) {
                JsonAdapter jsonAdapter = this.stringAdapter;
                if (selectName != 1) {
                    if (selectName != 2) {
                        if (selectName != 3) {
                            // Assigns and tests in one step; only index 4 reaches this test, and a
                            // JSON null there fails at once.
                            if (selectName == 4 && (publishedFrom = (ZonedDateTime) this.publishedFromAdapter.fromJson(reader)) == null) {
                                throw Util.unexpectedNull("published_from", "published_from", reader);
                            }
                        } else {
                            subtitle = (String) jsonAdapter.fromJson(reader);
                            // Every key of this type rejects an explicit null during the loop with
                            // unexpectedNull, whereas a key that never appears fails after the
                            // loop with missingProperty; a repeated key keeps its last value.
                            if (subtitle == null) {
                                throw Util.unexpectedNull("subtitle", "subtitle", reader);
                            }
                        }
                    } else {
                        title = (String) jsonAdapter.fromJson(reader);
                        if (title == null) {
                            throw Util.unexpectedNull("title", "title", reader);
                        }
                    }
                } else {
                    imageUrl = (String) jsonAdapter.fromJson(reader);
                    if (imageUrl == null) {
                        throw Util.unexpectedNull("image_url", "image_url", reader);
                    }
                }
            } else {
                Long value = (Long) this.idAdapter.fromJson(reader);
                if (value == null) {
                    throw Util.unexpectedNull("id", "id", reader);
                }
                id = value.longValue();
            }
        }
        reader.endObject();
        // Missing keys are reported in the order id, image_url, title, subtitle, published_from,
        // so an object holding only a title reports id first.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        }
        long longValue = id.longValue();
        if (imageUrl == null) {
            throw Util.missingProperty("image_url", "image_url", reader);
        } else if (title == null) {
            throw Util.missingProperty("title", "title", reader);
        } else if (subtitle == null) {
            throw Util.missingProperty("subtitle", "subtitle", reader);
        } else if (publishedFrom != null) {
            return new ListUpdate.Featured(longValue, imageUrl, title, subtitle, publishedFrom);
        } else {
            throw Util.missingProperty("published_from", "published_from", reader);
        }
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        // The cast runs before the null check, so a value of another type fails with
        // ClassCastException while null reaches requireNonNull.
        ListUpdate.Featured featured = (ListUpdate.Featured) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(featured, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("id");
        // id is a primitive long, boxed to pass through the generic delegate.
        this.idAdapter.toJson(jsonWriter, featured.id);
        jsonWriter.name("image_url");
        JsonAdapter jsonAdapter = this.stringAdapter;
        jsonAdapter.toJson(jsonWriter, featured.imageUrl);
        jsonWriter.name("title");
        jsonAdapter.toJson(jsonWriter, featured.title);
        jsonWriter.name("subtitle");
        jsonAdapter.toJson(jsonWriter, featured.subtitle);
        jsonWriter.name("published_from");
        this.publishedFromAdapter.toJson(jsonWriter, featured.publishedFrom);
        jsonWriter.endObject();
    }
}

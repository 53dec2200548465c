/*
 * Converts JSON objects with the keys id, image_url, title, subtitle, sponsored and published_from
 * to ListUpdate.General and back. The constructor asks Moshi once for a delegate adapter per value
 * type and builds the name table. fromJson reads each known key's value into a local, skips other
 * keys, and checks the required values only after the whole object is consumed. toJson writes all
 * six keys in a fixed order through the same delegates.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.time.ZonedDateTime;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.internal.Util;

public final class ListUpdate_GeneralJsonAdapter extends JsonAdapter<ListUpdate.General> {
    public final JsonAdapter<Long> idAdapter;
    /**
     * image_url is the only key that fromJson accepts as absent or JSON null; in either case
     * imageUrl reaches the constructor as null.
     */
    public final JsonAdapter<String> imageUrlAdapter;
    /**
     * Shared by title and subtitle. Even so, fromJson rejects a null for either key right after
     * this adapter returns.
     */
    public final JsonAdapter<String> nullableStringAdapter;
    public final Options options;
    public final JsonAdapter<ZonedDateTime> publishedFromAdapter;
    public final JsonAdapter<Boolean> sponsoredAdapter;

    public ListUpdate_GeneralJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order here sets the indices selectName returns, 0 for id through 5 for
        // published_from. The switch cases in fromJson must follow any change to this order.
        this.options = Options.of("id", "image_url", "title", "subtitle", "sponsored", "published_from");
        // EmptySet means the delegate is looked up with no qualifier annotations, so Moshi's plain
        // adapter for the type is used.
        this.idAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        this.imageUrlAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "image_url");
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "title");
        this.sponsoredAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "sponsored");
        this.publishedFromAdapter = moshi.adapter(ZonedDateTime.class, EmptySet.INSTANCE, "published_from");
    }

    @Override
    public final ListUpdate.General fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Each local stays null until its key is seen, so null after the loop means the key was
        // absent. A repeated key overwrites the earlier value, so the last one wins.
        Long id = null;
        String imageUrl = null;
        String title = null;
        String subtitle = null;
        Boolean sponsored = null;
        ZonedDateTime publishedFrom = null;
        while (reader.hasNext()) {
            // Names not in options give -1; an unknown name must be skipped together with its
            // value, or the reader would be left inside that value.
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    Long it = this.idAdapter.fromJson(reader);
                    // An explicit "id": null fails here with unexpectedNull, while a missing id
                    // key fails later with missingProperty.
                    if (it == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                    id = Long.valueOf(it.longValue());
                    continue;
                case 1:
                    imageUrl = this.imageUrlAdapter.fromJson(reader);
                    continue;
                case 2:
                    title = this.nullableStringAdapter.fromJson(reader);
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader);
                    }
                    continue;
                case 3:
                    subtitle = this.nullableStringAdapter.fromJson(reader);
                    if (subtitle == null) {
                        throw Util.unexpectedNull("subtitle", "subtitle", reader);
                    }
                    continue;
                case 4:
                    Boolean it2 = this.sponsoredAdapter.fromJson(reader);
                    if (it2 == null) {
                        throw Util.unexpectedNull("sponsored", "sponsored", reader);
                    }
                    sponsored = Boolean.valueOf(it2.booleanValue());
                    continue;
                case 5:
                    publishedFrom = this.publishedFromAdapter.fromJson(reader);
                    if (publishedFrom == null) {
                        throw Util.unexpectedNull("published_from", "published_from", reader);
                    }
                default:
            }
        }
        reader.endObject();
        // Required values are checked in this order, so {"title":"a"} reports the missing id
        // first, before the missing subtitle.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        }
        long jLongValue = id.longValue();
        if (title == null) {
            throw Util.missingProperty("title", "title", reader);
        }
        if (subtitle == null) {
            throw Util.missingProperty("subtitle", "subtitle", reader);
        }
        if (sponsored == null) {
            throw Util.missingProperty("sponsored", "sponsored", reader);
        }
        boolean zBooleanValue = sponsored.booleanValue();
        if (publishedFrom == null) {
            throw Util.missingProperty("published_from", "published_from", reader);
        }
        // imageUrl may still be null here, because nothing above checks it.
        return new ListUpdate.General(jLongValue, imageUrl, title, subtitle, zBooleanValue, publishedFrom);
    }

    @Override
    public final void toJson(JsonWriter writer, ListUpdate.General value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value is rejected instead of written as JSON null. Callers that need nulls must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.idAdapter.toJson(writer, Long.valueOf(value_.id));
        writer.name("image_url");
        this.imageUrlAdapter.toJson(writer, value_.imageUrl);
        writer.name("title");
        this.nullableStringAdapter.toJson(writer, value_.title);
        writer.name("subtitle");
        this.nullableStringAdapter.toJson(writer, value_.subtitle);
        writer.name("sponsored");
        this.sponsoredAdapter.toJson(writer, Boolean.valueOf(value_.sponsored));
        writer.name("published_from");
        this.publishedFromAdapter.toJson(writer, value_.publishedFrom);
        writer.endObject();
    }

    @Override
    public final String toString() {
        // A fixed label naming the target type, for logs and debugging.
        return "GeneratedJsonAdapter(ListUpdate.General)";
    }
}

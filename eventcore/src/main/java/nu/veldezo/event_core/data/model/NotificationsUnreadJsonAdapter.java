/*
 * Converts between NotificationsUnread and a JSON object with one required integer, "count". The
 * int adapter that does the number itself comes from the Moshi instance in the constructor.
 * Reading walks the object's keys and skips any other key together with its value. The result is
 * built only after endObject, so an object with no "count", or with null for it, fails with a
 * JsonDataException instead of getting a default. Writing emits the same single key, so written
 * output reads back to an equal count.
 */
package nu.veldezo.event_core.data.model;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;


import java.io.IOException;

import kotlin.collections.EmptySet;

public final class NotificationsUnreadJsonAdapter extends JsonAdapter {

    /**
     * Matched by selectName: index 0 is "count", and -1 stands for any other key.
     */
    public final JsonReader.Options options = JsonReader.Options.of("count");
    public final JsonAdapter countAdapter;

    public NotificationsUnreadJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.countAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "count");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Boxed so that null can mean "not seen yet". A repeated count key overwrites the earlier
        // value, so the last one wins. For {"count":3,"x":1}, "x" is skipped and the result holds
        // 3.
        Integer count = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0) {
                Integer countValue = (Integer) this.countAdapter.fromJson(reader);
                if (countValue == null) {
                    throw Util.unexpectedNull("count", "count", reader);
                }
                count = countValue.intValue();
            }
        }
        reader.endObject();
        if (count == null) {
            throw Util.missingProperty("count", "count", reader);
        }
        return new NotificationsUnread(count);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        NotificationsUnread value_ = (NotificationsUnread) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("count");
        this.countAdapter.toJson(writer, value_.count);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(NotificationsUnread)";
    }
}

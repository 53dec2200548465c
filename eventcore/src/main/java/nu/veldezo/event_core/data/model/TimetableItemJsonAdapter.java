/*
 * Reads and writes TimetableItem as a JSON object with the fields title, subtitle, time, icon and
 * race_id. Every field except icon is required. fromJson rejects an explicit null as it reads each
 * required field. After the object closes, it rejects any that are still missing, checking title,
 * subtitle, time and race_id in that order. toJson writes all five names in the same order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import java.time.ZonedDateTime;

public final class TimetableItemJsonAdapter extends com.squareup.moshi.JsonAdapter {
    public final com.squareup.moshi.JsonAdapter iconAdapter;
    public final com.squareup.moshi.JsonAdapter intAdapter;
    public final com.squareup.moshi.JsonReader.Options options;
    /**
     * Shared by title and subtitle, which are both Strings.
     */
    public final com.squareup.moshi.JsonAdapter stringAdapter;
    public final com.squareup.moshi.JsonAdapter zonedDateTimeAdapter;

    public TimetableItemJsonAdapter(
            com.squareup.moshi.Moshi moshi) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = com.squareup.moshi.JsonReader.Options.of("title", "subtitle", "time", "icon", "race_id");
        this.stringAdapter = moshi.adapter(String.class, kotlin.collections.EmptySet.INSTANCE, "title");
        this.zonedDateTimeAdapter = moshi.adapter(ZonedDateTime.class, kotlin.collections.EmptySet.INSTANCE, "time");
        this.iconAdapter = moshi.adapter(Icon.class, kotlin.collections.EmptySet.INSTANCE, "icon");
        // Integer.TYPE asks Moshi for the primitive int adapter. fromJson still keeps the result
        // boxed, so that null can mean the name never appeared.
        this.intAdapter = moshi.adapter(Integer.TYPE, kotlin.collections.EmptySet.INSTANCE, "race_id");
    }

    @Override
    public final Object fromJson(com.squareup.moshi.JsonReader jsonReader) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String str = null;
        String str2 = null;
        ZonedDateTime zonedDateTime = null;
        Icon icon = null;
        // Boxed rather than int, so a missing race_id can be told apart from a real 0.
        Integer numValueOf = null;
        while (jsonReader.hasNext()) {
            int iSelectName = jsonReader.selectName(this.options);
            // Each nested test peels off one options index: -1 is an unknown name and is skipped,
            // then 0 is title, 1 subtitle, 2 time, 3 icon and 4 race_id.
            if (iSelectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (iSelectName != 0) {
                if (iSelectName != 1) {
                    if (iSelectName != 2) {
                        if (iSelectName != 3) {
                            if (iSelectName == 4 && (numValueOf = (Integer) this.intAdapter.fromJson(jsonReader)) == null) {
                                throw com.squareup.moshi.internal.Util.unexpectedNull("race_id", "race_id", jsonReader);
                            }
                        } else {
                            // Icon alone has no null check, so a JSON null or an absent name both
                            // leave it null.
                            icon = (Icon) this.iconAdapter.fromJson(jsonReader);
                        }
                    } else if ((zonedDateTime = (ZonedDateTime) this.zonedDateTimeAdapter.fromJson(jsonReader)) == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("time", "time", jsonReader);
                    }
                } else if ((str2 = (String) this.stringAdapter.fromJson(jsonReader)) == null) {
                    throw com.squareup.moshi.internal.Util.unexpectedNull("subtitle", "subtitle", jsonReader);
                }
            } else if ((str = (String) this.stringAdapter.fromJson(jsonReader)) == null) {
                throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title", jsonReader);
            }
        }
        jsonReader.endObject();
        // For example, {"title":"A","subtitle":"B","race_id":3} passes the first two checks and
        // throws for the missing time. Adding a time builds the item with a null icon and raceId
        // 3.
        if (str == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("title", "title", jsonReader);
        }
        if (str2 == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("subtitle", "subtitle", jsonReader);
        }
        if (zonedDateTime == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("time", "time", jsonReader);
        }
        if (numValueOf != null) {
            // intValue unboxes the race id, which is now known to be present.
            return new TimetableItem(str, str2, zonedDateTime, icon, numValueOf.intValue());
        }
        throw com.squareup.moshi.internal.Util.missingProperty("race_id", "race_id", jsonReader);
    }

    @Override
    public final void toJson(com.squareup.moshi.JsonWriter jsonWriter,
            Object obj) throws IOException {
        TimetableItem timetableItem = (TimetableItem) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (timetableItem == null) {
            throw new NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("title");
        this.stringAdapter.toJson(jsonWriter, timetableItem.title);
        jsonWriter.name("subtitle");
        this.stringAdapter.toJson(jsonWriter, timetableItem.subtitle);
        jsonWriter.name("time");
        this.zonedDateTimeAdapter.toJson(jsonWriter, timetableItem.time);
        jsonWriter.name("icon");
        this.iconAdapter.toJson(jsonWriter, timetableItem.icon);
        jsonWriter.name("race_id");
        // raceId is boxed because the adapter works on objects.
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(timetableItem.raceId));
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(TimetableItem)";
    }
}

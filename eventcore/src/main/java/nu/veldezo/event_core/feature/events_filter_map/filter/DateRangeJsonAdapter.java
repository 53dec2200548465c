/*
 * Moshi adapter that reads and writes DateRange as a JSON object with start, end and isPreset.
 * fromJson matches names against a prebuilt options table, skips unknown names and requires a
 * non-null start. end may be null or missing, and isPreset must be non-null when present. When end
 * or isPreset is missing it calls DateRange's defaults constructor through reflection, with a bit
 * mask that marks the missing fields so that DateRange fills their defaults; that constructor is
 * looked up once and cached. toJson writes the three fields in the same order.
 */
package nu.veldezo.event_core.feature.events_filter_map.filter;

import com.squareup.moshi.internal.Util;

import java.lang.reflect.Constructor;
import java.time.ZonedDateTime;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;


public final class DateRangeJsonAdapter extends JsonAdapter {
    /**
     * Cached defaults constructor; volatile so other threads see it once it is set, and a race
     * only repeats the lookup.
     */
    public volatile Constructor constructorRef;
    public final JsonAdapter endAdapter;
    public final JsonAdapter isPresetAdapter;
    public final Options options;
    public final JsonAdapter startAdapter;

    public DateRangeJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // This order sets the indexes that selectName returns: 0 for start, 1 for end, 2 for
        // isPreset.
        this.options = Options.of("start", "end", "isPreset");
        this.startAdapter = moshi.adapter(ZonedDateTime.class, EmptySet.INSTANCE, "start");
        this.endAdapter = moshi.adapter(ZonedDateTime.class, EmptySet.INSTANCE, "end");
        this.isPresetAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "isPreset");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            jsonReader.beginObject();
            // Bit mask of constructor parameters still to default; bit 1 (value 2) stands for end
            // and bit 2 (value 4) for isPreset, and each is cleared when its field is read.
            int mask = -1;
            ZonedDateTime start = null;
            ZonedDateTime end = null;
            // Placeholder only: if isPreset is missing its mask bit stays set and DateRange uses
            // its own default rather than this value.
            Boolean bool = Boolean.FALSE;
            while (jsonReader.hasNext()) {
                int index = jsonReader.selectName(this.options);
                // -1 means the name is not in options; the name and value are skipped, so unknown
                // keys do not fail parsing.
                if (index == -1) {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                } else if (index == 0) {
                    start = (ZonedDateTime) this.startAdapter.fromJson(jsonReader);
                    if (start == null) {
                        throw Util.unexpectedNull("start", "start", jsonReader);
                    }
                } else if (index == 1) {
                    // No null check here, so end accepts an explicit JSON null as well as a date.
                    end = (ZonedDateTime) this.endAdapter.fromJson(jsonReader);
                    // -3 clears bit 1, recording that end was supplied.
                    mask &= -3;
                } else if (index == 2) {
                    Boolean isPresetValue = (Boolean) this.isPresetAdapter.fromJson(jsonReader);
                    if (isPresetValue == null) {
                        throw Util.unexpectedNull("isPreset", "isPreset", jsonReader);
                    }
                    bool = Boolean.valueOf(isPresetValue.booleanValue());
                    // -5 clears bit 2, recording that isPreset was supplied.
                    mask &= -5;
                } else {
                    continue;
                }
            }
            jsonReader.endObject();
            // -7 is all bits set except 1 and 2, meaning both optional fields were read: {start,
            // end, isPreset} gives -1 & -3 & -5 = -7 and uses the direct constructor, while
            // {start, end} leaves -3 and goes through reflection.
            if (mask == -7) {
                if (start != null) {
                    return new DateRange(start, end, bool.booleanValue());
                }
                throw Util.missingProperty("start", "start", jsonReader);
            }
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                // Kotlin's defaults constructor takes the declared parameters, then the mask int
                // and a marker argument that callers pass as null.
                constructor = DateRange.class.getDeclaredConstructor(ZonedDateTime.class, ZonedDateTime.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
            }
            Object[] args = new Object[5];
            if (start != null) {
                args[0] = start;
                args[1] = end;
                args[2] = bool;
                // For example, mask -3 still has bit 2 set, so DateRange ignores args[2] and uses
                // its own default for isPreset.
                args[3] = Integer.valueOf(mask);
                args[4] = null;
                Object newInstance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
                return (DateRange) newInstance;
            }
            throw Util.missingProperty("start", "start", jsonReader);
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, so any failure, checked reflection
            // exceptions included, reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object value) throws java.io.IOException {
        DateRange dateRange = (DateRange) value;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (dateRange == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("start");
        this.startAdapter.toJson(jsonWriter, dateRange.start);
        jsonWriter.name("end");
        this.endAdapter.toJson(jsonWriter, dateRange.end);
        jsonWriter.name("isPreset");
        this.isPresetAdapter.toJson(jsonWriter, Boolean.valueOf(dateRange.isPreset));
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(DateRange)";
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

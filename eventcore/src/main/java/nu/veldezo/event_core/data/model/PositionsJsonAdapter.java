/*
 * Serializes Positions, which holds two nullable integers keyed gender and overall, using one
 * shared nullable Integer adapter. fromJson records in a bit mask which keys appeared. When both
 * did, it uses the plain constructor. Otherwise it calls the Kotlin default-argument constructor,
 * found once by reflection and cached in constructorRef, so each missing key takes its declared
 * default.
 */
package nu.veldezo.event_core.data.model;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.collections.EmptySet;


public final class PositionsJsonAdapter extends JsonAdapter {
    public final JsonAdapter<Integer> nullableIntAdapter;
    public volatile Constructor<Positions> constructorRef;
    public final JsonReader.Options options = JsonReader.Options.of("gender", "overall");

    public PositionsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.nullableIntAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "gender");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            Integer gender = null;
            Integer overall = null;
            // All bits start set. Bit 0 stands for gender and bit 1 for overall, and a bit is
            // cleared when its key is read.
            int mask = -1;
            while (reader.hasNext()) {
                int index = reader.selectName(options);
                if (index == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (index == 0) {
                    // A key present with a JSON null still clears its bit, so the field becomes
                    // null rather than taking its default.
                    gender = nullableIntAdapter.fromJson(reader);

                    mask &= -2;
                } else if (index == 1) {
                    overall = nullableIntAdapter.fromJson(reader);

                    mask &= -3;
                }
            }
            reader.endObject();
            // Both properties have defaults; only when both were read is the primary constructor used
            if (mask == -4) {
                return new Positions(gender, overall);
            }
            Constructor<Positions> constructor = this.constructorRef;
            if (constructor == null) {
                constructor = Positions.class.getDeclaredConstructor(Integer.class, Integer.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
            }
            // Worked case: {"gender":3} leaves mask -2 with bit 1 set, so overall takes its
            // default while gender is 3; {} leaves -1 and both are defaulted. The trailing null
            // fills the marker parameter.
            Object instance = constructor.newInstance(gender, overall, Integer.valueOf(mask), null);
            Intrinsics.checkNotNullExpressionValue(instance, "newInstance(...)");
            return (Positions) instance;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        Positions positions = (Positions) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (positions == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("gender");
        nullableIntAdapter.toJson(writer, positions.gender);
        writer.name("overall");
        nullableIntAdapter.toJson(writer, positions.overall);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Positions)";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased and cannot fail, so any Throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

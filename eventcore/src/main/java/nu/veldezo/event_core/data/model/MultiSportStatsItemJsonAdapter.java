/*
 * Converts MultiSportStatsItem values to and from JSON objects with the keys sport, distance,
 * start and end. fromJson requires sport and distance, treats start and end as optional, and
 * records which optional keys appeared in a bit mask. When both appeared it calls the public
 * constructor directly; otherwise it calls a constructor found by reflection that takes the mask,
 * so defaults fill the absent values. That reflected constructor is looked up once and cached, and
 * toJson writes all four keys in a fixed order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.time.ZonedDateTime;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class MultiSportStatsItemJsonAdapter extends JsonAdapter {
    public final Options a;
    public final JsonAdapter b;
    public final JsonAdapter c;
    public final JsonAdapter d;
    /**
     * Default-argument constructor, null until fromJson first needs it; volatile so a reference
     * stored by one thread is visible to others.
     */
    public volatile Constructor constructor;

    public MultiSportStatsItemJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.a = Options.of("sport", "distance", "start", "end");
        EmptySet annotations = EmptySet.INSTANCE;
        this.b = moshi.adapter(Sport.class, annotations, "sport");
        this.c = moshi.adapter(Double.TYPE, annotations, "distance");
        // One ZonedDateTime delegate serves both start and end.
        this.d = moshi.adapter(ZonedDateTime.class, annotations, "start");
    }

    @Override // com.squareup.moshi.JsonAdapter
    public Object fromJson(JsonReader jsonReader) throws IOException {
        // Anything thrown in this block, including reflection's checked exceptions, is rethrown
        // unchanged by the catch at the end.
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            jsonReader.beginObject();
            // Mask of parameters still to default, starting with every bit set; bit 2 stands for
            // start and bit 3 for end, matching their constructor positions.
            int i2 = -1;
            Double dFromJson = null;
            ZonedDateTime zonedDateTimeFromJson = null;
            ZonedDateTime zonedDateTimeFromJson2 = null;
            Sport sportFromJson = null;

            while (jsonReader.hasNext()) {
                int iSelectName = jsonReader.selectName(this.a);
                if (iSelectName == -1) {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                } else if (iSelectName == 0) {
                    sportFromJson = (Sport) this.b.fromJson(jsonReader);
                    if (sportFromJson == null) {
                        throw Util.unexpectedNull("sport", "sport", jsonReader);
                    }
                } else if (iSelectName == 1) {
                    dFromJson = (Double) this.c.fromJson(jsonReader);
                    if (dFromJson == null) {
                        throw Util.unexpectedNull("distance", "distance", jsonReader);
                    }
                } else if (iSelectName == 2) {
                    zonedDateTimeFromJson = (ZonedDateTime) this.d.fromJson(jsonReader);
                    // -5 is ~4, clearing bit 2; the bit is cleared even for a JSON null, so an
                    // explicit null is kept rather than replaced by a default.
                    i2 &= -5;
                } else if (iSelectName == 3) {
                    zonedDateTimeFromJson2 = (ZonedDateTime) this.d.fromJson(jsonReader);
                    // -9 is ~8, clearing bit 3 for end in the same way.
                    i2 &= -9;
                }
            }
            jsonReader.endObject();

            int i3 = i2;
            // -13 is -1 with bits 2 and 3 cleared, meaning both start and end were read, so no
            // defaults are needed. With only start present the mask is -1 & -5 = -5, which takes
            // the reflective path with bit 3 still set so end gets its default.
            if (i3 == -13) {
                if (sportFromJson == null) {
                    throw Util.missingProperty("sport", "sport", jsonReader);
                }
                if (dFromJson != null) {
                    return new MultiSportStatsItem(sportFromJson, dFromJson.doubleValue(), zonedDateTimeFromJson, zonedDateTimeFromJson2);
                }
                throw Util.missingProperty("distance", "distance", jsonReader);
            }
            Constructor constructor = this.constructor;
            if (constructor == null) {
                // The trailing int and marker parameters select the default-argument form of the
                // constructor; the int receives the mask.
                constructor = MultiSportStatsItem.class.getDeclaredConstructor(Sport.class, Double.TYPE, ZonedDateTime.class, ZonedDateTime.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructor = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
            }
            // On this path sport and distance are checked after the lookup, so a missing sport
            // still causes the one-time lookup first.
            if (sportFromJson == null) {
                throw Util.missingProperty("sport", "sport", jsonReader);
            }
            if (dFromJson == null) {
                throw Util.missingProperty("distance", "distance", jsonReader);
            }
            // The final null fills the marker parameter.
            Object objNewInstance = constructor.newInstance(sportFromJson, dFromJson.doubleValue(), zonedDateTimeFromJson, zonedDateTimeFromJson2, Integer.valueOf(i3), null);
            Intrinsics.checkNotNullExpressionValue(objNewInstance, "newInstance(...)");
            return (MultiSportStatsItem) objNewInstance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        MultiSportStatsItem multiSportStatsItem = (MultiSportStatsItem) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null item is rejected instead of being written as JSON null.
        if (multiSportStatsItem == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("sport");
        this.b.toJson(jsonWriter, multiSportStatsItem.sport);
        jsonWriter.name("distance");
        this.c.toJson(jsonWriter, Double.valueOf(multiSportStatsItem.distance));
        jsonWriter.name("start");
        this.d.toJson(jsonWriter, multiSportStatsItem.start);
        jsonWriter.name("end");
        this.d.toJson(jsonWriter, multiSportStatsItem.end);
        jsonWriter.endObject();
    }

    public String toString() {
        return "GeneratedJsonAdapter(MultiSportStatsItem)";
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) to end
        // control flow.
        throw (T) thrown;
    }
}

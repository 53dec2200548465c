/*
 * Reads and writes RaceStats JSON with four integer keys and two string keys, all of them
 * optional. While reading, fromJson records in a bit mask which keys appeared. If all six
 * appeared, it calls the plain constructor. Otherwise it calls a reflective default-argument
 * constructor that also receives the mask, so parameters whose bit is still set take their
 * declared defaults. That constructor is looked up once and kept in constructorCache. toJson
 * writes all six keys in a fixed order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;


public final class RaceStatsJsonAdapter extends JsonAdapter {
    public final JsonAdapter intAdapter;
    /**
     * The field is volatile so a constructor cached by one thread is visible to others. If two
     * threads race, each only repeats the lookup and stores an equivalent constructor.
     */
    public volatile Constructor constructorCache;
    public final Options options = Options.of("total_participants_count", "male_participants_count", "female_participants_count",
            "male_record", "female_record", "average_age");
    public final JsonAdapter stringAdapter;

    public RaceStatsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // One boxed Integer adapter, which allows nulls, serves all four numeric keys. One String
        // adapter serves both record keys.
        this.intAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "total_participants_count");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "male_record");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // The mask starts with all bits set, and reading key i clears bit i. For example, case
            // 2 ANDs with -5 (...11111011) to clear bit 2. A key sent as an explicit null still
            // clears its bit, so null is passed instead of the default.
            int mask = -1;
            Integer totalParticipants = null;
            Integer maleParticipants = null;
            Integer femaleParticipants = null;
            String maleRecord = null;
            String femaleRecord = null;
            Integer averageAge = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        totalParticipants = (Integer) this.intAdapter.fromJson(reader);
                        mask &= -2;
                        break;
                    case 1:
                        maleParticipants = (Integer) this.intAdapter.fromJson(reader);
                        mask &= -3;
                        break;
                    case 2:
                        femaleParticipants = (Integer) this.intAdapter.fromJson(reader);
                        mask &= -5;
                        break;
                    case 3:
                        maleRecord = (String) this.stringAdapter.fromJson(reader);
                        mask &= -9;
                        break;
                    case 4:
                        femaleRecord = (String) this.stringAdapter.fromJson(reader);
                        mask &= -17;
                        break;
                    case 5:
                        averageAge = (Integer) this.intAdapter.fromJson(reader);
                        mask &= -33;
                        break;
                }
            }
            reader.endObject();
            RaceStats raceStats;
            // -64 is -1 with its low six bits cleared, which means every key was seen. Example: if
            // only total_participants_count and male_record arrive, mask = -1 & -2 & -9 = -10.
            // This branch is then skipped, and bits 1, 2, 4 and 5 tell the constructor to use
            // defaults.
            if (mask == -64) {
                raceStats = new RaceStats(totalParticipants, maleParticipants, femaleParticipants, maleRecord,
                        femaleRecord, averageAge);
            } else {
                Constructor constructor = this.constructorCache;
                if (constructor == null) {
                    // The signature is the six fields, then an int mask, then the marker type of
                    // Kotlin's default-argument constructor.
                    constructor = RaceStats.class.getDeclaredConstructor(Integer.class, Integer.class, Integer.class,
                            String.class, String.class, Integer.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorCache = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
                }
                Object newInstance = constructor.newInstance(totalParticipants, maleParticipants, femaleParticipants,
                        maleRecord, femaleRecord, averageAge, Integer.valueOf(mask), null);
                Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
                raceStats = (RaceStats) newInstance;
            }
            return raceStats;
        } catch (Throwable undeclared$) {
            // Reflection throws checked exceptions that fromJson does not declare; rethrow$ passes
            // them on unchanged.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        RaceStats raceStats = (RaceStats) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (raceStats == null) {
            // A null RaceStats is refused; wrap the adapter with nullSafe() to write null.
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("total_participants_count");
        this.intAdapter.toJson(jsonWriter, raceStats.totalParticipantsCount);
        jsonWriter.name("male_participants_count");
        this.intAdapter.toJson(jsonWriter, raceStats.maleParticipantsCount);
        jsonWriter.name("female_participants_count");
        this.intAdapter.toJson(jsonWriter, raceStats.femaleParticipantsCount);
        jsonWriter.name("male_record");
        this.stringAdapter.toJson(jsonWriter, raceStats.maleRecord);
        jsonWriter.name("female_record");
        this.stringAdapter.toJson(jsonWriter, raceStats.femaleRecord);
        jsonWriter.name("average_age");
        this.intAdapter.toJson(jsonWriter, raceStats.averageAge);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(RaceStats)";
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Converts Ranking to and from JSON keyed "id", "name", "race_id", "status" and "filterable". The
 * first four keys are required and are rejected when null or absent. filterable is optional, and a
 * bit mask records whether it appeared. If filterable is present, the plain constructor is called.
 * If it is absent, fromJson calls a reflective default-argument constructor with the mask, so the
 * class's own default applies; that constructor is looked up once and cached. toJson always writes
 * all five keys.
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


public final class RankingJsonAdapter extends JsonAdapter {
    public final JsonAdapter booleanAdapter;
    /**
     * The field is volatile so a cached constructor is visible across threads. If two threads
     * race, each only repeats the lookup.
     */
    public volatile Constructor constructorCache;
    public final JsonAdapter longAdapter;
    public final Options options = Options.of("id", "name", "race_id", "status", "filterable");
    public final JsonAdapter stringAdapter;
    public final JsonAdapter statusAdapter;

    public RankingJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        this.statusAdapter = moshi.adapter(RankingStatus.class, EmptySet.INSTANCE, "status");
        // Boolean.TYPE gives the primitive boolean adapter. An explicit null for this key is
        // rejected while reading.
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "filterable");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // FALSE is a placeholder. It is passed only to the reflective constructor, where the
            // still-set bit 4 makes the default replace it.
            Boolean filterable = Boolean.FALSE;
            reader.beginObject();
            // Only bit 4 (value 16) is ever cleared, and only by filterable. The other fields are
            // required, so they need no bits.
            int mask = -1;
            Long id = null;
            Long raceId = null;
            String name = null;
            RankingStatus rankingStatus = null;
            while (reader.hasNext()) {
                int index = reader.selectName(this.options);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    if (index == 4) {
                                        Boolean filterableValue = (Boolean) this.booleanAdapter.fromJson(reader);
                                        if (filterableValue == null) {
                                            throw Util.unexpectedNull("filterable", "filterable", reader);
                                        }
                                        filterable = Boolean.valueOf(filterableValue.booleanValue());
                                        // -17 is ~16, so this clears bit 4 to mark filterable as
                                        // read.
                                        mask &= -17;
                                    }
                                } else {
                                    rankingStatus = (RankingStatus) this.statusAdapter.fromJson(reader);
                                    if (rankingStatus == null) {
                                        throw Util.unexpectedNull("status", "status", reader);
                                    }
                                }
                            } else {
                                raceId = (Long) this.longAdapter.fromJson(reader);
                                if (raceId == null) {
                                    throw Util.unexpectedNull("race_id", "race_id", reader);
                                }
                            }
                        } else {
                            name = (String) this.stringAdapter.fromJson(reader);
                            if (name == null) {
                                throw Util.unexpectedNull("name", "name", reader);
                            }
                        }
                    } else {
                        id = (Long) this.longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            Ranking ranking;
            // mask == -17 means filterable was read, so every argument is known and the plain
            // constructor is used.
            if (mask == -17) {
                // Required keys are checked after the object ends, in the order id, name, race_id,
                // status. The first missing key is the one thrown.
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                long idValue = id;
                if (name == null) {
                    throw Util.missingProperty("name", "name", reader);
                }
                if (raceId == null) {
                    throw Util.missingProperty("race_id", "race_id", reader);
                }
                long raceIdValue = raceId;
                if (rankingStatus == null) {
                    throw Util.missingProperty("status", "status", reader);
                }
                ranking = new Ranking(idValue, name, raceIdValue, rankingStatus, filterable.booleanValue());
            } else {
                Constructor constructor = this.constructorCache;
                if (constructor == null) {
                    // The signature is the five fields, then an int mask, then the marker of
                    // Kotlin's default-argument constructor.
                    constructor = Ranking.class.getDeclaredConstructor(Long.TYPE, String.class, Long.TYPE, RankingStatus.class,
                            Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorCache = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
                }
                // The array has seven slots: five fields, the mask, and the marker, which stays
                // null.
                Object[] args = new Object[7];
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                args[0] = Long.valueOf(id.longValue());
                if (name == null) {
                    throw Util.missingProperty("name", "name", reader);
                }
                args[1] = name;
                if (raceId == null) {
                    throw Util.missingProperty("race_id", "race_id", reader);
                }
                args[2] = Long.valueOf(raceId.longValue());
                if (rankingStatus == null) {
                    throw Util.missingProperty("status", "status", reader);
                }
                args[3] = rankingStatus;
                args[4] = filterable;
                // mask is always -1 here, because this branch runs only when filterable was never
                // read.
                args[5] = Integer.valueOf(mask);
                args[6] = null;
                Object newInstance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
                ranking = (Ranking) newInstance;
            }
            return ranking;
        } catch (Throwable undeclared$) {
            // Checked reflection exceptions escape unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Ranking ranking = (Ranking) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (ranking == null) {
            // A null Ranking is refused; wrap the adapter with nullSafe() to write null.
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(ranking.id));
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, ranking.name);
        jsonWriter.name("race_id");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(ranking.raceId));
        jsonWriter.name("status");
        this.statusAdapter.toJson(jsonWriter, ranking.status);
        jsonWriter.name("filterable");
        this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(ranking.filterable));
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Ranking)";
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Reads and writes PoiCache values as JSON objects with keys eventId, raceId and pois, using one
 * shared long adapter for both numbers and a List<Poi> adapter from Moshi. fromJson collects the
 * fields and tracks in an int mask whether eventId was seen. When it was, the plain constructor is
 * called. Otherwise the Kotlin default-argument constructor is looked up once by reflection,
 * cached in constructorRef, and told through the mask to use eventId's default. raceId and pois
 * are required on both paths.
 */
package nu.veldezo.event_core.data.model;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import kotlin.collections.EmptySet;


public final class PoiCacheJsonAdapter extends JsonAdapter {
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<List<Poi>> poiListAdapter;
    /**
     * Filled lazily by the first object that lacks eventId; volatile so other threads see the
     * stored reference, and a race only repeats the lookup.
     */
    public volatile Constructor<PoiCache> constructorRef;
    public final JsonReader.Options options = JsonReader.Options.of("eventId", "raceId", "pois");

    public PoiCacheJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "eventId");
        // Types.newParameterizedType keeps the Poi element type, so each list entry is read with
        // Moshi's adapter for Poi.
        this.poiListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Poi.class), EmptySet.INSTANCE, "pois");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Placeholder for the primitive long slot of the default-argument constructor; that
            // constructor ignores it while bit 0 of mask is still set.
            Long eventId = 0L;
            reader.beginObject();
            int mask = -1;
            Long raceId = null;
            List<Poi> pois = null;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0: {
                        Long value = longAdapter.fromJson(reader);
                        if (value == null) {
                            throw Util.unexpectedNull("eventId", "eventId", reader);
                        }
                        eventId = value;
                        // eventId has a default value; clearing its bit marks it as present
                        mask &= ~1;
                        break;
                    }
                    case 1: {
                        Long value = longAdapter.fromJson(reader);
                        if (value == null) {
                            throw Util.unexpectedNull("raceId", "raceId", reader);
                        }
                        raceId = value;
                        break;
                    }
                    case 2:
                        pois = poiListAdapter.fromJson(reader);
                        if (pois == null) {
                            throw Util.unexpectedNull("pois", "pois", reader);
                        }
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // -2 means bit 0 was cleared, that is, eventId appeared; e.g.
            // {"eventId":5,"raceId":7,"pois":[]} gives mask -2 and PoiCache(5, 7, []).
            if (mask == -2) {
                long eventIdValue = eventId;

                if (raceId == null) {
                    throw Util.missingProperty("raceId", "raceId", reader);
                }
                long raceIdValue = raceId;

                if (pois != null) {
                    return new PoiCache(eventIdValue, raceIdValue, pois);
                }
                throw Util.missingProperty("pois", "pois", reader);
            }
            // Missing defaulted properties go through the synthetic default-arguments constructor
            Constructor<PoiCache> constructor = this.constructorRef;
            if (constructor == null) {
                Class longType = Long.TYPE;
                constructor = PoiCache.class.getDeclaredConstructor(longType, longType, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
            }
            // Arguments follow the declared parameter list: the three fields, then the mask, which
            // here is always -1 so that bit 0 (eventId) is defaulted, then null for the marker
            // parameter.
            Object[] args = new Object[5];

            args[0] = eventId;

            if (raceId == null) {
                throw Util.missingProperty("raceId", "raceId", reader);
            }
            args[1] = raceId;

            if (pois == null) {
                throw Util.missingProperty("pois", "pois", reader);
            }
            args[2] = pois;
            args[3] = mask;
            args[4] = null;

            Object instance = constructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(instance, "newInstance(...)");
            return (PoiCache) instance;
        } catch (Throwable throwable) {
            // Throwables pass through unchanged, including the JsonDataException from a missing or
            // null field and any reflection exception such as InvocationTargetException.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        PoiCache poiCache = (PoiCache) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (poiCache != null) {
            writer.beginObject();
            writer.name("eventId");
            longAdapter.toJson(writer, poiCache.eventId);
            writer.name("raceId");
            longAdapter.toJson(writer, poiCache.raceId);
            writer.name("pois");
            poiListAdapter.toJson(writer, poiCache.pois);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(PoiCache)";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so it never fails; the
        // RuntimeException return type lets callers write throw rethrow(...), which the compiler
        // treats as ending the catch block.
        throw (T) thrown;
    }
}

/*
 * Moshi JsonAdapter for SelfieOverlay with the keys id, name, image_url and dynamic. id, name and
 * image_url are required, while dynamic is optional and has a default on the SelfieOverlay side.
 * fromJson records in a bitmask whether dynamic was read. When it was, the object is built with
 * the normal constructor; otherwise a constructor that also takes the mask and a marker is reached
 * by reflection and cached. Any throwable from parsing or reflection is rethrown unchanged through
 * sneakyThrow.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.lang.reflect.Constructor;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonReader;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.internal.Util;

public final class SelfieOverlayJsonAdapter extends JsonAdapter {

    public final JsonAdapter longAdapter;

    public final JsonAdapter stringAdapter;

    public final JsonAdapter booleanAdapter;

    public final Options options = Options.of("id", "name", "image_url", "dynamic");

    /**
     * Volatile, so a constructor looked up by one thread is visible to the others. If two threads
     * race, both may perform the lookup and each stores the same constructor.
     */
    public volatile Constructor cachedConstructor;

    public SelfieOverlayJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        // Used for both name and image_url, and a null from it is an error for each.
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "dynamic");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            jsonReader.beginObject();
            Long id = null;
            String name = null;
            String imageUrl = null;
            // Set to FALSE so the argument array never holds null. When the key is absent, the
            // mask bit is still set and tells the reflected constructor to use its own default in
            // place of this value.
            Boolean dynamic = Boolean.FALSE;
            // A set bit marks a parameter whose default value must be used; reading "dynamic" clears bit 3.
            int mask = -1;
            while (jsonReader.hasNext()) {
                // The index follows the order in options: 0 id, 1 name, 2 image_url, 3 dynamic,
                // and -1 for an unknown key, whose name and value are skipped.
                int t0 = jsonReader.selectName(this.options);
                if (t0 != -1) {
                    if (t0 != 0) {
                        if (t0 != 1) {
                            if (t0 != 2) {
                                if (t0 == 3) {
                                    dynamic = (Boolean) this.booleanAdapter.fromJson(jsonReader);
                                    if (dynamic == null) {
                                        throw Util.unexpectedNull("dynamic_", "dynamic", jsonReader);
                                    }
                                    mask &= -9;
                                }
                            } else {
                                imageUrl = (String) this.stringAdapter.fromJson(jsonReader);
                                if (imageUrl == null) {
                                    throw Util.unexpectedNull("image_url", "image_url", jsonReader);
                                }
                            }
                        } else {
                            name = (String) this.stringAdapter.fromJson(jsonReader);
                            if (name == null) {
                                throw Util.unexpectedNull("name", "name", jsonReader);
                            }
                        }
                    } else {
                        id = (Long) this.longAdapter.fromJson(jsonReader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", jsonReader);
                        }
                    }
                } else {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // After the loop the mask can only be -1 or -9. Traced example: when dynamic is
            // present, -1 & -9 = -9, so this branch calls the plain constructor. When dynamic is
            // absent, the mask stays -1 and the reflective path below runs.
            if (mask == -9) {
                if (id == null) {
                    throw Util.missingProperty("id", "id", jsonReader);
                }
                long longValue = id.longValue();
                if (name == null) {
                    throw Util.missingProperty("name", "name", jsonReader);
                }
                if (imageUrl != null) {
                    return new SelfieOverlay(longValue, name, imageUrl, dynamic.booleanValue());
                }
                throw Util.missingProperty("image_url", "image_url", jsonReader);
            }
            // Missing optional values: go through the constructor that fills in defaults from the mask.
            Constructor constructor = this.cachedConstructor;
            if (constructor == null) {
                // The parameter list is the four field types, then the int mask, then the marker
                // type from Moshi's Util. The lookup runs only on the first call that needs it and
                // is cached afterwards.
                constructor = SelfieOverlay.class.getDeclaredConstructor(Long.TYPE, String.class, String.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.cachedConstructor = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
            }
            // Six slots: four field values, the mask, and null for the marker argument.
            Object[] args = new Object[6];
            // The required-key checks are repeated here because the reflective path skips the
            // branch above, where they were made. The first missing key is reported, in the order
            // id, name, image_url.
            if (id == null) {
                throw Util.missingProperty("id", "id", jsonReader);
            }
            args[0] = Long.valueOf(id.longValue());
            if (name == null) {
                throw Util.missingProperty("name", "name", jsonReader);
            }
            args[1] = name;
            if (imageUrl == null) {
                throw Util.missingProperty("image_url", "image_url", jsonReader);
            }
            args[2] = imageUrl;
            args[3] = dynamic;
            args[4] = Integer.valueOf(mask);
            args[5] = null;
            // Exceptions thrown by SelfieOverlay's constructor arrive wrapped in an
            // InvocationTargetException, which the catch below rethrows as it is.
            Object newInstance = constructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
            return (SelfieOverlay) newInstance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        SelfieOverlay selfieOverlay = (SelfieOverlay) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (selfieOverlay == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(selfieOverlay.id));
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, selfieOverlay.name);
        jsonWriter.name("image_url");
        this.stringAdapter.toJson(jsonWriter, selfieOverlay.imageUrl);
        jsonWriter.name("dynamic");
        this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(selfieOverlay.dynamic));
        jsonWriter.endObject();
    }

    public final String toString() {
        return "GeneratedJsonAdapter(SelfieOverlay)";
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Reads and writes NetworkError as a JSON object with message, messageRes, errors and status,
 * where errors maps each string key to a list of strings. fromJson records in a bit mask which of
 * messageRes, errors and status were present. When all three were present, it calls the
 * four-argument constructor directly. Otherwise it calls the Kotlin default-argument constructor
 * through reflection, so the absent values take their declared defaults. That constructor is
 * looked up on first need and cached in constructorRef.
 */
package nu.veldezo.shared.data.model;

import java.io.IOException;
import com.squareup.moshi.Types;


import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import com.squareup.moshi.internal.Util;

public final class NetworkErrorJsonAdapter extends JsonAdapter {

    public final Options options;

    public final JsonAdapter stringAdapter;

    public final JsonAdapter integerAdapter;

    public final JsonAdapter mapAdapter;

    public final JsonAdapter intAdapter;

    /**
     * Volatile so that a constructor cached by one thread is seen by others; concurrent first
     * calls may each repeat the same lookup.
     */
    public volatile Constructor constructorRef;

    public NetworkErrorJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = Options.of("message", "messageRes", "errors", "status");
        EmptySet annotations = EmptySet.INSTANCE;
        this.stringAdapter = moshi.adapter(String.class, annotations, "message");
        this.integerAdapter = moshi.adapter(Integer.class, annotations, "messageRes");
        this.mapAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Types.newParameterizedType(List.class, String.class)), annotations, "errors");
        this.intAdapter = moshi.adapter(Integer.TYPE, annotations, "status");
    }

    @Override 
    public final Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Passed for status when the key is absent; the mask then marks it for its default.
            Integer valueOf = 0;
            reader.beginObject();
            String str = null;
            Integer num = null;
            Map map = null;
            // All bits start set; reading messageRes, errors or status clears bit 1, 2 or 3, while
            // message has no bit and is passed as read.
            int i = -1;
            while (reader.hasNext()) {
                int t0 = reader.selectName(this.options);
                if (t0 != -1) {
                    if (t0 != 0) {
                        if (t0 != 1) {
                            if (t0 != 2) {
                                if (t0 == 3) {
                                    // A JSON null status throws, unlike messageRes and errors,
                                    // which accept null and still count as present.
                                    Number number = (Number) this.intAdapter.fromJson(reader);
                                    if (number != null) {
                                        valueOf = Integer.valueOf(number.intValue());
                                        i &= -9;
                                    } else {
                                        throw Util.unexpectedNull("status", "status", reader);
                                    }
                                }
                            } else {
                                map = (Map) this.mapAdapter.fromJson(reader);
                                i &= -5;
                            }
                        } else {
                            num = (Integer) this.integerAdapter.fromJson(reader);
                            i &= -3;
                        }
                    } else {
                        str = (String) this.stringAdapter.fromJson(reader);
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // -15 is -1 with bits 1, 2 and 3 cleared, so every defaultable field was present and
            // no defaults are needed.
            if (i == -15) {
                return new NetworkError(str, num, map, valueOf.intValue());
            }
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                Class cls = Integer.TYPE;
                // Kotlin's synthetic default constructor takes the normal parameters, then the int
                // mask, then a DefaultConstructorMarker passed as null.
                constructor = NetworkError.class.getDeclaredConstructor(String.class, Integer.class, Map.class, cls, cls, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
            }
            // Example: {"message":"x","status":500} leaves i = -1 & -9 = -9, so bits 1 and 2 stay
            // set and messageRes and errors take their defaults.
            Object newInstance = constructor.newInstance(str, num, map, valueOf, Integer.valueOf(i), null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
            return (NetworkError) newInstance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override 
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        NetworkError networkError = (NetworkError) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (networkError != null) {
            // All four keys are written in a fixed order; a null NetworkError throws instead.
            writer.beginObject();
            writer.name("message");
            this.stringAdapter.toJson(writer, networkError.message);
            writer.name("messageRes");
            this.integerAdapter.toJson(writer, networkError.messageRes);
            writer.name("errors");
            this.mapAdapter.toJson(writer, networkError.errors);
            writer.name("status");
            this.intAdapter.toJson(writer, Integer.valueOf(networkError.status));
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    public final String toString() {
        return "GeneratedJsonAdapter(NetworkError)";
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

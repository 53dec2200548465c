/*
 * Converts FilterOption objects to and from JSON with Moshi. A ten-key table drives both
 * directions, and each value type has its own delegate adapter. fromJson records in a bitmask
 * which of the seven defaulted properties appeared. If all seven appeared, it calls the public
 * constructor directly. Otherwise it finds by reflection, caches and calls the FilterOption
 * constructor that also takes that mask and a marker, so properties left out of the JSON keep
 * their declared defaults. key, input_type and order are required and must not be null. toJson
 * writes all ten keys in table order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.List;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import com.squareup.moshi.Types;

import kotlin.jvm.internal.Intrinsics;

public final class FilterOptionJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter keyAdapter;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter filterTypeAdapter;
    public final JsonAdapter textOptionListAdapter;
    public final JsonAdapter doubleAdapter;
    public final JsonAdapter screenTypeAdapter;
    public final JsonAdapter intAdapter;
    /**
     * Set the first time fromJson takes the reflective path, then reused. volatile lets other
     * threads see the stored reference; concurrent first calls may each look up the constructor
     * and store it.
     */
    public volatile Constructor cachedConstructor;

    public FilterOptionJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Positions 0 to 9 are the switch cases in fromJson; for example, "min_value" selects 5
        // and "order" selects 9.
        options = Options.of(new String[]{"key", "title", "placeholder", "input_type", "options", "min_value", "max_value", "button_title", "screen", "order"});
        keyAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "key");
        stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "title");
        filterTypeAdapter = moshi.adapter(FilterType.class, EmptySet.INSTANCE, "input_type");
        textOptionListAdapter = moshi.adapter(Types.newParameterizedType(List.class, TextOption.class), EmptySet.INSTANCE, "options");
        doubleAdapter = moshi.adapter(Double.class, EmptySet.INSTANCE, "min_value");
        screenTypeAdapter = moshi.adapter(FilterScreenType.class, EmptySet.INSTANCE, "screen");
        // Integer.TYPE asks Moshi for the primitive int adapter, matching the int parameter in the
        // constructor.
        intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "order");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        // The try covers the whole read so that checked exceptions thrown by
        // getDeclaredConstructor and newInstance pass through rethrow unchanged, alongside Moshi's
        // own data exceptions.
        try {
            Constructor constructor;
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // One bit per property with a default value; a cleared bit means the value was read
            int i = -1;
            String key = null;
            String title = null;
            String placeholder = null;
            FilterType filterType = null;
            List textOptions = null;
            Double minValue = null;
            Double maxValue = null;
            String buttonTitle = null;
            FilterScreenType screen = null;
            Integer order = null;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        key = (String) keyAdapter.fromJson(reader);
                        // key, input_type and order clear no bit because they have no default. An
                        // explicit null for any of them fails at once.
                        if (key == null) {
                            throw Util.unexpectedNull("key", "key", reader);
                        }
                        break;
                    case 1:
                        title = (String) stringAdapter.fromJson(reader);
                        // -3 is ~2 and clears bit 1. Each bit number equals the constructor
                        // parameter index: title is parameter 1, placeholder 2 (-5), options 4
                        // (-17), and so on up to screen 8 (-257).
                        i &= -3;
                        break;
                    case 2:
                        placeholder = (String) stringAdapter.fromJson(reader);
                        i &= -5;
                        break;
                    case 3:
                        filterType = (FilterType) filterTypeAdapter.fromJson(reader);
                        if (filterType == null) {
                            throw Util.unexpectedNull("input_type", "input_type", reader);
                        }
                        break;
                    case 4:
                        textOptions = (List) textOptionListAdapter.fromJson(reader);
                        i &= -17;
                        break;
                    case 5:
                        minValue = (Double) doubleAdapter.fromJson(reader);
                        i &= -33;
                        break;
                    case 6:
                        maxValue = (Double) doubleAdapter.fromJson(reader);
                        i &= -65;
                        break;
                    case 7:
                        buttonTitle = (String) stringAdapter.fromJson(reader);
                        i &= -129;
                        break;
                    case 8:
                        screen = (FilterScreenType) screenTypeAdapter.fromJson(reader);
                        i &= -257;
                        break;
                    case 9:
                        order = (Integer) intAdapter.fromJson(reader);
                        if (order == null) {
                            throw Util.unexpectedNull("order", "order", reader);
                        }
                        break;
                }
            }
            reader.endObject();
            // All properties with defaults were present, so the primary constructor can be used
            if (i == -503) {
                if (key == null) {
                    throw Util.missingProperty("key", "key", reader);
                } else if (filterType == null) {
                    throw Util.missingProperty("input_type", "input_type", reader);
                } else if (order != null) {
                    return new FilterOption(key, title, placeholder, filterType, textOptions, minValue, maxValue, buttonTitle, screen, order.intValue());
                } else {
                    throw Util.missingProperty("order", "order", reader);
                }
            } else {
                Constructor cached = cachedConstructor;
                if (cached == null) {
                    // The parameter list is the ten properties, then an int mask, then the marker
                    // class. A change to FilterOption's properties or their order must be mirrored
                    // here and in the args array below.
                    constructor = FilterOption.class.getDeclaredConstructor(new Class[]{String.class, String.class, String.class, FilterType.class, List.class, Double.class, Double.class, String.class, FilterScreenType.class, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                    cachedConstructor = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
                } else {
                    constructor = cached;
                }
                // Twelve slots: ten property values, the mask at index 10 and a null marker at
                // index 11.
                Object[] args = new Object[12];
                // The required-property checks repeat here because this branch fills the array
                // instead of calling the direct constructor.
                if (key == null) {
                    throw Util.missingProperty("key", "key", reader);
                }
                args[0] = key;
                args[1] = title;
                args[2] = placeholder;
                if (filterType == null) {
                    throw Util.missingProperty("input_type", "input_type", reader);
                }
                args[3] = filterType;
                args[4] = textOptions;
                args[5] = minValue;
                args[6] = maxValue;
                args[7] = buttonTitle;
                args[8] = screen;
                if (order != null) {
                    args[9] = Integer.valueOf(order.intValue());
                    // Passing i tells the constructor which parameters were not read: set bits
                    // still mark properties with no JSON value, so those take their defaults and
                    // the placeholder values in the matching slots are not used.
                    args[10] = Integer.valueOf(i);
                    args[11] = null;
                    Object newInstance = constructor.newInstance(args);
                    Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
                    return (FilterOption) newInstance;
                }
                throw Util.missingProperty("order", "order", reader);
            }
        } catch (Throwable thrown) {
            // rethrow is declared to return RuntimeException, so the throw statement satisfies the
            // compiler; the call itself never returns.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null obj passes the cast and is rejected by the check below.
        FilterOption filterOption = (FilterOption) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (filterOption == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("key");
        keyAdapter.toJson(jsonWriter, filterOption.key);
        jsonWriter.name("title");
        stringAdapter.toJson(jsonWriter, filterOption.title);
        jsonWriter.name("placeholder");
        stringAdapter.toJson(jsonWriter, filterOption.placeholder);
        jsonWriter.name("input_type");
        filterTypeAdapter.toJson(jsonWriter, filterOption.inputType);
        jsonWriter.name("options");
        textOptionListAdapter.toJson(jsonWriter, filterOption.options);
        jsonWriter.name("min_value");
        doubleAdapter.toJson(jsonWriter, filterOption.minValue);
        jsonWriter.name("max_value");
        doubleAdapter.toJson(jsonWriter, filterOption.maxValue);
        jsonWriter.name("button_title");
        stringAdapter.toJson(jsonWriter, filterOption.buttonTitle);
        jsonWriter.name("screen");
        screenTypeAdapter.toJson(jsonWriter, filterOption.screen);
        jsonWriter.name("order");
        // order is boxed because delegate adapters take Object values.
        intAdapter.toJson(jsonWriter, Integer.valueOf(filterOption.order));
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(FilterOption)";
    }

    // Rethrows checked reflection exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

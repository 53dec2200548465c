/*
 * Converts SportSplits to and from JSON with Moshi. Sport, splits and transition are each handed
 * to an adapter looked up once at construction. fromJson reads keys in any order, matches them by
 * index against the options table and skips unknown keys. It builds the result only after the
 * object closes. toJson writes all three keys in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Duration

class SportSplitsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SportSplits>() {

    private val options = JsonReader.Options.of("sport", "splits", "transition")

    private val sportAdapter = moshi.adapter<Sport>(Sport::class.java, emptySet(), "sport")

    private val splitsAdapter = moshi.adapter<List<Split>>(
        Types.newParameterizedType(List::class.java, Split::class.java),
        emptySet(),
        "splits",
    )

    /**
     * Moshi has no built-in adapter for java.time.Duration, so the given Moshi instance must have
     * one registered or this lookup throws during construction.
     */
    private val transitionAdapter = moshi.adapter<Duration?>(Duration::class.java, emptySet(), "transition")

    override fun fromJson(reader: JsonReader): SportSplits {
        var sport: Sport? = null
        var splits: List<Split>? = null
        var transition: Duration? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null sport throws here, while a missing sport throws only after the
                // object ends, through missingProperty.
                0 -> sport = sportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sport", "sport", reader)

                1 -> splits = splitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("splits", "splits", reader)

                // Transition may be null or absent, and both cases leave it null.
                2 -> transition = transitionAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing splits become an empty list, matching the data class default.
        return SportSplits(
            sport = sport ?: throw Util.missingProperty("sport", "sport", reader),
            splits = splits ?: emptyList(),
            transition = transition,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SportSplits?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("sport")
        sportAdapter.toJson(writer, value_.sport)
        writer.name("splits")
        splitsAdapter.toJson(writer, value_.splits)
        writer.name("transition")
        transitionAdapter.toJson(writer, value_.transition)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SportSplits)"
}

/*
 * Converts a TimingLoop to and from a JSON object with snake_case names, without reflection.
 * Reading matches each name against a fixed option list whose index picks the field, collects
 * values into local variables, and builds the object only after the whole object is consumed,
 * failing on missing required fields. Writing emits the same ten names in a fixed order, so
 * whatever toJson writes, fromJson reads back.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimingLoopJsonAdapter(moshi: Moshi) : JsonAdapter<TimingLoop>() {
    /**
     * The order of these names is the index that selectName returns in fromJson, so inserting or
     * moving a name means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "type", "latitude", "longitude", "path_index", "distance_from_start", "is_hidden", "should_wait", "is_gps"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val typeAdapter: JsonAdapter<TimingLoopType> = moshi.adapter(TimingLoopType::class.java, emptySet(), "type")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "latitude")
    /**
     * Built from the boxed Integer type so path_index can be null, unlike the primitive long,
     * double and boolean adapters.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "path_index")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "is_hidden")

    override fun toString(): String = "GeneratedJsonAdapter(TimingLoop)"

    override fun fromJson(reader: JsonReader): TimingLoop {
        var id: Long? = null
        var name: String? = null
        var type: TimingLoopType? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var pathIndex: Int? = null
        // Optional fields start at their defaults, so a missing distance_from_start reads as 0.0
        // and a missing flag as false; required ones start null so that their absence can be
        // detected.
        var distanceFromStart = 0.0
        var isHidden = false
        var shouldWait = false
        var isGps = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null in any field except path_index fails the read instead of falling back to
            // a default.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                4 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                5 -> pathIndex = nullableIntAdapter.fromJson(reader)
                6 -> distanceFromStart = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("distance_from_start", "distance_from_start", reader)
                7 -> isHidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_hidden", "is_hidden", reader)
                8 -> shouldWait = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("should_wait", "should_wait", reader)
                9 -> isGps = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_gps", "is_gps", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent id, name, type, latitude or longitude throws here; for example
        // {"id":1,"name":"A"} fails on type.
        return TimingLoop(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            path_index = pathIndex,
            distance_from_start = distanceFromStart,
            is_hidden = isHidden,
            should_wait = shouldWait,
            is_gps = isGps,
        )
    }

    override fun toJson(writer: JsonWriter, value: TimingLoop?) {
        // A top-level null is refused; callers that may pass null need the nullSafe() wrapper that
        // the message names.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); longAdapter.toJson(writer, value.id)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("type"); typeAdapter.toJson(writer, value.type)
        writer.name("latitude"); doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude"); doubleAdapter.toJson(writer, value.longitude)
        writer.name("path_index"); nullableIntAdapter.toJson(writer, value.path_index)
        writer.name("distance_from_start"); doubleAdapter.toJson(writer, value.distance_from_start)
        writer.name("is_hidden"); booleanAdapter.toJson(writer, value.is_hidden)
        writer.name("should_wait"); booleanAdapter.toJson(writer, value.should_wait)
        writer.name("is_gps"); booleanAdapter.toJson(writer, value.is_gps)
        writer.endObject()
    }
}

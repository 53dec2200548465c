/*
 * Reads and writes LastGpsPassing as a JSON object with timeline, time and speed fields. fromJson
 * records in a bit mask which of the two defaulted fields appeared. When both were read, it calls
 * the constructor directly. Otherwise it calls, through reflection, the constructor variant that
 * takes the mask and a DefaultConstructorMarker, so the missing fields take the class defaults.
 * That reflective constructor is looked up once and cached for later calls.
 */
package nu.veldezo.event_core.gps_tracking

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nu.veldezo.event_core.data.model.TimingLoop
import java.lang.reflect.Constructor
import java.time.ZonedDateTime

class LastGpsPassingJsonAdapter(moshi: Moshi) : JsonAdapter<LastGpsPassing>() {
    private val options: Options = Options.of("timeline", "time", "speed")
    private val timelineAdapter: JsonAdapter<TimingLoop> =
        moshi.adapter(TimingLoop::class.java, emptySet(), "timeline")
    private val timeAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "time")
    private val speedAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "speed")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; when threads
     * race, the lookup simply runs again.
     */
    @Volatile
    private var lastGpsPassingConstructorRef: Constructor<LastGpsPassing>? = null
    override fun toString() = "GeneratedJsonAdapter(LastGpsPassing)"
    override fun fromJson(reader: JsonReader): LastGpsPassing {
        var timeline: TimingLoop? = null
        var time: ZonedDateTime? = null
        var speed: Double? = 0.0
        // All bits start set. Clearing bit 1 marks time as read, and clearing bit 2 marks speed as
        // read. Bit 0 is never cleared because timeline has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, while an absent timeline is caught only after
                // the object ends, through missingProperty.
                0 -> timeline = timelineAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeline", "timeline", reader)

                1 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time", "time", reader
                    )
                    // $mask = $mask and (1 shl 1).inv()
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    speed = speedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "speed", "speed", reader
                    )
                    // $mask = $mask and (1 shl 2).inv()
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 is -1 with bits 1 and 2 cleared, meaning both time and speed were present, so
        // no default is needed.
        if (mask0 == 0xFFFFFFF9.toInt()) {
            return LastGpsPassing(
                timeline = timeline ?: throw Util.missingProperty(
                    "timeline", "timeline", reader
                ),
                time = time as ZonedDateTime,
                speed = speed!!
            )
        } else {
            // For input holding only timeline and speed 3.5, the mask is 0xFFFFFFFB. This
            // constructor then receives that mask, fills time with ZonedDateTime.now() and keeps
            // the speed that was read.
            val localConstructor: Constructor<LastGpsPassing> =
                this.lastGpsPassingConstructorRef ?: LastGpsPassing::class.java.getDeclaredConstructor(
                    TimingLoop::class.java,
                    ZonedDateTime::class.java,
                    Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.lastGpsPassingConstructorRef = it }
            return localConstructor.newInstance(
                timeline ?: throw Util.missingProperty("timeline", "timeline", reader),
                time,
                speed,
                mask0,
                null
            )
        }
    }

    /**
     * Always writes all three fields, in the order timeline, time, speed; a null value throws
     * instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: LastGpsPassing?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("timeline")
        timelineAdapter.toJson(writer, value.timeline)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("speed")
        speedAdapter.toJson(writer, value.speed)
        writer.endObject()
    }
}

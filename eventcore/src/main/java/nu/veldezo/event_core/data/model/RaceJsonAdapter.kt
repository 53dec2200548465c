/*
 * Converts Race to and from JSON objects whose keys match its property names. Each property goes
 * through an adapter obtained from the supplied Moshi at construction. toJson writes all fourteen
 * keys in declaration order. fromJson collects values into locals and records in a bit mask which
 * defaulted properties were read. If all of them were present it calls the primary constructor;
 * otherwise it looks up Kotlin's default-argument constructor once by reflection, caches it, and
 * passes the mask so declared defaults fill the gaps.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.ZonedDateTime
import route.Route

@Suppress("unused")
class RaceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Race>() {

    /**
     * selectName returns a key's index in this list, and the when branches in fromJson match on
     * those indexes, so inserting or reordering a key shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "start", "distance", "state", "sport", "start_type", "statistics", "route", "has_gps_timelines", "timelines", "register_url", "trigger_type", "average_speed"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "start")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "distance")

    private val raceStateAdapter: JsonAdapter<RaceState> = moshi.adapter(RaceState::class.java, emptySet(), "state")

    private val sportAdapter: JsonAdapter<Sport> = moshi.adapter(Sport::class.java, emptySet(), "sport")

    private val raceStartTypeAdapter: JsonAdapter<RaceStartType> = moshi.adapter(RaceStartType::class.java, emptySet(), "start_type")

    private val raceStatsAdapter: JsonAdapter<RaceStats> = moshi.adapter(RaceStats::class.java, emptySet(), "statistics")

    private val routeAdapter: JsonAdapter<Route?> = moshi.adapter(Route::class.java, emptySet(), "route")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "has_gps_timelines")

    /**
     * Requests a parameterized List<TimingLoop> type so that elements decode as TimingLoop.
     */
    private val timelinesAdapter: JsonAdapter<List<TimingLoop>> = moshi.adapter(Types.newParameterizedType(List::class.java, TimingLoop::class.java), emptySet(), "timelines")

    /**
     * Same String type as stringAdapter, but its result is accepted as null for register_url,
     * whereas fromJson rejects null for name.
     */
    private val registerUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "register_url")

    private val triggerTypeAdapter: JsonAdapter<PassingTriggerType> =
        moshi.adapter(PassingTriggerType::class.java, emptySet(), "trigger_type")

    /**
     * Filled lazily on the first decode that lacks a defaulted key; volatile so other threads see
     * the stored constructor.
     */
    @Volatile
    private var constructorCache: Constructor<Race>? = null

    override fun toJson(writer: JsonWriter, value_: Race?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // distance and average_speed share doubleAdapter; the order of name/value pairs follows
        // the options list.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("start")
        zonedDateTimeAdapter.toJson(writer, value_.start)
        writer.name("distance")
        doubleAdapter.toJson(writer, value_.distance)
        writer.name("state")
        raceStateAdapter.toJson(writer, value_.state)
        writer.name("sport")
        sportAdapter.toJson(writer, value_.sport)
        writer.name("start_type")
        raceStartTypeAdapter.toJson(writer, value_.start_type)
        writer.name("statistics")
        raceStatsAdapter.toJson(writer, value_.statistics)
        writer.name("route")
        routeAdapter.toJson(writer, value_.route)
        writer.name("has_gps_timelines")
        booleanAdapter.toJson(writer, value_.has_gps_timelines)
        writer.name("timelines")
        timelinesAdapter.toJson(writer, value_.timelines)
        writer.name("register_url")
        registerUrlAdapter.toJson(writer, value_.register_url)
        writer.name("trigger_type")
        triggerTypeAdapter.toJson(writer, value_.trigger_type)
        writer.name("average_speed")
        doubleAdapter.toJson(writer, value_.average_speed)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 26 is the exact length of the built text, "GeneratedJsonAdapter(Race)".
        return buildString(26) { append("GeneratedJsonAdapter(").append("Race").append(')') }
    }

    override fun fromJson(reader: JsonReader): Race {
        reader.beginObject()

        var id: Long? = null
        var name: String? = null
        var start: ZonedDateTime? = null
        var distance: Double? = null
        var state: RaceState? = null
        var sport: Sport? = null
        var startType: RaceStartType? = null
        var statistics: RaceStats? = null
        var route: Route? = null
        // Set to the same values as the declared defaults, so these primitive-typed arguments are
        // never null when passed to the reflective constructor; a still-set mask bit makes that
        // constructor use its own default instead.
        var hasGpsTimelines: Boolean? = false
        var timelines: List<TimingLoop>? = null
        var registerUrl: String? = null
        var triggerType: PassingTriggerType? = null
        var averageSpeed: Double? = 0.0
        // Bit i matches constructor parameter i. It starts all ones, and a bit is cleared once the
        // key for a defaulted property has been read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, both the name and its value, so extra fields in
                    // the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a required property fails here, while an absent
                    // key is caught later by missingProperty.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )

                }

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )

                2 -> start = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "start", "start", reader
                )

                3 -> {
                    distance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "distance", "distance", reader
                    )

                }

                4 -> state = raceStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "state", "state", reader
                )

                5 -> sport = sportAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sport", "sport", reader
                )

                6 -> startType = raceStartTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "start_type", "start_type", reader
                )

                7 -> {
                    statistics = raceStatsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statistics", "statistics", reader
                    )
                    // 0x80 is bit 7, the position of statistics among the constructor parameters.
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    // route has no default, so its bit 8 (0x100) is never cleared; a null value or
                    // an absent key both leave route null.
                    route = routeAdapter.fromJson(reader)
                }

                9 -> {
                    hasGpsTimelines = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "has_gps_timelines", "has_gps_timelines", reader
                    )
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    timelines = timelinesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timelines", "timelines", reader
                    )
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    registerUrl = registerUrlAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null is
                    // passed through rather than replaced by the default.
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    triggerType = triggerTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "trigger_type", "trigger_type", reader
                    )

                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    averageSpeed = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "average_speed", "average_speed", reader
                    )

                    mask0 = mask0 and 0x2000.inv()
                }
            }
        }
        reader.endObject()
        // All properties with defaults were present: call the primary constructor directly
        return if (mask0 == 0xffffc17f.toInt()) {
            // Reached only when all six defaulted keys were read. Each of those branches either
            // stored a non-null value or threw, so the casts and !! cannot fail; register_url
            // alone may legitimately be null.
            Race(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty(
                    "name", "name", reader
                ),
                start = start ?: throw Util.missingProperty("start", "start", reader),
                distance = distance ?: throw Util.missingProperty(
                    "distance", "distance", reader
                ),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                sport = sport ?: throw Util.missingProperty("sport", "sport", reader),
                start_type = startType ?: throw Util.missingProperty(
                    "start_type", "start_type", reader
                ),
                statistics = statistics as RaceStats,
                route = route,
                has_gps_timelines = hasGpsTimelines!!,
                timelines = timelines as List<TimingLoop>,
                register_url = registerUrl,
                trigger_type = triggerType as PassingTriggerType,
                average_speed = averageSpeed!!,
            )
        } else {
            // Reached when any defaulted key was absent. For example, JSON lacking only timelines
            // leaves bit 10 (0x400) set, so mask0 is 0xffffc57f. The signature is the fourteen
            // property types followed by the Int mask and a DefaultConstructorMarker, the shape
            // Kotlin emits for constructors with default arguments.
            val localConstructor = this.constructorCache ?: Race::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                ZonedDateTime::class.java,
                Double::class.javaPrimitiveType,
                RaceState::class.java,
                Sport::class.java,
                RaceStartType::class.java,
                RaceStats::class.java,
                Route::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                PassingTriggerType::class.java,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Two threads decoding at once may both do the lookup; each stores a constructor
                // for the same declaration, and later calls reuse the stored one.
                this.constructorCache = it
            }
            // Defaulted locals may still be null here when their key was absent; the constructor
            // ignores those arguments because the matching mask bit is set. The trailing null
            // fills the marker parameter.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty(
                    "name", "name", reader
                ),
                start ?: throw Util.missingProperty("start", "start", reader),
                distance ?: throw Util.missingProperty(
                    "distance", "distance", reader
                ),
                state ?: throw Util.missingProperty("state", "state", reader),
                sport ?: throw Util.missingProperty("sport", "sport", reader),
                startType ?: throw Util.missingProperty(
                    "start_type", "start_type", reader
                ),
                statistics,
                route,
                hasGpsTimelines,
                timelines,
                registerUrl,
                triggerType,
                averageSpeed,
                mask0,
                null
            )
        }
    }
}

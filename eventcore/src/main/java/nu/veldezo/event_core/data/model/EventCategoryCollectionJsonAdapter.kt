/*
 * Converts between JSON objects with the keys category, count and items and
 * EventCategoryCollection values, passing each value to an adapter looked up once from the Moshi
 * instance given to the constructor. fromJson accepts the keys in any order and skips unknown
 * ones. It records in a bitmask whether items was read, and that mask decides between calling the
 * constructor directly and calling a reflectively found constructor that fills in the default.
 * toJson writes the three properties in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EventCategoryCollectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventCategoryCollection>() {

    /**
     * selectName returns a name's position in this list, so the when branches in fromJson depend
     * on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("category", "count", "items")

    private val categoryAdapter: JsonAdapter<EventCategory> =
        moshi.adapter(EventCategory::class.java, emptySet(), "category")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "count")

    private val itemsAdapter: JsonAdapter<List<Event>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Event::class.java
        ), emptySet(), "items"
    )

    @Volatile
    private var constructorCache: Constructor<EventCategoryCollection>? = null

    override fun fromJson(reader: JsonReader): EventCategoryCollection {
        var category: EventCategory? = null
        var count: Int? = null
        var items: List<Event>? = null
        // Starts with every bit set, and a set bit means the parameter's default is used. items,
        // parameter index 2, is the only one given a bit here, so only 0x4 is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> category = categoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "category", "category", reader
                    )
                1 -> count = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("count", "count", reader)
                2 -> {
                    items = itemsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffb is -1 with bit 2 cleared, meaning items was read. An object with only
        // category and count leaves mask0 at -1, so the else branch runs and items gets its
        // default.
        if (mask0 == 0xffff_fffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EventCategoryCollection(
                category = category ?: throw Util.missingProperty(
                    "category",
                    "category", reader
                ),
                count = count ?: throw Util.missingProperty("count", "count", reader),
                items = items as List<Event>
            )
        } else {
            // Looks up the constructor that takes the three values, an int mask and a marker. A
            // set mask bit makes it use that position's default, so passing null items with bit 2
            // set is accepted.
            val localConstructor: Constructor<EventCategoryCollection> =
                this.constructorCache
                    ?: EventCategoryCollection::class.java.getDeclaredConstructor(
                        EventCategory::class.java, Int::class.javaPrimitiveType,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorCache = it }
            return localConstructor.newInstance(
                category ?: throw Util.missingProperty("category", "category", reader),
                count ?: throw Util.missingProperty("count", "count", reader),
                items,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EventCategoryCollection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        categoryAdapter.toJson(writer, value_.category)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    /**
     * The capacity 45 equals the text length: 21 for the prefix, 23 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("EventCategoryCollection").append(')')
    }
}

/*
 * Reads and writes SponsorCategory JSON through Moshi. The id, the two text fields and the sponsor
 * list are each handed to adapters created once from the Moshi instance. fromJson accepts keys in
 * any order, maps them by index against the options table and skips unknown ones. toJson writes
 * all four keys in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SponsorCategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SponsorCategory>() {

    private val options = JsonReader.Options.of("id", "title", "items", "description")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

    /**
     * This one nullable string adapter serves both title and description.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "title")

    private val sponsorsListAdapter = moshi.adapter<List<Sponsor>>(
        Types.newParameterizedType(List::class.java, Sponsor::class.java),
        emptySet(),
        "items",
    )

    override fun fromJson(reader: JsonReader): SponsorCategory {
        // A missing id is never reported and simply stays 0, whereas an explicit null id throws.
        var id = 0L
        var title: String? = null
        var items: List<Sponsor>? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader)
                // An explicit null for items throws, but an absent key becomes an empty list when
                // the result is built.
                2 -> items = sponsorsListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("items", "items", reader)

                3 -> description = stringAdapter.fromJson(reader)
                -1 -> {
                    // Both calls are needed because selectName leaves an unmatched name
                    // unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SponsorCategory(
            id = id,
            title = title,
            items = items ?: emptyList(),
            description = description,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SponsorCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("items")
        sponsorsListAdapter.toJson(writer, value_.items)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SponsorCategory)"
    }
}

/*
 * Converts RankingPagedCollection to and from JSON with Moshi. Each of the three fields is handed
 * to its own adapter, looked up once from the Moshi instance at construction. Reading walks the
 * object's keys once and matches each one by index against the options table. Writing always emits
 * all three keys in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nu.veldezo.shared.data.model.Pagination

class RankingPagedCollectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RankingPagedCollection>() {

    /**
     * selectName returns 0, 1 or 2 in this order, so reordering these names means reordering the
     * when branches to match.
     */
    private val options = JsonReader.Options.of("pagination", "ranking_meta", "items")

    private val paginationAdapter = moshi.adapter<Pagination?>(Pagination::class.java, emptySet(), "pagination")

    private val rankingMetaAdapter = moshi.adapter<RankingMeta>(RankingMeta::class.java, emptySet(), "ranking_meta")

    private val itemsAdapter = moshi.adapter<List<Participant>>(
        Types.newParameterizedType(List::class.java, Participant::class.java),
        emptySet(),
        "items",
    )

    override fun fromJson(reader: JsonReader): RankingPagedCollection {
        var pagination: Pagination? = null
        var rankingMeta: RankingMeta? = null
        var items: List<Participant>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Pagination is optional; an explicit null or an absent key both leave it null.
                0 -> pagination = paginationAdapter.fromJson(reader)
                // An explicit null for ranking_meta throws at once, while a missing key throws
                // only after the whole object has been read.
                1 -> rankingMeta = rankingMetaAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ranking_meta", "ranking_meta", reader)

                2 -> items = itemsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("items", "items", reader)

                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent items key becomes an empty list here, although an explicit null already threw
        // above.
        return RankingPagedCollection(
            pagination = pagination,
            ranking_meta = rankingMeta ?: throw Util.missingProperty("ranking_meta", "ranking_meta", reader),
            items = items ?: emptyList(),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RankingPagedCollection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("pagination")
        paginationAdapter.toJson(writer, value_.pagination)
        writer.name("ranking_meta")
        rankingMetaAdapter.toJson(writer, value_.ranking_meta)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RankingPagedCollection)"
    }
}

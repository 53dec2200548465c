/*
 * Reads and writes a paged JSON object with pagination and items fields, where items is a list of
 * the single type argument T given at construction. Only items carries a mask bit. When items was
 * read, the constructor is called directly; otherwise the mask-taking constructor is found by
 * reflection, cached, and left to supply the items default. An absent or null pagination is passed
 * through as null.
 */
package nu.veldezo.shared.data.model

import java.lang.reflect.Constructor
import java.lang.reflect.Type
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PagedCollectionJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<PagedCollection<T>>() {
    init {
        // Moshi passes one Type for each type parameter, and PagedCollection has only T, so any
        // other count is rejected at construction.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: Options = Options.of("pagination", "items")
    private val paginationAdapter: JsonAdapter<Pagination> =
        moshi.adapter(Pagination::class.java, emptySet(), "pagination")
    private val itemsAdapter: JsonAdapter<List<T>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "items")

    @Volatile
    private var pagedCollectionConstructorRef: Constructor<PagedCollection<T>>? = null
    override fun toString() = "GeneratedJsonAdapter(PagedCollection)"
    override fun fromJson(reader: JsonReader): PagedCollection<T> {
        var pagination: Pagination? = null
        var items: List<T>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so a JSON null or an absent pagination leaves the
                // value null.
                0 -> pagination = paginationAdapter.fromJson(reader)

                1 -> {
                    items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "items", "items", reader
                    )
                    // $mask = $mask and (1 shl 1).inv()
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFD is -1 with bit 1 cleared, meaning items was read. For example, an object
        // holding only pagination keeps -1 and takes the reflective path.
        if (mask0 == 0xFFFFFFFD.toInt()) {
            return PagedCollection(
                pagination = pagination,
                items = items as List<T>
            )
        } else {
            val localConstructor: Constructor<PagedCollection<T>> =
                this.pagedCollectionConstructorRef ?: (PagedCollection::class.java.getDeclaredConstructor(
                    Pagination::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<PagedCollection<T>>).also { this.pagedCollectionConstructorRef = it }
            return localConstructor.newInstance(pagination, items, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PagedCollection<T>?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("pagination")
        paginationAdapter.toJson(writer, value.pagination)
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}

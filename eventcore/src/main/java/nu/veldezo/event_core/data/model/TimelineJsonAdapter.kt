/*
 * Converts Timeline to and from a JSON object with one child adapter per field, taken from the
 * supplied Moshi. fromJson records in a bitmask which keys appeared. When all five appear, it
 * calls the primary constructor. Otherwise it calls Kotlin's default-arguments constructor by
 * reflection, so absent fields get Timeline's defaults. toJson always writes all five keys.
 */
package nu.veldezo.event_core.data.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import nu.veldezo.shared.data.model.Pagination
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TimelineJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Timeline>() {
  /**
   * Each key's position here is the index matched by the when branches in fromJson, so reordering
   * the keys changes which field each value goes to.
   */
  private val options: Options = Options.of("id", "pagination", "header", "shortcuts", "updates")

  private val idAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

  private val paginationAdapter: JsonAdapter<Pagination?> =
      moshi.adapter(Pagination::class.java, emptySet(), "pagination")

  private val headerAdapter: JsonAdapter<List<TimelineHeaderComponent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TimelineHeaderComponent::class.java), emptySet(), "header")

  private val shortcutsAdapter: JsonAdapter<List<ListShortcut>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ListShortcut::class.java), emptySet(),
      "shortcuts")

  private val updatesAdapter: JsonAdapter<List<ListUpdate>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ListUpdate::class.java), emptySet(),
      "updates")

  @Volatile
  private var constructorRef: Constructor<Timeline>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Timeline").append(')') }

  override fun fromJson(reader: JsonReader): Timeline {
    // The 0L is only a placeholder: if "id" is absent, its mask bit stays set and the constructor
    // uses the default 1L instead.
    var id: Long? = 0L
    reader.beginObject()
    var pagination: Pagination? = null
    var header: List<TimelineHeaderComponent>? = null
    var shortcuts: List<ListShortcut>? = null
    var updates: List<ListUpdate>? = null
    // Every bit starts set, and each field read clears its own bit (id 0, pagination 1, header 2,
    // shortcuts 3, updates 4), so a set bit marks an absent key.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // pagination
          pagination = paginationAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        // An explicit JSON null for id, header, shortcuts or updates throws, while a null
        // pagination is accepted and still clears its bit.
        2 -> {
          // header
          header = headerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_", "header",
              reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // shortcuts
          shortcuts = shortcutsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortcuts",
              "shortcuts", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          // updates
          updates = updatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updates",
              "updates", reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value has only the low five bits cleared, meaning every key was present, so the
    // non-null assertions below hold.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters are present
      return Timeline(
        id = id!!,
        pagination = pagination,
        header = header!!,
        shortcuts = shortcuts!!,
        updates = updates!!
      )
    }
    // The trailing Int and marker parameters select the default-arguments constructor, which
    // applies a field's default wherever its mask bit is set. For example, a body with only "id"
    // and "header" clears bits 0 and 2, so pagination, shortcuts and updates take their defaults.
    val localConstructor: Constructor<Timeline> = this.constructorRef ?: Timeline::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Pagination::class.java, List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      id,
      pagination,
      header,
      shortcuts,
      updates,
      mask,
      null
    )
  }


  override fun toJson(writer: JsonWriter, value: Timeline?): Unit {
    // A null Timeline is rejected here rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("pagination")
    paginationAdapter.toJson(writer, value.pagination)
    writer.name("header")
    headerAdapter.toJson(writer, value.header)
    writer.name("shortcuts")
    shortcutsAdapter.toJson(writer, value.shortcuts)
    writer.name("updates")
    updatesAdapter.toJson(writer, value.updates)
    writer.endObject()
  }
}

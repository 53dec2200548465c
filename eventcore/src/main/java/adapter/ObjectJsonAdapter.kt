package adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** (De)serializes a Kotlin `object` as an empty JSON object; reading always yields the single [instance]. */
class ObjectJsonAdapter<T : Any>(private val instance: T) : JsonAdapter<T>() {
    override fun fromJson(reader: JsonReader): T {
        reader.skipValue()
        return instance
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        writer.beginObject()
        writer.endObject()
    }
}

/*
 * Converts ContactInfo to and from a JSON object keyed by its property names, using one delegate
 * adapter from Moshi per value type. Reading puts each known key into a nullable local and skips
 * unknown keys. The object is built only after the closing brace, which fills defaults and rejects
 * missing required fields. Writing emits all seven keys in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import theme.AppColors

class ContactInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ContactInfo>() {
    /**
     * The order of these names sets the indices selectName returns in fromJson, so reordering them
     * changes which branch of the when each key reaches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "description",
            "address", "phone_number", "email_address", "website", "social_links")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "description")
    private val addressAdapter: JsonAdapter<Address> = moshi.adapter(Address::class.java, emptySet(),
            "address")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "phone_number")
    /**
     * Built from a parameterized List<SocialLink> type because List::class.java alone does not
     * carry the element type.
     */
    private val socialLinksAdapter: JsonAdapter<List<SocialLink>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SocialLink::class.java),
            emptySet(), "social_links")

    override fun fromJson(reader: JsonReader): ContactInfo? {
        // Every local starts as null, so after the loop null means the key was absent. A repeated
        // key keeps its last value.
        var id: Long? = null
        var description: String? = null
        var address: Address? = null
        var phoneNumber: String? = null
        var emailAddress: String? = null
        var website: String? = null
        var socialLinks: List<SocialLink>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null id throws, but an absent id is replaced by a generated one
                // below. So {"id":null} fails, while an object with no id key succeeds.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                2 -> address = addressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
                        "address", reader)
                3 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                4 -> emailAddress = nullableStringAdapter.fromJson(reader)
                5 -> website = nullableStringAdapter.fromJson(reader)
                // Explicit null throws here, but an absent key becomes an empty list.
                6 -> socialLinks = socialLinksAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("social_links", "social_links", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the reader stays on the
                    // unknown value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is read, so a missing
        // description or address fails with missingProperty.
        return ContactInfo(
            id = id ?: AppColors.generateId(),
            description = description ?: throw Util.missingProperty("description", "description",
                reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            phone_number = phoneNumber,
            email_address = emailAddress,
            website = website,
            social_links = socialLinks ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value: ContactInfo?) {
        if (value == null) {
            // This adapter handles non-null values only. Callers that need null support must wrap
            // it with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("address")
        addressAdapter.toJson(writer, value.address)
        writer.name("phone_number")
        // Optional fields are written even when null. Whether the writer emits a null depends on
        // its serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.phone_number)
        writer.name("email_address")
        nullableStringAdapter.toJson(writer, value.email_address)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value.website)
        writer.name("social_links")
        socialLinksAdapter.toJson(writer, value.social_links)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContactInfo)"
}

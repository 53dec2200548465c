/*
 * Converts between JSON objects and Event values, mapping snake_case keys to Event's 34 properties
 * and passing each value to an adapter looked up once from the Moshi instance given to the
 * constructor. fromJson accepts the keys in any order, skips unknown ones and requires id, name
 * and state to be present and non-null. It tracks in two bitmasks which defaulted properties were
 * read. When all of them were read, it calls Event's constructor directly. Otherwise it calls a
 * reflectively found constructor that applies the defaults, and it caches that constructor for
 * later calls. toJson writes every property back under the same keys.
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
import nu.veldezo.event_core.global.Feature

internal class EventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Event>() {

    /**
     * selectName returns a key's position in this list, and fromJson's branches 0 to 33 match
     * these positions. Each position also equals the parameter index in Event's constructor, which
     * is also the bit the masks use. Reordering this list therefore means changing the branches
     * and the mask constants together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "image_url",
        "logo_url",
        "timeline_welcome_image_url",
        "timeline_welcome_title",
        "timeline_welcome_text",
        "tracking_image_url",
        "live_tracking_title",
        "live_tracking_text",
        "date_from",
        "color_primary",
        "color_secondary",
        "color_primary_dark",
        "color_secondary_dark",
        "city",
        "country",
        "latitude",
        "longitude",
        "description",
        "all_sports",
        "state",
        "register_url",
        "website",
        "active_runner_count",
        "application",
        "is_favorite",
        "privacy_policy_url",
        "terms_conditions_url",
        "selfie_overlay_type",
        "results_url",
        "features",
        "access_denied",
        "hide_country_option",
    )

    /**
     * Each adapter field is resolved once, when this adapter is built, and reused for every parse.
     * If Moshi has no adapter for a type, building this class fails, not a later parse.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Used only for name. The unexpectedNull check in fromJson makes a JSON null for name fail.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Shared by every nullable String property, so a JSON null there becomes a null property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "image_url")

    /**
     * ZonedDateTime has no built-in Moshi adapter, so the Moshi instance passed in must supply
     * one.
     */
    private val dateFromAdapter: JsonAdapter<ZonedDateTime?> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "date_from")

    private val countryAdapter: JsonAdapter<Country?> =
        moshi.adapter(Country::class.java, emptySet(), "country")

    /**
     * javaObjectType asks for the boxed Double, so a JSON null latitude or longitude can be kept
     * as null.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    private val sportsListAdapter: JsonAdapter<List<Sport>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Sport::class.java
        ),
        emptySet(), "all_sports"
    )

    private val stateAdapter: JsonAdapter<RaceState> =
        moshi.adapter(RaceState::class.java, emptySet(), "state")

    /**
     * Boxed Int for the same reason, so active_runner_count may be null.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "active_runner_count")

    private val applicationAdapter: JsonAdapter<Application?> =
        moshi.adapter(Application::class.java, emptySet(), "application")

    /**
     * Shared by is_favorite, access_denied and hide_country_option. Each use in fromJson rejects
     * JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "is_favorite")

    private val overlayTypeAdapter: JsonAdapter<DynamicOverlayType?> =
        moshi.adapter(DynamicOverlayType::class.java, emptySet(), "selfie_overlay_type")

    /**
     * MutableList::class.java and List::class.java are both java.util.List, so this builds the
     * same kind of list type as sportsListAdapter.
     */
    private val featuresListAdapter: JsonAdapter<List<Feature>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Feature::class.java
        ),
        emptySet(), "features"
    )

    @Volatile
    private var constructorCache: Constructor<Event>? = null

    /**
     * id, name and state are required: a missing key throws missingProperty after the loop, and a
     * JSON null throws unexpectedNull at once. all_sports, is_favorite, features, access_denied
     * and hide_country_option may be missing but reject null. Every other property accepts null
     * and stays null when missing.
     */
    override fun fromJson(reader: JsonReader): Event {
        var id: Long? = null
        var name: String? = null
        var imageUrl: String? = null
        var logoUrl: String? = null
        var timelineWelcomeImageUrl: String? = null
        var timelineWelcomeTitle: String? = null
        var timelineWelcomeText: String? = null
        var trackingImageUrl: String? = null
        var liveTrackingTitle: String? = null
        var liveTrackingText: String? = null
        var dateFrom: ZonedDateTime? = null
        var colorPrimary: String? = null
        var colorSecondary: String? = null
        var colorPrimaryDark: String? = null
        var colorSecondaryDark: String? = null
        var city: String? = null
        var country: Country? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var description: String? = null
        var allSports: List<Sport>? = null
        var state: RaceState? = null
        var registerUrl: String? = null
        var website: String? = null
        var activeRunnerCount: Int? = null
        var application: Application? = null
        // Starts as false rather than null because the constructor takes a primitive boolean here.
        // When the key is missing, this placeholder is passed with its mask bit set, and the
        // default replaces it. accessDenied and hideCountry work the same way.
        var isFavorite: Boolean? = false
        var privacyPolicyUrl: String? = null
        var termsConditionsUrl: String? = null
        var selfieOverlayType: DynamicOverlayType? = null
        var resultsUrl: String? = null
        var features: List<Feature>? = null
        var accessDenied: Boolean? = false
        var hideCountry: Boolean? = false
        // mask0 has one bit for each constructor parameter from 0 to 31, and mask1 covers
        // parameters 32 and 33 in bits 0 and 1. Every bit starts set, meaning use the default, and
        // a branch clears a bit only for a defaulted parameter it has read.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options. The key and its whole value,
            // including nested objects, are skipped so that unknown keys do not fail the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The required properties reject null here. Whether the key is missing is only
                // checked after endObject.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                // The nullable properties from here on store whatever their adapter returns,
                // including null. They do not touch the masks because they have no default bit.
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)
                3 -> logoUrl = nullableStringAdapter.fromJson(reader)
                4 -> timelineWelcomeImageUrl = nullableStringAdapter.fromJson(reader)
                5 -> timelineWelcomeTitle = nullableStringAdapter.fromJson(reader)
                6 -> timelineWelcomeText = nullableStringAdapter.fromJson(reader)
                7 -> trackingImageUrl = nullableStringAdapter.fromJson(reader)
                8 -> liveTrackingTitle = nullableStringAdapter.fromJson(reader)
                9 -> liveTrackingText = nullableStringAdapter.fromJson(reader)
                10 -> dateFrom = dateFromAdapter.fromJson(reader)
                11 -> colorPrimary = nullableStringAdapter.fromJson(reader)
                12 -> colorSecondary = nullableStringAdapter.fromJson(reader)
                13 -> colorPrimaryDark = nullableStringAdapter.fromJson(reader)
                14 -> colorSecondaryDark = nullableStringAdapter.fromJson(reader)
                15 -> city = nullableStringAdapter.fromJson(reader)
                16 -> country = countryAdapter.fromJson(reader)
                17 -> latitude = doubleAdapter.fromJson(reader)
                18 -> longitude = doubleAdapter.fromJson(reader)
                19 -> description = nullableStringAdapter.fromJson(reader)
                20 -> {
                    allSports = sportsListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("all_sports", "all_sports", reader)
                    // all_sports is parameter 20, so bit 20 (0x00100000) is cleared.
                    mask0 = mask0 and 0x0010_0000.inv()
                }
                21 -> state = stateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("state", "state", reader)
                22 -> registerUrl = nullableStringAdapter.fromJson(reader)
                23 -> website = nullableStringAdapter.fromJson(reader)
                24 -> activeRunnerCount = intAdapter.fromJson(reader)
                25 -> application = applicationAdapter.fromJson(reader)
                26 -> {
                    isFavorite = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("is_favorite", "is_favorite", reader)
                    // is_favorite is parameter 26, so bit 26 (0x04000000) is cleared.
                    mask0 = mask0 and 0x0400_0000.inv()
                }
                27 -> privacyPolicyUrl = nullableStringAdapter.fromJson(reader)
                28 -> termsConditionsUrl = nullableStringAdapter.fromJson(reader)
                29 -> selfieOverlayType = overlayTypeAdapter.fromJson(reader)
                30 -> resultsUrl = nullableStringAdapter.fromJson(reader)
                31 -> {
                    features = featuresListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("features", "features", reader)
                    // features is parameter 31. ANDing with 0x7fffffff clears bit 31, the sign
                    // bit.
                    mask0 = mask0 and 0x7fff_ffff
                }
                32 -> {
                    accessDenied = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("access_denied", "access_denied", reader)
                    // access_denied is parameter 32, the first bit of the second mask.
                    mask1 = mask1 and 0x0000_0001.inv()
                }
                33 -> {
                    hideCountry = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "hide_country_option", "hide_country_option", reader
                        )
                    // hide_country_option is parameter 33, bit 1 of the second mask.
                    mask1 = mask1 and 0x0000_0002.inv()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // 0x7bef_ffff is every bit set except bits 20, 26 and 31, and 0xfffffffc has bits 0 and 1
        // cleared. The direct call therefore runs only when all five defaulted properties were
        // read, which is why the casts and !! below succeed. For example, an object without
        // features ends with mask0 at 0xfbef_ffff, so the reflective path supplies the default
        // features.
        return if (mask0 == 0x7bef_ffff && mask1 == 0xffff_fffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Event(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                imageUrl = imageUrl,
                logoUrl = logoUrl,
                timelineWelcomeImageUrl = timelineWelcomeImageUrl,
                timelineWelcomeTitle = timelineWelcomeTitle,
                timelineWelcomeText = timelineWelcomeText,
                trackingImageUrl = trackingImageUrl,
                liveTrackingTitle = liveTrackingTitle,
                liveTrackingText = liveTrackingText,
                dateFrom = dateFrom,
                colorPrimary = colorPrimary,
                colorSecondary = colorSecondary,
                colorPrimaryDark = colorPrimaryDark,
                colorSecondaryDark = colorSecondaryDark,
                city = city,
                country = country,
                latitude = latitude,
                longitude = longitude,
                description = description,
                allSports = allSports as List<Sport>,
                state = state ?: throw Util.missingProperty("state", "state", reader),
                registerUrl = registerUrl,
                website = website,
                activeRunnerCount = activeRunnerCount,
                application = application,
                isFavorite = isFavorite!!,
                privacyPolicyUrl = privacyPolicyUrl,
                termsConditionsUrl = termsConditionsUrl,
                selfieOverlayType = selfieOverlayType,
                resultsUrl = resultsUrl,
                features = features as List<Feature>,
                accessDenied = accessDenied!!,
                hideCountryOption = hideCountry!!
            )
        } else {
            // The parameter types must match Event's constructor exactly and in order: the 34
            // property types, with primitive types for id and the three booleans, then two
            // primitive ints for the masks and the marker type. Any change to Event's parameters
            // needs the same change here and in the newInstance arguments.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Event> = this.constructorCache
                ?: Event::class.java.getDeclaredConstructor(
                    kotlin.Long::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    ZonedDateTime::class.java, String::class.java,
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    Country::class.java, kotlin.Double::class.javaObjectType,
                    kotlin.Double::class.javaObjectType, String::class.java,
                    List::class.java, RaceState::class.java,
                    String::class.java, String::class.java,
                    Int::class.javaObjectType, Application::class.java,
                    kotlin.Boolean::class.javaPrimitiveType, String::class.java,
                    String::class.java, DynamicOverlayType::class.java,
                    String::class.java, List::class.java,
                    kotlin.Boolean::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType,
                    kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            // The arguments follow the same order. A missing required property still throws before
            // the call. Defaulted properties that were not read go in as null or false with their
            // bit set, followed by both masks and a null marker.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                imageUrl,
                logoUrl,
                timelineWelcomeImageUrl,
                timelineWelcomeTitle,
                timelineWelcomeText,
                trackingImageUrl,
                liveTrackingTitle,
                liveTrackingText,
                dateFrom,
                colorPrimary,
                colorSecondary,
                colorPrimaryDark,
                colorSecondaryDark,
                city,
                country,
                latitude,
                longitude,
                description,
                allSports,
                state ?: throw Util.missingProperty("state", "state", reader),
                registerUrl,
                website,
                activeRunnerCount,
                application,
                isFavorite,
                privacyPolicyUrl,
                termsConditionsUrl,
                selfieOverlayType,
                resultsUrl,
                features,
                accessDenied,
                hideCountry,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes all 34 properties in options order under the same keys fromJson reads. A null
     * nullable property is handed to its adapter, and the writer's serializeNulls setting decides
     * whether the key is written with null or dropped.
     */
    override fun toJson(writer: JsonWriter, value_: Event?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("logo_url")
        nullableStringAdapter.toJson(writer, value_.logoUrl)
        writer.name("timeline_welcome_image_url")
        nullableStringAdapter.toJson(writer, value_.timelineWelcomeImageUrl)
        writer.name("timeline_welcome_title")
        nullableStringAdapter.toJson(writer, value_.timelineWelcomeTitle)
        writer.name("timeline_welcome_text")
        nullableStringAdapter.toJson(writer, value_.timelineWelcomeText)
        writer.name("tracking_image_url")
        nullableStringAdapter.toJson(writer, value_.trackingImageUrl)
        writer.name("live_tracking_title")
        nullableStringAdapter.toJson(writer, value_.liveTrackingTitle)
        writer.name("live_tracking_text")
        nullableStringAdapter.toJson(writer, value_.liveTrackingText)
        writer.name("date_from")
        dateFromAdapter.toJson(writer, value_.dateFrom)
        writer.name("color_primary")
        nullableStringAdapter.toJson(writer, value_.colorPrimary)
        writer.name("color_secondary")
        nullableStringAdapter.toJson(writer, value_.colorSecondary)
        writer.name("color_primary_dark")
        nullableStringAdapter.toJson(writer, value_.colorPrimaryDark)
        writer.name("color_secondary_dark")
        nullableStringAdapter.toJson(writer, value_.colorSecondaryDark)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("country")
        countryAdapter.toJson(writer, value_.country)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("all_sports")
        sportsListAdapter.toJson(writer, value_.allSports)
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("register_url")
        nullableStringAdapter.toJson(writer, value_.registerUrl)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value_.website)
        writer.name("active_runner_count")
        intAdapter.toJson(writer, value_.activeRunnerCount)
        writer.name("application")
        applicationAdapter.toJson(writer, value_.application)
        writer.name("is_favorite")
        booleanAdapter.toJson(writer, value_.isFavorite)
        writer.name("privacy_policy_url")
        nullableStringAdapter.toJson(writer, value_.privacyPolicyUrl)
        writer.name("terms_conditions_url")
        nullableStringAdapter.toJson(writer, value_.termsConditionsUrl)
        writer.name("selfie_overlay_type")
        overlayTypeAdapter.toJson(writer, value_.selfieOverlayType)
        writer.name("results_url")
        nullableStringAdapter.toJson(writer, value_.resultsUrl)
        writer.name("features")
        featuresListAdapter.toJson(writer, value_.features)
        writer.name("access_denied")
        booleanAdapter.toJson(writer, value_.accessDenied)
        writer.name("hide_country_option")
        booleanAdapter.toJson(writer, value_.hideCountryOption)
        writer.endObject()
    }

    /**
     * The capacity 27 equals the text length: 21 for the prefix, 5 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Event").append(')')
    }
}

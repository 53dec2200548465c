/*
 * Holds one event parsed from JSON, with branding colors, welcome and tracking texts, location,
 * sports and feature flags. Its two helpers turn optional fields into display values, falling back
 * to an empty string or null instead of failing.
 */
package nu.veldezo.event_core.data.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import datetime.formatLocalized
import errors.ErrorSource
import java.time.ZonedDateTime
import nu.veldezo.event_core.global.Feature
import java.time.format.FormatStyle

/**
 * Fields missing from the JSON take their declared defaults in the Moshi-generated adapter, while
 * a missing id, name or state fails parsing.
 */
@JsonClass(generateAdapter = true)
data class Event(
    val id: Long,
    val name: String,

    val imageUrl: String?,
    val logoUrl: String?,

    val timelineWelcomeImageUrl: String?,
    val timelineWelcomeTitle: String?,
    val timelineWelcomeText: String?,

    val trackingImageUrl: String?,
    val liveTrackingTitle: String?,
    val liveTrackingText: String?,

    val dateFrom: ZonedDateTime?,

    val colorPrimary: String?,
    val colorSecondary: String?,
    val colorPrimaryDark: String?,
    val colorSecondaryDark: String?,

    val city: String?,
    val country: Country?,

    val latitude: Double?,
    val longitude: Double?,

    val description: String?,
    val allSports: List<Sport> = emptyList(),
    val state: RaceState,

    val registerUrl: String?,
    val website: String?,

    val activeRunnerCount: Int?,
    val application: Application?,

    val isFavorite: Boolean = false,

    val privacyPolicyUrl: String?,
    val termsConditionsUrl: String?,

    val selfieOverlayType: DynamicOverlayType?,
    val resultsUrl: String?,

    val features: List<Feature> = ErrorSource.defaultFeatures,

    val accessDenied: Boolean = false,

    val hideCountryOption: Boolean = false,
) {

    fun formatDateFrom(): String {
        // Without a start date this yields an empty string, so callers can show the result
        // directly.
        return dateFrom?.formatLocalized(FormatStyle.MEDIUM) ?: ""
    }

    fun getLatLng(): LatLng? {
        // Both coordinates must be present, so a lone latitude or longitude still gives null.
        if (latitude != null && longitude != null) {
            return LatLng(latitude, longitude)
        }

        return null
    }

}

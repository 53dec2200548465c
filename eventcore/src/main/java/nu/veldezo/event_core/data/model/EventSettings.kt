package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** The signed-in user's settings for one event (role, start number, notification choices, onboarding progress). */
@JsonClass(generateAdapter = true)
data class EventSettings(
    @JvmField val role: ProfileRole?,
    @JvmField val startNumber: String?,
    @JvmField val newsletter: Boolean,
    @JvmField val generalUpdates: Boolean,
    @JvmField val liveTrackingUpdates: Boolean,
    @JvmField val onboarded: OnboardingPart?,
    @JvmField val gpsEnabled: Boolean = false,
    @JvmField val firstName: String? = null,
)

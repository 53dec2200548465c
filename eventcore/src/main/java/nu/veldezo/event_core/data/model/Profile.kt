/*
 * A user profile read from JSON, with defaults for its flags and counts, plus names and a
 * registration check derived from its fields.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import java.time.LocalDate
import nu.veldezo.shared.data.model.Gender

@JsonClass(generateAdapter = true)
data class Profile(
    @JvmField val id: Long,
    @JvmField val firstName: String,
    @JvmField val lastName: String,
    @JvmField val dateOfBirth: LocalDate?,
    @JvmField val email: String?,
    @JvmField val country: String?,
    @JvmField val pincode: String?,
    @JvmField val gender: Gender?,
    @JvmField val avatarUrl: String?,
    @JvmField val isPrivate: Boolean = false,
    @JvmField val newsletter: Boolean = false,
    @JvmField val eventSettings: EventSettings?,
    @JvmField val participant: Participant?,
    @JvmField val followingCount: Int = 0,
    @JvmField val followersCount: Int = 0,
) {
    val fullName: String
        get() = "$firstName $lastName"

    /**
     * Needs a non-empty first name and a last name whose first space-separated word is non-empty,
     * or first() throws; for "Ann" and "Lee Moss" it gives "AL".
     */
    val initials: String
        get() = firstName.first().toString() + lastName.split(" ").first().first()

    val isRegisteredParticipant: Boolean
        get() = when {
            // True only when both start numbers are present and equal: settings 12 with
            // participant 12 gives true, and a null participant gives false.
            eventSettings?.startNumber != null && participant?.startNumber == eventSettings.startNumber -> true
            else -> false
        }
}

/*
 * Holds one race participant as a Moshi-serializable data class and derives display values from
 * its timing fields. It computes estimated progress, elapsed time, formatted texts, a status
 * colour and a map marker. Most of these branch first on state.raceState (BEFORE, DURING, AFTER).
 * Some then check specific ParticipantState values such as DID_NOT_FINISH or PAUSED. No function
 * changes any field.
 */
package nu.veldezo.event_core.data.model

import android.content.Context
import common.CoroutineUtils
import com.squareup.moshi.JsonClass
import map.MapItem
import markers.ParticipantMarker
import markers.PrivateParticipantMarker
import nu.veldezo.shared.data.model.Gender
import tracking.ParticipantProgress
import tracking.ParticipantStatusColor
import tracking.StatusColor
import util.ElapsedTimeFormatter
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Moshi generates the JSON adapter, and properties with defaults may be missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class Participant(
	@JvmField val id: Long,
	@JvmField val firstName: String,
	@JvmField val lastName: String,
	@JvmField val chipCode: String?,
	@JvmField val startNumber: String?,
	@JvmField val start: ZonedDateTime,
	@JvmField val rankingStart: ZonedDateTime?,
	@JvmField val finishTime: ZonedDateTime?,
	@JvmField val raceId: Long,
	@JvmField val raceDistance: Double,
	@JvmField val currentPosition: Int? = null,
	@JvmField val gender: Gender?,
	@JvmField val state: ParticipantState,
	@JvmField val positions: Positions,
	@JvmField val speed: Double,
	@JvmField val isFollowing: Boolean,
	@JvmField val isLinkedParticipant: Boolean,
	@JvmField val profile: ParticipantProfile?,
	@JvmField val event: ParticipantEvent?,
	@JvmField val race: Race?,
	@JvmField val lastPassing: LastPassing?,
	@JvmField val pausedAt: ZonedDateTime?,
	@JvmField val order: Int? = null,
	@JvmField val gpsEnabled: Boolean?,
	@JvmField val canBeFollowed: Boolean?,
	@JvmField val tracxPlus: Boolean? = false,
) {
	/**
	 * Estimates the current progress of this participant in the race
	 * @param now The current date and time
	 * @param start The start date and time
	 * @return The estimated progress of the participant
	 */
	fun progressAt(
		now: ZonedDateTime = ElapsedTimeFormatter.currentTime(),
		start: ZonedDateTime = this.start,
	): ParticipantProgress {
		// Counts milliseconds since the last chip passing (or since start if there is none), minus
		// that passing's delay. Example: now 10:00:30, passing 10:00:00, delay 5 s gives 25000 ms.
		val elapsedTimeSinceChipPassing =
			// Time now
			ElapsedTimeFormatter.toEpochMillis(now) -
					// Time chip passing, or time start
					ElapsedTimeFormatter.toEpochMillis(lastPassing?.passingTime ?: start) -
					// Time gap for last passing
					(lastPassing?.delayedTime?.toMillis()
						?: 0L)

		// Clamped at zero so a future passing or large delay cannot produce negative distance;
		// toSeconds then drops the leftover milliseconds.
		val elapsedSecondsSinceChipPassing = max(
			0L,
			elapsedTimeSinceChipPassing,
		).let {
			TimeUnit.MILLISECONDS.toSeconds(it)
		}

		// speed is treated as distance per second, in the same unit as distanceFromStart and
		// raceDistance.
		val elapsedDistanceSinceLastPassing = elapsedSecondsSinceChipPassing * speed
		val progress = when (state.raceState) {
			RaceState.BEFORE -> 0.0
			// Extrapolates from the last passing and caps the result at the race distance.
			// Example: passing at 5000, speed 3, 25 s gives 5075, which a 5050 race caps to 5050.
			RaceState.DURING -> min(
				raceDistance,
				(lastPassing?.distanceFromStart ?: 0.0) + elapsedDistanceSinceLastPassing,
			)
			RaceState.AFTER -> raceDistance
		}

		// This is a Double division, so a raceDistance of 0 yields NaN or Infinity instead of
		// throwing.
		val progressPercentage = progress / raceDistance
		// If the participant is moving, estimate how many seconds are left in the race
		val estimatedTimeLeft = if (speed > 0) (raceDistance - progress) / speed else 0.0

		// Example: 150 remaining at speed 3 gives 50 seconds left; the value is truncated by
		// toLong. With speed 0 or below, the time left is 0.
		return ParticipantProgress(
			participant = this,
			progress = progressPercentage.toFloat(),
			progressDistance = progress,
			totalDistance = raceDistance,
			estimatedSecondsLeft = estimatedTimeLeft.toLong(),
			// estimated time of arrival
			estimatedTimeOfArrival = ZonedDateTime.now().plusSeconds(estimatedTimeLeft.toLong()),
		)
	}

	/**
	 * Returns zero before the race. During it, returns start to end. Afterwards it returns zero
	 * for DNF or DSQ, otherwise start to finishTime, falling back to end.
	 */
	fun elapsedTime(start: ZonedDateTime = this.start, end: ZonedDateTime): Duration =
		when (state.raceState) {
			RaceState.BEFORE -> Duration.ZERO
			// A negative span, from an end before start, is reported as zero.
			RaceState.DURING -> Duration.between(start, end).let {
				if (ElapsedTimeFormatter.isNegativeDuration(it)) Duration.ZERO else it
			}

			RaceState.AFTER -> {
				// Nested check on the participant state, since AFTER covers both finishers and
				// non-finishers.
				when (state) {
					ParticipantState.DID_NOT_FINISH,
					ParticipantState.DISQUALIFIED,
						-> Duration.ZERO

					else -> {
						Duration.between(start, finishTime ?: end).let {
							if (ElapsedTimeFormatter.isNegativeDuration(it)) Duration.ZERO else it
						}
					}
				}
			}
		}

	/**
	 * Measures up to the current time. DNF and DSQ show a placeholder, and tenths of seconds
	 * appear only after the race.
	 */
	fun elapsedTimeText(): String {
		val endDate = ElapsedTimeFormatter.currentTime()
		val elapsedTime = elapsedTime(end = endDate)

		return when (state) {
			ParticipantState.DID_NOT_FINISH,
			ParticipantState.DISQUALIFIED,
				-> "--:--:--"

			else -> ElapsedTimeFormatter.format(
				duration = elapsedTime,
				fullFormat = false,
				useTenthsOfSeconds = state.raceState == RaceState.AFTER,
			)
		}
	}

	/**
	 * Formats raceDistance; the speed field is not read.
	 */
	fun formatSpeed(context: Context): String =
		CoroutineUtils.formatDistance(raceDistance, context, true)

	fun getFullName() = "$firstName $lastName"

	fun getStatusColor(): StatusColor {
		// Colour applies only to GPS-timeline races while the race is ongoing. PAUSED takes
		// priority over the GPS flag, and a null gpsEnabled counts as off.
		return if (race?.has_gps_timelines == true && state.raceState != RaceState.BEFORE && state.raceState != RaceState.AFTER) {
			if (state == ParticipantState.PAUSED) ParticipantStatusColor.PAUSED
			else if (gpsEnabled == true) ParticipantStatusColor.LIVE_WITH_GPS
			else ParticipantStatusColor.LIVE_WITHOUT_GPS
		} else
			ParticipantStatusColor.INACTIVE
	}

	/**
	 * Takes the first letter of the trimmed first name and of the first word of the last name.
	 * Example: "Anna", "van Berg" gives "AV". Empty names contribute nothing.
	 */
	fun getInitials() = "${firstName.trim().firstOrNull() ?: ""}${
		lastName.trim().split(" ").firstOrNull()
			?.firstOrNull() ?: ""
	}".uppercase()

	fun createMarker(): MapItem {
		// The marker is private only when not followed and the profile is explicitly private; a
		// null profile gives a public marker.
		val isPrivate = !isFollowing && profile?.isPrivate == true
		return if (isPrivate)
			PrivateParticipantMarker(id)
		else
			ParticipantMarker(id)
	}

	fun getCurrentPositionText(): String {
		// The position is shown only in the listed states, and a null position becomes an empty
		// string.
		return when (state) {
			// Show current position
			ParticipantState.AFTER,
			ParticipantState.FINISHED,
			ParticipantState.DURING,
			ParticipantState.PAUSED,
			ParticipantState.RESUMED,
				-> currentPosition?.toString() ?: ""

			else -> ""
		}
	}

	fun totalTimeText(): String? {
		// Returns null without a finishTime. It measures from start rather than rankingStart and
		// does not clamp negative spans.
		return finishTime?.let { end ->
			val totalTime = Duration.between(start, end)
			ElapsedTimeFormatter.format(totalTime, fullFormat = true)
		}
	}
}

package nu.veldezo.event_core.data.model

import android.content.Context
import common.CoroutineUtils
import json.JsonModel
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

@JsonModel(generateAdapter = true)
data class Participant(
	val id: Long,
	val first_name: String,
	val last_name: String,
	val chip_code: String?,
	val start_number: String?,
	val start: ZonedDateTime,
	val ranking_start: ZonedDateTime?,
	val finish_time: ZonedDateTime?,
	val race_id: Long,
	val race_distance: Double,
	val current_position: Int? = null,
	val gender: Gender?,
	val state: ParticipantState,
	val positions: Positions,
	val speed: Double,
	val is_following: Boolean,
	val is_linked_participant: Boolean,
	val profile: ParticipantProfile?,
	val event: ParticipantEvent?,
	val race: Race?,
	val last_passing: LastPassing?,
	val paused_at: ZonedDateTime?,
	val order: Int? = null,
	val gps_enabled: Boolean?,
	val can_be_followed: Boolean?,
	val tracx_plus: Boolean? = false,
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
		val elapsedTimeSinceChipPassing =
			// Time now
			ElapsedTimeFormatter.toEpochMillis(now) -
					// Time chip passing, or time start
					ElapsedTimeFormatter.toEpochMillis(last_passing?.passingTime ?: start) -
					// Time gap for last passing
					(last_passing?.delayedTime?.toMillis()
						?: 0L)

		val elapsedSecondsSinceChipPassing = max(
			0L,
			elapsedTimeSinceChipPassing,
		).let {
			TimeUnit.MILLISECONDS.toSeconds(it)
		}

		val elapsedDistanceSinceLastPassing = elapsedSecondsSinceChipPassing * speed
		val progress = when (state.raceState) {
			RaceState.BEFORE -> 0.0
			RaceState.DURING -> min(
				race_distance,
				(last_passing?.distanceFromStart ?: 0.0) + elapsedDistanceSinceLastPassing,
			)
			RaceState.AFTER -> race_distance
		}

		val progressPercentage = progress / race_distance
		// If the participant is moving, estimate how many seconds are left in the race
		val estimatedTimeLeft = if (speed > 0) (race_distance - progress) / speed else 0.0

		return ParticipantProgress(
			participant = this,
			progress = progressPercentage.toFloat(),
			progressDistance = progress,
			totalDistance = race_distance,
			estimatedSecondsLeft = estimatedTimeLeft.toLong(),
			// estimated time of arrival
			estimatedTimeOfArrival = ZonedDateTime.now().plusSeconds(estimatedTimeLeft.toLong()),
		)
	}

	fun elapsedTime(start: ZonedDateTime = this.start, end: ZonedDateTime): Duration =
		when (state.raceState) {
			RaceState.BEFORE -> Duration.ZERO
			RaceState.DURING -> Duration.between(start, end).let {
				if (ElapsedTimeFormatter.isNegativeDuration(it)) Duration.ZERO else it
			}

			RaceState.AFTER -> {
				when (state) {
					ParticipantState.DID_NOT_FINISH,
					ParticipantState.DISQUALIFIED,
						-> Duration.ZERO

					else -> {
						Duration.between(start, finish_time ?: end).let {
							if (ElapsedTimeFormatter.isNegativeDuration(it)) Duration.ZERO else it
						}
					}
				}
			}
		}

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

	fun formatSpeed(context: Context): String =
		CoroutineUtils.formatDistance(race_distance, context, true)

	fun getFullName() = "$first_name $last_name"

	fun getStatusColor(): StatusColor {
		return if (race?.hasGpsTimelines == true && state.raceState != RaceState.BEFORE && state.raceState != RaceState.AFTER) {
			if (state == ParticipantState.PAUSED) ParticipantStatusColor.PAUSED
			else if (gps_enabled == true) ParticipantStatusColor.LIVE_WITH_GPS
			else ParticipantStatusColor.LIVE_WITHOUT_GPS
		} else
			ParticipantStatusColor.INACTIVE
	}

	fun getInitials() = "${first_name.trim().firstOrNull() ?: ""}${
		last_name.trim().split(" ").firstOrNull()
			?.firstOrNull() ?: ""
	}".uppercase()

	fun createMarker(): MapItem {
		val isPrivate = !is_following && profile?.isPrivate == true
		return if (isPrivate)
			PrivateParticipantMarker(id)
		else
			ParticipantMarker(id)
	}

	fun getCurrentPositionText(): String {
		return when (state) {
			// Show current position
			ParticipantState.AFTER,
			ParticipantState.FINISHED,
			ParticipantState.DURING,
			ParticipantState.PAUSED,
			ParticipantState.RESUMED,
				-> current_position?.toString() ?: ""

			else -> ""
		}
	}

	fun totalTimeText(): String? {
		return finish_time?.let { end ->
			val totalTime = Duration.between(start, end)
			ElapsedTimeFormatter.format(totalTime, fullFormat = true)
		}
	}
}

/*
 * The participant sheet's wiring works as follows. The navigation argument gives the participant
 * id, and RefreshParticipantTask loads that participant through the repository, turning a failed
 * load into a message. ViewModelMapper derives the name, avatar address, progress and detail rows
 * from the loaded participant. DetailObserver and DetailObserverCallback write those values into
 * the sheet's binding, and DetailObserver also swaps in the child part matching the race state.
 * The buttons read their participant from view tags that DetailObserver sets, so
 * ButtonClickListener acts only after a participant has been observed; IndexedCallback re-enables
 * the follow button by clearing followedState.
 */
package participantsui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import analytics.AnalyticsTracker
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentParticipantDetailBottomSheetBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel
import tracking.ParticipantProgress

/** Analytics of the participant sheet. */
class ParticipantDetailAnalytics(@JvmField val tracker: AnalyticsTracker)

/** The sheet's navigation argument: the participant shown. */
data class ParticipantDetailArgs(@JvmField val participantId: Long) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ParticipantDetailArgs {
            // A missing key throws IllegalArgumentException here, instead of letting getLong
            // return its default of 0 as if it were a real id.
            require(bundle.containsKey("participantId")) { "Required argument \"participantId\" is missing" }
            return ParticipantDetailArgs(bundle.getLong("participantId"))
        }
    }
}

/** Binds the participant sheet's layout. */
object DetailBindingFactory : (androidx.fragment.app.Fragment) -> FragmentParticipantDetailBottomSheetBinding {
    override fun invoke(fragment: androidx.fragment.app.Fragment) = FragmentParticipantDetailBottomSheetBinding.bind(fragment.requireView())
}

/**
 * The sheet's values from the participant: 0 the name, 1 the avatar's address, 2 the progress in the race,
 * 3 (profile, participant) -> the detail rows (label, value).
 */
class ViewModelMapper(@Suppress("UNUSED_PARAMETER") viewModel: ParticipantDetailViewModel, private val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (id) {
        0 -> (value as Participant?)?.fullName()
        1 -> (value as Participant?)?.profile?.avatarUrl
        // A null participant maps to null in each of the first three cases, so the sheet receives
        // nulls rather than failing.
        2 -> (value as Participant?)?.progressAt()
        else -> {
            @Suppress("UNCHECKED_CAST")
            val participant = (value as Pair<Profile?, Participant?>).second
            // The rows are wrapped in a MutableLiveData so the caller can observe them; a null
            // participant gives an empty list, which leaves the details text empty.
            MutableLiveData(participant?.let { detailRows(it) }.orEmpty()) as LiveData<List<Pair<Int, String>>>
        }
    }

    /**
     * listOfNotNull drops each row whose value is missing; the state name is lowercased with
     * underscores turned to spaces, and a passing 12345 from the start shows as "12.3 km".
     */
    private fun detailRows(p: Participant): List<Pair<Int, String>> = listOfNotNull(
        p.startNumber?.let { R.string.participant_detail_start_number to it },
        R.string.participant_detail_state to p.state.name.lowercase().replace('_', ' '),
        p.positions.overall?.let { R.string.participant_detail_position to it.toString() },
        p.positions.gender?.let { R.string.participant_detail_gender_position to it.toString() },
        p.lastPassing?.let { R.string.participant_detail_last_passing to "%.1f km".format(it.distanceFromStart / 1000) },
    )
}

/** Loads the participant with [participantId] from the API; a failure becomes a message on the sheet. */
class RefreshParticipantTask(
    private val viewModel: ParticipantDetailViewModel,
    private val participantId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null result from withState counts as a failure; the state's message is posted, or an
        // empty text when there is none, which the message callback then ignores.
        if (viewModel.withState { viewModel.participantsRepository.refreshParticipant(participantId) } == null) {
            viewModel.messageEvents.value = viewModel.state.value?.message ?: ""
        }
    }
}

/** The sheet's observers: 0 the participant, 1 their progress. */
class DetailObserver(private val fragment: ParticipantDetailBottomSheetFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.binding2
        when (id) {
            0 -> (value as Participant?)?.let { participant ->
                binding.name.text = participant.fullName()
                binding.heartBtn.setText(if (participant.isFollowing) R.string.general_unfollow else R.string.general_follow)
                // These tags hand the current participant to ButtonClickListener; until this runs
                // they are null, and a click returns without acting.
                binding.heartBtn.tag = participant
                binding.shareBtn.tag = participant
                // the part for the participant's race state: before, during or after
                val tag = participant.state.raceState.name
                if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
                    fragment.childFragmentManager.beginTransaction().replace(R.id.content, detailPartFor(participant).newInstance(), tag).commit()
                }
            }
            // Missing progress shows as an empty bar at 0.
            1 -> binding.progressView.progress = (value as ParticipantProgress?)?.progress ?: 0f
        }
    }
}

/** The sheet's reactions: 0 the profile (one's own participant isn't followed), 1 a follow in progress, 2 the detail rows, 3 and 4 messages. */
class DetailObserverCallback(private val fragment: ParticipantDetailBottomSheetFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val binding = fragment.binding2
        when (id) {
            // The button is only ever hidden here, never shown again, so it stays hidden for the
            // sheet's lifetime once the own participant is seen.
            0 -> if ((value as Profile?)?.participant?.id == fragment.args.participantId) binding.heartBtn.visibility = View.GONE
            // The button is enabled for false or null and disabled only while a follow is in
            // progress.
            1 -> binding.heartBtn.isEnabled = value != true
            // Each row is written as "label: value", one row per line.
            2 -> binding.details.text = (value as List<Pair<Int, String>>).joinToString("\n") { (label, text) -> fragment.getString(label) + ": " + text }
            3, 4 -> (value as String?)?.takeIf { it.isNotEmpty() }?.let { Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show() }
        }
    }
}

/** The sheet's buttons: 0 follow or unfollow, 1 share the participant. */
class ButtonClickListener(private val fragment: ParticipantDetailBottomSheetFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val participant = view.tag as Participant? ?: return
        when (id) {
            0 -> fragment.onFollowClick(participant)
            // The shared text is the full name, with " #" and the start number appended when there
            // is one, for example " #512".
            1 -> fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, participant.fullName() + (participant.startNumber?.let { " #$it" } ?: "")), null))
        }
    }
}

/** 13: the user kept following: the follow button is enabled again. */
class IndexedCallback(private val id: Int, private val fragment: ParticipantDetailBottomSheetFragment) : () -> Unit {
    override fun invoke() {
        // Clearing followedState makes DetailObserverCallback case 1 enable the follow button
        // again.
        fragment.getViewModel().followedState.value = false
    }
}

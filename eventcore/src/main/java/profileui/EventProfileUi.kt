package profileui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentProfileEventBinding
import databinding.FragmentProfileGlobalBinding
import liveevents.EventStreams
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import nu.veldezo.event_core.feature.profile.ProfileViewModel
import androidx.navigation.fragment.NavHostFragment

object EventProfileBinder : (Fragment) -> FragmentProfileEventBinding {
    override fun invoke(fragment: Fragment) = FragmentProfileEventBinding.bind(fragment.requireView())
}

object GlobalProfileBinder : (Fragment) -> FragmentProfileGlobalBinding {
    override fun invoke(fragment: Fragment) = FragmentProfileGlobalBinding.bind(fragment.requireView())
}

private fun openParticipant(fragment: Fragment, participant: Participant) =
    NavHostFragment.findNavController(fragment).navigate(R.id.action_global_participantDetailBottomSheetFragment, bundleOf("participantId" to participant.id))

/** The event's profile page: 0 its view goes (the list lets go of its adapter), 1 a participation chosen, 2 held, 3 loading, 4 an error. */
class EventProfileCallback(private val fragment: EventProfileFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> (value as FragmentProfileEventBinding).eventsList.adapter = null
            1, 2 -> openParticipant(fragment, value as Participant)
            3 -> fragment.getBinding().swipeRefresh.isRefreshing = value == true
            4 -> if (value != null) Snackbar.make(fragment.requireView(), value.toString(), Snackbar.LENGTH_LONG).show()
        }
    }
}

/**
 * The event's profile page's buttons: 0 settings, 1 the user's QR code, 2 their own participant (none yet: connect a
 * start number), 3 whom they follow,
 * 4 setting up their profile, 5 their followers, 6 the event's rankings.
 */
class EventProfileClickListener(private val fragment: EventProfileFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.getViewModel()
        when (id) {
            0 -> viewModel.onSettingsClick()
            1 -> EventStreams.emit(viewModel.thirdMutable)
            2 -> if ((viewModel.profileFlow.value as nu.veldezo.event_core.data.model.Profile?)?.participant != null) {
                EventStreams.emit(viewModel.profileActionMutable)
            } else {
                viewModel.onConnectClick()
            }
            3 -> EventStreams.emit(viewModel.fifthMutable)
            4 -> EventStreams.emit(viewModel.sixthMutable)
            5 -> EventStreams.emit(viewModel.fourthMutable)
            @Suppress("UNCHECKED_CAST")
            6 -> (viewModel.navigationChannel as liveevents.EventStream<Any?>).value = R.id.ranking_list
        }
    }
}

/** The global profile: 0 a participant followed from elsewhere (the page reloads), 1 loading, 2 a message, 3 and 4 a participation chosen or held. */
class GlobalProfileCallback(private val fragment: GlobalProfileFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> fragment.getViewModel().fetchProfile()
            1 -> fragment.getBinding().swipeRefresh.isRefreshing = value == true
            2 -> if (value != null) Snackbar.make(fragment.requireView(), value.toString(), Snackbar.LENGTH_LONG).show()
            else -> openParticipant(fragment, value as Participant)
        }
    }
}

/** The global profile's buttons: 0 settings, 1 setting up the profile, 2 whom the user follows, 3 their followers, 4 their QR code. */
class GlobalProfileClickListener(private val fragment: GlobalProfileFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel: ProfileViewModel = fragment.getViewModel()
        when (id) {
            0 -> viewModel.onSettingsClick()
            1 -> EventStreams.emit(viewModel.sixthMutable)
            2 -> EventStreams.emit(viewModel.fifthMutable)
            3 -> EventStreams.emit(viewModel.fourthMutable)
            4 -> EventStreams.emit(viewModel.thirdMutable)
        }
    }
}

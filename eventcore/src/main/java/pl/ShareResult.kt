package pl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.NavArgs
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ii.FragmentShareResultBinding
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultEventFragment
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultSelfieFragment
import nu.veldezo.event_core.feature.share_result.ShareResultFragment
import nu.veldezo.event_core.feature.share_result.ShareResultViewModel
import repository.ParticipantRepository
import repository.RaceRepository

/** Marks the fragment component that injects ShareResultFragment (it has no members to inject). */
interface ShareResultFragmentInjector

/** The share-result screen's argument: the finished participant whose result is shared. */
class ShareResultArgs(@JvmField val participantId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ShareResultArgs(bundle.getLong("participant_id", -1L))
    }
}

/** Binds the share-result screen's layout. */
object ShareResultBinder : (Fragment) -> FragmentShareResultBinding {
    override fun invoke(fragment: Fragment) = FragmentShareResultBinding.bind(fragment.requireView())
}

/** The result's pages: 0 the event's frame with the result, 1 the selfie frame. */
class ShareResultPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) ScreenSlideShareResultEventFragment() else ScreenSlideShareResultSelfieFragment()
}

/** The screen's buttons: 0 close, 1 the next page, 2 share the page shown (the event page answers "shareEventOverlay"). */
class OnClickLambda(private val fragment: ShareResultFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val pager = fragment.viewPager
        when (id) {
            0 -> NavHostFragment.findNavController(fragment).popBackStack()
            1 -> pager.currentItem = (pager.currentItem + 1) % (pager.adapter?.itemCount ?: 1)
            2 -> fragment.requireActivity().supportFragmentManager.setFragmentResult(
                if (pager.currentItem == 0) "shareEventOverlay" else "requestKey", Bundle())
        }
    }
}

/** The screen's reactions: 0 the event's timeline (kept while the screen shows), 1 an image to share. */
class ObserverLambda(private val fragment: ShareResultFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (id == 1 && value is Uri) {
            fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, value).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null))
        }
    }
}

/** The view model's sources: 0 the participant of an id, 1 the race of a participant, 2 the participant as the server has it now. */
class ShareResultViewModelLambda(private val viewModel: ShareResultViewModel, private val id: Int) : (Any?) -> LiveData<*> {
    override fun invoke(value: Any?): LiveData<*> = when (id) {
        0 -> (viewModel.participantsRepository as ParticipantRepository).getParticipant(value as Long)
        1 -> (viewModel.raceRepository as RaceRepository).observeRace((value as Participant?)?.raceId ?: -1L)
        else -> (viewModel.participantsRepository as ParticipantRepository).getParticipantSelfie(value.toString())
    }
}

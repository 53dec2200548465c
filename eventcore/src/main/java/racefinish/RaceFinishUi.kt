package racefinish

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavArgs
import androidx.navigation.fragment.NavHostFragment
import analytics.AnalyticsTracker
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentRaceFinishDialogBinding
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.di.AppModule
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment
import nu.veldezo.event_core.feature.race_finish.RaceFinishViewModel

/** Marks the fragment component that injects RaceFinishDialogFragment. */
interface RaceFinishInjector

class RaceFinishAnalytics(@JvmField val tracker: AnalyticsTracker)

/** The race finish dialog's argument: the participant who finished (as the API sends one, JSON). */
class RaceFinishArgs(@JvmField val participant: Participant) : NavArgs {
    fun toBundle(): Bundle = bundleOf("participant" to adapter.toJson(participant))

    companion object {
        private val adapter = AppModule.provideMoshi().adapter(Participant::class.java)

        /** The finishes whose dialog was shown (participant id / finish time). */
        @JvmField
        val shown = mutableSetOf<String>()

        @JvmStatic
        fun fromBundle(bundle: Bundle): RaceFinishArgs =
            RaceFinishArgs(requireNotNull(bundle.getString("participant")?.let(adapter::fromJson)) { "Required argument \"participant\" is missing" })
    }
}

/** What the dialog shows of a finish: who, their time, their place, and in which race. */
data class RaceFinishState(val name: String, val time: String, val position: Int?, val startNumber: String?)

object RaceFinishBindingFactory : (Fragment) -> FragmentRaceFinishDialogBinding {
    override fun invoke(fragment: Fragment) = FragmentRaceFinishDialogBinding.bind(fragment.requireView())
}

/** The finish of a participant (28) as the dialog shows it. */
class ValueCallback(@Suppress("UNUSED_PARAMETER") id: Int, @Suppress("UNUSED_PARAMETER") viewModel: RaceFinishViewModel) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = (value as Participant?)?.let {
        RaceFinishState("${it.firstName} ${it.lastName}", it.elapsedTimeText(), it.positions.overall, it.startNumber)
    }
}

/** The dialog shows the finish (16). */
class ObserverAdapter(@Suppress("UNUSED_PARAMETER") id: Int, private val fragment: RaceFinishDialogFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val state = value as RaceFinishState? ?: return
        val binding = fragment.binding
        binding.name.text = state.name
        binding.time.text = state.time
        binding.position.text = state.position?.let { fragment.getString(R.string.race_finish_position, it) }
        binding.position.visibility = if (state.position != null) View.VISIBLE else View.GONE
    }
}

/** The dialog's buttons: 0 close; 1 the participant's sheet; 2 share the result. */
class RaceFinishClickListener(private val fragment: RaceFinishDialogFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val participant = (fragment.navArgs.value as RaceFinishArgs).participant
        when (id) {
            0 -> fragment.dismiss()
            1 -> {
                val navController = NavHostFragment.findNavController(fragment)
                fragment.dismiss()
                navController.navigate(R.id.action_global_participantDetailBottomSheetFragment, bundleOf("participantId" to participant.id))
            }
            else -> {
                val text = fragment.getString(R.string.race_finish_share_text, participant.firstName, participant.elapsedTimeText())
                fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
            }
        }
    }
}

/** The dialog's app bar keeps clear of the status bar (2). */
class InsetsHandler(@Suppress("UNUSED_PARAMETER") id: Int, @Suppress("UNUSED_PARAMETER") fragment: RaceFinishDialogFragment) : (View, WindowInsetsCompat) -> Unit {
    override fun invoke(view: View, insets: WindowInsetsCompat) {
        view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
    }
}

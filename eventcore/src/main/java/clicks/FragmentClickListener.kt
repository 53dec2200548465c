package clicks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment

/**
 * A screen's back button (10 the followers): back to where the user came from; the profile set-up's next buttons keep
 * their page's choice (16 live tracking on, 17 the notifications switches) and go on.
 */
class FragmentClickListener(private val id: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val setup = (fragment.parentFragment as? ProfileSetupFragment)?.viewModel
        when {
            setup == null -> NavHostFragment.findNavController(fragment).popBackStack()
            id == 16 -> setup.next("live_tracking_updates", true)
            else -> {
                val binding = (fragment as ProfileSetupNotificationsFragment).binding
                setup.settings["general_updates"] = binding.generalRow.toggle.isChecked
                setup.next("live_tracking_updates", binding.liveTrackingRow.toggle.isChecked)
            }
        }
    }
}

package data

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment

/** The notifications page's switches (25) from the channels' state: on where the channel is. */
class BoundFunction(private val id: Int, private val fragment: ProfileSetupNotificationsFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val settings = value as Map<*, *>
        ProfileSetupNotificationsFragment.bindSwitchRow(fragment.binding.generalRow, R.string.profile_setup_notifications_general, true, settings["general"] == true)
        ProfileSetupNotificationsFragment.bindSwitchRow(fragment.binding.liveTrackingRow, R.string.profile_setup_notifications_live_tracking, false, settings["live_tracking"] == true)
    }
}

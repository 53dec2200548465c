package data

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment

/**
 * 23 the GPS page can go on once the location is allowed (the second of the pair); 24 the picture shown on the picture
 * page: the one chosen, else the profile's; 25 the notifications page's switches from the channels' state: on where the
 * channel is.
 */
class BoundFunction(private val id: Int, private val owner: Any) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (id) {
            23 -> return (value as Pair<*, *>).second == true
            24 -> return value ?: ((owner as ProfileSetupImageViewModel).currentProfile.value as Profile?)?.avatarUrl
        }
        val fragment = owner as ProfileSetupNotificationsFragment
        val settings = value as Map<*, *>
        ProfileSetupNotificationsFragment.bindSwitchRow(fragment.binding.generalRow, R.string.profile_setup_notifications_general, true, settings["general"] == true)
        ProfileSetupNotificationsFragment.bindSwitchRow(fragment.binding.liveTrackingRow, R.string.profile_setup_notifications_live_tracking, false, settings["live_tracking"] == true)
        return Unit
    }
}

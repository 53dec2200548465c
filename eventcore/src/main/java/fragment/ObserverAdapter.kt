/*
 * Fills a profile page from the latest profile. Ids 18 and above go to settingsui.onMainState, and
 * id 24 is first handed to startnumber.onProfile as well. For lower ids a null profile is ignored;
 * id 9 fills the event profile page and any other id the global one, both listing the profile's
 * participant if it has one.
 */
package fragment

import androidx.lifecycle.Observer
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment

/** A profile page shows the user's profile: 9 the event's page (role, start number, counts), 10 the global one; 24 the start number screen's. */
class ObserverAdapter(private val id: Int, private val page: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (id == 24) startnumber.onProfile(page as nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment, value as Profile?)
        if (id >= 18) return settingsui.onMainState(id, page, value)
        val profile = value as Profile? ?: return
        // Zero or one entry: the participant when the profile has one.
        val participation = listOfNotNull(profile.participant)
        if (id == 9) {
            val fragment = page as EventProfileFragment
            val binding = fragment.getBinding()
            binding.nameText.text = profile.fullName
            // Role name and start number joined by two spaces, e.g. a role and start number 42
            // give "<role>  #42"; a missing part is dropped.
            binding.detailsText.text = listOfNotNull(profile.eventSettings?.role?.let { fragment.getString(it.nameRes) },
                profile.eventSettings?.startNumber?.let { "#$it" }).joinToString("  ")
            binding.followersText.text = fragment.getString(R.string.profile_followers_count, profile.followersCount)
            binding.followingText.text = fragment.getString(R.string.profile_following_count, profile.followingCount)
            (binding.viewProfileButton as android.widget.TextView).setText(if (profile.participant != null) R.string.profile_view_participant else R.string.profile_connect_start_number)
            fragment.adapter.submitList(participation)
        } else {
            val fragment = page as GlobalProfileFragment
            val binding = fragment.getBinding()
            binding.profileCard.nameText.text = profile.fullName
            binding.profileCard.detailsText.text = profile.email
            fragment.adapter.submitList(participation)
        }
    }
}

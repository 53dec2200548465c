package fragmentsupport

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment

/** 14: the user's profile: the start number sheet shows whether it is connected to a participant. */
class ObserverAdapter(private val id: Int, private val fragment: ProfileStartNumberBottomSheetFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val profile = value as Profile? ?: return
        fragment.getViewModel().profile.value = profile
        fragment.getViewModel().onProfileLoaded(profile)
    }
}

package results

import android.os.Bundle
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment

/** A pin code set while setting up (4): the set-up's profile is loaded again. */
class FragmentResultHandler(private val id: Int, private val fragment: ProfileSetupFragment) : (String, Bundle) -> Unit {
    override fun invoke(key: String, result: Bundle) {
        fragment.viewModel.step.value = fragment.viewModel.step.value
    }
}

/*
 * Binds the anonymous profile's layout and handles its three buttons. Button 0 navigates straight
 * to the onboarding role screen. The other two only emit on the profile view model's event
 * streams, so whatever observes those streams handles sign-in and account creation. The binder
 * calls requireView, so it works only while the fragment has a view.
 */
package profileui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentProfileAnonymousBinding
import liveevents.EventStreams
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment
import nu.veldezo.event_core.feature.profile.ProfileViewModel

object AnonymousProfileBinder : (Fragment) -> FragmentProfileAnonymousBinding {
    override fun invoke(fragment: Fragment) = FragmentProfileAnonymousBinding.bind(fragment.requireView())
}

/** The anonymous profile's buttons: 0 get started (the onboarding), 1 sign in with SportId, 2 create a SportId account. */
class AnonymousProfileClickListener(private val fragment: AnonymousProfileFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The cast runs on every click, even for button 0, which never uses the view model.
        val viewModel = fragment.viewModel.value as ProfileViewModel
        when (id) {
            0 -> NavHostFragment.findNavController(fragment).navigate(R.id.onboardingRoleFragment)
            1 -> EventStreams.emit(viewModel.firstMutable)
            2 -> EventStreams.emit(viewModel.secondMutable)
        }
    }
}

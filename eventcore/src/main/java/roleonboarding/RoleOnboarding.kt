package roleonboarding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import bindings.FragmentOnboardingRoleBinding
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.onboarding.role.OnboardingRoleFragment
import nu.veldezo.event_core.feature.onboarding.role.OnboardingRoleViewModel

/** Marks the fragment component that injects OnboardingRoleFragment (it has no members to inject). */
interface OnboardingRoleFragmentInjector

object RoleBindingFactory : (Fragment) -> FragmentOnboardingRoleBinding {
    @JvmField
    val BIND = this

    override fun invoke(fragment: Fragment) = FragmentOnboardingRoleBinding.bind(fragment.requireView())
}

/**
 * The roles: 0 participant, 1 supporter, 2 volunteer; 3 continue: a participant creates a SportId profile, the others
 * go on with a name only.
 */
class RoleClickListener(private val fragment: OnboardingRoleFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel.value as OnboardingRoleViewModel
        if (id < 3) {
            viewModel.selectRole(ProfileRole.values()[id])
        } else {
            val role = viewModel.selectedRoleFlow.value ?: return
            NavHostFragment.findNavController(fragment).navigate(
                if (role == ProfileRole.PARTICIPANT) R.id.onboardingCreateProfileFragment else R.id.onboardingAnonymousNameFragment
            )
        }
    }
}

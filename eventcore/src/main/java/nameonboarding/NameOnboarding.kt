package nameonboarding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import bindings.FragmentOnboardingAnonymousNameBinding
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameFragment

/** Marks the fragment component that injects OnboardingAnonymousNameFragment (it has no members to inject). */
interface OnboardingAnonymousNameFragmentInjector

/** What the onboarding's steps share: nothing beyond what each step saves (role, name) in the preferences. */
class OnboardingSharedViewModel : ViewModel()

object FragmentBindingFactory : (Fragment) -> FragmentOnboardingAnonymousNameBinding {
    @JvmField
    val BIND = this

    override fun invoke(fragment: Fragment) = FragmentOnboardingAnonymousNameBinding.bind(fragment.requireView())
}

/** 0 back, 1 continue with the name typed. */
class ClickListener(private val fragment: OnboardingAnonymousNameFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 0) NavHostFragment.findNavController(fragment).popBackStack() else fragment.getViewModel().saveName()
    }
}

/** 0 the name is saved: the onboarding is done (back to the profile), 1 whether the name can be used, 2 the name typed. */
class NameCallback(private val fragment: OnboardingAnonymousNameFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> NavHostFragment.findNavController(fragment).popBackStack(R.id.onboardingRoleFragment, true)
            1 -> fragment.getBinding().continueButton.isEnabled = value == true
            2 -> fragment.getViewModel().nameFlow.flow.value = value.toString()
        }
    }
}

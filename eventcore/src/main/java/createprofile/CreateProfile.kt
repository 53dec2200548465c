package createprofile

import androidx.fragment.app.Fragment
import bindings.FragmentOnboardingCreateProfileBinding

/** Marks the fragment component that injects OnboardingCreateProfileFragment (it has no members to inject). */
interface OnboardingCreateProfileFragmentInjector

object OnboardingCreateProfileBindingFactory : (Fragment) -> FragmentOnboardingCreateProfileBinding {
    @JvmField
    val BINDER = this

    override fun invoke(fragment: Fragment) = FragmentOnboardingCreateProfileBinding.bind(fragment.requireView())
}

package selfieprofile

import androidx.fragment.app.Fragment
import databinding.FragmentSelfieCreateProfileBottomSheetBinding

/** Marks the fragment component that injects SelfieCreateProfileBottomSheetFragment (it has no members to inject). */
interface SelfieCreateProfileInjector

/** Binds the sheet's layout. */
object SelfieCreateProfileBindingFactory : (Fragment) -> FragmentSelfieCreateProfileBottomSheetBinding {
    override fun invoke(fragment: Fragment) = FragmentSelfieCreateProfileBottomSheetBinding.bind(fragment.requireView())
}

package startnumberinfo

import androidx.fragment.app.Fragment
import databinding.FragmentStartNumberInfoBottomSheetBinding

/** Marks the fragment component that injects StartNumberInfoBottomSheetFragment (it has no members to inject). */
interface StartNumberInfoEntryPoint

object StartNumberInfoBindingFactory : (Fragment) -> FragmentStartNumberInfoBottomSheetBinding {
    override fun invoke(fragment: Fragment) = FragmentStartNumberInfoBottomSheetBinding.bind(fragment.requireView())
}

/*
 * Creates the about sheet's view binding from the fragment's existing view; requireView throws if
 * the view is not yet created.
 */
package aboutsheet

import androidx.fragment.app.Fragment
import databinding.FragmentAboutBottomSheetBinding

/** Binds the about sheet's layout. */
object AboutBottomSheetBindingFactory : (Fragment) -> FragmentAboutBottomSheetBinding {
    override fun invoke(fragment: Fragment) = FragmentAboutBottomSheetBinding.bind(fragment.requireView())
}

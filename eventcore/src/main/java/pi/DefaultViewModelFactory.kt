package pi

import androidx.fragment.app.Fragment

/** The creation extras of the fragment's activity (22: for its MainViewModel). */
class DefaultViewModelFactory(private val fragment: Fragment, private val id: Int) : () -> Any {
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelCreationExtras
}

package lambdas

import androidx.fragment.app.Fragment

/**
 * The owner of a screen's view model: 4 the activity (the shared one), else the fragment itself; for a view model of
 * the activity, 11 its store and 12 its factory.
 */
@Suppress("UNCHECKED_CAST")
class FragmentLambda<T>(private val id: Int, private val fragment: Fragment) : () -> T {
    override fun invoke(): T = (when (id) {
        4 -> fragment.requireActivity()
        11 -> fragment.requireActivity().viewModelStore
        12 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }) as T
}

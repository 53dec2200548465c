package shared

import androidx.fragment.app.Fragment

/** The activity's view model store (27) and default factory (28): the fragment shares the activity's view model. */
@Suppress("UNCHECKED_CAST")
class ActivityViewModelProducer<T>(private val id: Int, private val fragment: Fragment) : () -> T {
    override fun invoke(): T = (if (id == 27) fragment.requireActivity().viewModelStore else fragment.requireActivity().defaultViewModelProviderFactory) as T
}

package producers

import androidx.fragment.app.Fragment

/** The activity's view model store (23) or default factory (24): MainViewModel. */
class ActivityScopeProducer(private val id: Int, private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any = if (id == 23) fragment.requireActivity().viewModelStore
        else fragment.requireActivity().defaultViewModelProviderFactory
}

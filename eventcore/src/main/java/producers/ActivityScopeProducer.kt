package producers

import androidx.fragment.app.Fragment

/** The activity's view model store (23; 21 the date of birth screen's) or default factory (24, 22): MainViewModel. */
class ActivityScopeProducer(private val id: Int, private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any = if (id == 23 || id == 21) fragment.requireActivity().viewModelStore
        else fragment.requireActivity().defaultViewModelProviderFactory
}

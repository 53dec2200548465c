package sk

import androidx.fragment.app.Fragment

/** The activity's view model store (17) or default factory (18): MainViewModel. */
class StoreOwnerLambda(private val id: Int, private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any = if (id == 17) fragment.requireActivity().viewModelStore
        else fragment.requireActivity().defaultViewModelProviderFactory
}

package sk

import androidx.fragment.app.Fragment

/** The activity's view model store (17, 19) or default factory (18, 20): MainViewModel. */
class StoreOwnerLambda(private val id: Int, private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any = if (id == 17 || id == 19) fragment.requireActivity().viewModelStore
        else fragment.requireActivity().defaultViewModelProviderFactory
}

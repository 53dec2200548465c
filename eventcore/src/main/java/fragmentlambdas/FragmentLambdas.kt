package fragmentlambdas

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The settings screens' view model plumbing: 5 and 13 the activity's view model store, 6 and 14 its default factory
 * (for MainViewModel); otherwise the fragment itself, the owner of the screen's own view model.
 */
@Suppress("UNCHECKED_CAST")
class FragmentLambda<T>(private val id: Int, private val fragment: Fragment) : () -> T {
    override fun invoke(): T = (when (id) {
        5, 13 -> fragment.requireActivity().viewModelStore
        6, 14 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }) as T
}

/** The view model store of the owner [owner] holds. */
class ViewModelStoreLambda(private val owner: Lazy<*>, private val id: Int) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (owner.value as ViewModelStoreOwner).viewModelStore
}

/** For the activity's MainViewModel: 25 and 27 its view model store, 26 and 28 its default factory. */
@Suppress("UNCHECKED_CAST")
class FragmentViewModelLambda<T>(private val id: Int, private val fragment: Fragment) : () -> T {
    override fun invoke(): T = (if (id == 25 || id == 27) fragment.requireActivity().viewModelStore
        else fragment.requireActivity().defaultViewModelProviderFactory) as T
}

package factorylambdas

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

/** The creation extras of the view model owner [owner] holds (28 pin code, 29 units). */
class ViewModelFactoryLambda(private val owner: Lazy<*>, private val id: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

/** The creation extras of the fragment's activity (27: for its MainViewModel). */
class FragmentFactoryLambda(private val fragment: androidx.fragment.app.Fragment, private val id: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}

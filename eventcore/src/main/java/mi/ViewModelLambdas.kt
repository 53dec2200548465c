package mi

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** The view model store of the owner [owner] holds. */
class FactoryLambda(private val owner: Lazy<*>, private val id: Int) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (owner.value as ViewModelStoreOwner).viewModelStore
}

/** The creation extras of the owner [owner] holds. */
class ExtrasLambda(private val owner: Lazy<*>, private val id: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

/** The default factory of the owner [owner] holds, else the fragment's (Hilt's). */
class ViewModelFactoryLambda(private val fragment: Fragment, private val owner: Lazy<*>, private val id: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}

/** The view model store of the owner [owner] holds. */
class ViewModelStoreProducer(private val owner: Lazy<*>, private val id: Int) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (owner.value as ViewModelStoreOwner).viewModelStore
}

/** The creation extras of the owner [owner] holds. */
class CreationExtrasProducer(private val owner: Lazy<*>, private val id: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

/** The default factory of the owner [owner] holds, else the fragment's (Hilt's). */
class ViewModelFactoryProducer(private val fragment: Fragment, private val owner: Lazy<*>, private val id: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}

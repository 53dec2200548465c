package vmproducers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/** The view model store (28) or creation extras (29) of the owner [owner] holds. */
class ViewModelProducer(private val owner: Lazy<*>, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = if (id == 28) (owner.value as ViewModelStoreOwner).viewModelStore
        else (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
}

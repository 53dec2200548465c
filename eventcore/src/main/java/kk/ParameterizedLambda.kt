package kk

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** The view model store (16, 18) or creation extras (17, 19) of the owner [owner] holds. */
class ParameterizedLambda(private val owner: Lazy<*>, private val id: Int) : () -> Any {
    override fun invoke(): Any = if (id == 16 || id == 18) (owner.value as ViewModelStoreOwner).viewModelStore
        else (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

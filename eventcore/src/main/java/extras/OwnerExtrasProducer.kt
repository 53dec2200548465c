package extras

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

/** The creation extras of the owner [owner] gives. */
class OwnerExtrasProducer(private val owner: Lazy<*>, private val id: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

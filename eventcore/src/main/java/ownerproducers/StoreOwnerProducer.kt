package ownerproducers

import androidx.lifecycle.ViewModelStoreOwner

/** The view model owner [producer] gives. */
class StoreOwnerProducer(private val producer: () -> Any?, private val id: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}

package owners

import androidx.fragment.app.Fragment

/** The owner of a screen's view model: the fragment itself. */
class OwnerProvider(private val id: Int, private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = fragment
}

/** The view model owner [producer] gives (4 start number, 5 features: the fragment). */
class OwnerProducer(private val producer: () -> Any?, private val id: Int) : () -> androidx.lifecycle.ViewModelStoreOwner {
    override fun invoke(): androidx.lifecycle.ViewModelStoreOwner = producer() as androidx.lifecycle.ViewModelStoreOwner
}

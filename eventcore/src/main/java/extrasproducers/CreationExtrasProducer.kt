package extrasproducers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

/** The creation extras of the owner [owner] holds. */
class CreationExtrasProducer(private val owner: Lazy<*>, private val id: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

class ExtrasProducer(private val owner: Lazy<*>, private val id: Int) : () -> CreationExtras {
    /** The creation extras of [fragment]'s activity (25: the e-mail screen's MainViewModel). */
    constructor(fragment: androidx.fragment.app.Fragment, id: Int) : this(lazy(LazyThreadSafetyMode.NONE) { fragment.requireActivity() }, id)

    override fun invoke(): CreationExtras =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

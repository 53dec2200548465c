package factoryproducers

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/** The default factory of the owner [owner] holds, else (and for the e-mail and date of birth screens', 9 and 8, kept by their graph) the fragment's (Hilt's). */
class FactoryProducer(private val fragment: Fragment, private val owner: Lazy<*>, private val id: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.takeIf { id != 9 && id != 8 }?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}

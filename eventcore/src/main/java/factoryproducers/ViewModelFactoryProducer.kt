package factoryproducers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The fragment's (Hilt's) factory, for the view model kept in the store of the owner [owner] holds. */
class ViewModelFactoryProducer(private val fragment: Fragment, private val owner: Lazy<*>, private val id: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}

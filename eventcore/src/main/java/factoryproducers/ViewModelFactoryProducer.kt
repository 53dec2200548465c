package factoryproducers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The view model factory of a screen whose model its graph keeps ([owner]): the fragment's (Hilt's). */
class ViewModelFactoryProducer(private val fragment: Fragment, private val owner: Lazy<*>, private val id: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}

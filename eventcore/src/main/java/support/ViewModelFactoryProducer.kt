package support

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The factory of a view model held by [owner]'s store: the fragment's own (Hilt's), which makes the app's view models. */
class ViewModelFactoryProducer(private val fragment: Fragment, private val owner: Lazy<*>, private val id: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}

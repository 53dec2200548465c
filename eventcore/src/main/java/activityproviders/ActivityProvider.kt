package activityproviders

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** The view model store of the fragment's activity (29: the role screen's MainViewModel). */
class ActivityProvider(private val id: Int, private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

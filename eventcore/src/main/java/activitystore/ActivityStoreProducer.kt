package activitystore

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** The view model store of the fragment's activity (its view models shared with the activity). */
class ActivityStoreProducer(private val id: Int, private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

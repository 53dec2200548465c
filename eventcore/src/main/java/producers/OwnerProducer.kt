package producers

import androidx.fragment.app.Fragment

/**
 * The owner of a fragment's view model: 19-21 the profile pages share their ProfileFragment's, 27 and 28 the picture
 * fragments their activity's; otherwise the fragment itself.
 */
@Suppress("UNCHECKED_CAST")
class OwnerProducer<T>(private val id: Int, private val fragment: Fragment) : () -> T {
    override fun invoke(): T = (when (id) {
        in 19..21 -> fragment.requireParentFragment()
        27, 28 -> fragment.requireActivity()
        else -> fragment
    }) as T
}

/**
 * For the settings (1, 2), the profile set-up (5, 6) and the selfie screen (6, 7): the activity's view model store (1, 5,
 * 6), its default factory (2, 6, 7; MainViewModel); else the fragment itself.
 */
@Suppress("UNCHECKED_CAST")
class FragmentProducer<T>(private val id: Int, private val fragment: Fragment) : () -> T {
    override fun invoke(): T = (when (id) {
        1, 5 -> fragment.requireActivity().viewModelStore
        2, 7 -> fragment.requireActivity().defaultViewModelProviderFactory
        // 6: the selfie screen's store, the profile set-up's factory
        6 -> if (fragment is nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment) fragment.requireActivity().defaultViewModelProviderFactory
            else fragment.requireActivity().viewModelStore
        else -> fragment
    }) as T
}

package fragmentproducers

import androidx.fragment.app.Fragment

/**
 * The start number sheet's view models: 15 the activity's store, 16 its factory, 17 the sheet's arguments, 18 the sheet
 * itself; 20 the activity's creation extras (the selfie profile sheet's).
 */
@Suppress("UNCHECKED_CAST")
class FragmentProducer<T>(private val id: Int, private val fragment: Fragment) : () -> T {
    constructor(fragment: Fragment, id: Int) : this(id, fragment)

    override fun invoke(): T = (when (id) {
        15 -> fragment.requireActivity().viewModelStore
        16 -> fragment.requireActivity().defaultViewModelProviderFactory
        17 -> fragment.arguments ?: android.os.Bundle()
        20 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment
    }) as T
}

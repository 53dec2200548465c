package extrasproducers

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** The creation extras of the fragment's activity (28: the role screen's MainViewModel). */
class FragmentFactoryProducer(private val fragment: Fragment, private val id: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}

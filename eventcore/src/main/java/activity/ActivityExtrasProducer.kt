package activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** The creation extras of the fragment's activity (29: the start number screen's MainViewModel). */
class ActivityExtrasProducer(private val fragment: Fragment, private val id: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}

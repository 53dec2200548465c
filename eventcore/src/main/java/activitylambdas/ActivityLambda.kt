package activitylambdas

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** The creation extras of the fragment's activity (for the activity's MainViewModel). */
class ActivityLambda(private val fragment: Fragment, private val id: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}

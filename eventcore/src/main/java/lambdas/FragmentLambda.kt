package lambdas

import androidx.fragment.app.Fragment

/** The owner of an onboarding screen's view model: 4 the activity (the shared one), else the fragment itself. */
class FragmentLambda(private val id: Int, private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = if (id == 4) fragment.requireActivity() else fragment
}

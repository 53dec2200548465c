package parameters

import androidx.fragment.app.Fragment

/** The owner of a SportId fragment's view model: its activity (the fragments share the activity's). */
class FragmentParameterProvider(private val id: Int, private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = fragment.requireActivity()
}

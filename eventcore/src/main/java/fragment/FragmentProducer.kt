package fragment

import androidx.fragment.app.Fragment

/** The owner of a screen's view model: the fragment itself. */
class FragmentProducer(private val id: Int, private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = fragment
}

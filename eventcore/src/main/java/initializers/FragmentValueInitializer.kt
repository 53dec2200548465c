package initializers

import androidx.fragment.app.Fragment

/** The live-tracking page's "last page" (24): its argument. */
class FragmentValueInitializer(private val id: Int, private val fragment: Fragment) : () -> Boolean {
    override fun invoke() = fragment.arguments?.getBoolean("extra_is_last_page") ?: false
}

package delegates

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** The screen's navigation, found when first used. */
object ListenerDelegates {
    /**
     * The lookup runs on first read, which must come after the fragment is attached.
     */
    @JvmStatic
    fun forFragment(fragment: Fragment) = listeners.ItemSelectedListener { NavHostFragment.findNavController(fragment) }
}

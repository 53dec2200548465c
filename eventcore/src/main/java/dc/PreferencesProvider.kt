package dc

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** The screen's navigation, found when first used. */
object PreferencesProvider {
    /**
     * The lookup runs on first read, which must come after the fragment is attached.
     */
    @JvmStatic
    fun create(fragment: Fragment): ig.LazyValue = ig.LazyValue { NavHostFragment.findNavController(fragment) }
}

package dc

import androidx.fragment.app.Fragment

/** The screen's navigation, found when first used. */
object PreferencesProvider {
    @JvmStatic
    fun create(fragment: Fragment): ig.LazyValue = ig.LazyValue { a5.NavController(fragment) }
}

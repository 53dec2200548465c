package extensions

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object ViewExtensions {
    /** Calls [callback] with the window insets whenever they change (edge-to-edge layouts). */
    @JvmStatic
    fun applyInsets(view: View, callback: (View, WindowInsetsCompat) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            callback(v, insets)
            insets
        }
    }

    /** A navigation bar's icons and labels in [selected] colour when checked, else in [unselected]. */
    @JvmStatic
    fun tintNavigationItems(navigation: com.google.android.material.navigation.NavigationBarView, selected: Int, unselected: Int) {
        navigation.setItemColors(selected, unselected)
    }
}

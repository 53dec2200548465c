package extensions

import android.content.res.ColorStateList
import com.google.android.material.navigation.NavigationBarView

/** Icon and label colours of a bottom navigation: [selected] for the checked item, [unselected] for the others. */
fun NavigationBarView.setItemColors(selected: Int, unselected: Int) {
    val colors = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
        intArrayOf(selected, unselected)
    )
    itemIconTintList = colors
    itemTextColor = colors
}

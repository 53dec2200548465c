package theme

import android.content.res.ColorStateList

/** The current event's accent colour (its primary colour). */
object ThemeColors {
    @JvmStatic
    fun accentColor(): Int = AppColors.getPrimaryColor()

    @JvmStatic
    fun accentColorStateList(): ColorStateList = AppColors.getBasicColorStateList()
}

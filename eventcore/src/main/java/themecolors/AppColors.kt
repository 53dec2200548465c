package themecolors

/** The app's colours for the password screen. */
object AppColors {
    @JvmStatic
    fun tintList(): android.content.res.ColorStateList = theme.AppColors.getTintList()

    @JvmStatic
    fun tintStateList(): android.content.res.ColorStateList = theme.AppColors.iconTint()
}

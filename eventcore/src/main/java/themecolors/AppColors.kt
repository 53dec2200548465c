package themecolors

/** The app's colours for the role screen. */
object AppColors {
    @JvmStatic
    fun tintList(): android.content.res.ColorStateList = theme.AppColors.getTintList()
}

package xh

/** The app's colours for the edit-profile screen. */
object AppColors {
    @JvmStatic
    fun tintList(): android.content.res.ColorStateList? = theme.AppColors.getTintList()
}

package colors

/** The app's colours for the e-mail screen. */
object AppColors {
    @JvmStatic
    fun tintList(): android.content.res.ColorStateList = theme.AppColors.getTintList()
}

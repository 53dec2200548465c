package xh

/** The app's colours for the edit-profile screens. */
object AppColors {
    @JvmStatic
    fun tintList(): android.content.res.ColorStateList? = theme.AppColors.getTintList()

    @JvmStatic
    fun iconTint(): android.content.res.ColorStateList = theme.AppColors.iconTint()
}

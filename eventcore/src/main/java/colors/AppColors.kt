package colors

/** The app's colours for the e-mail and date of birth screens. */
object AppColors {
    @JvmStatic
    fun tintList(): android.content.res.ColorStateList = theme.AppColors.getTintList()

    /** The colour of a field's icon. */
    @JvmStatic
    fun iconTintList(): Int = theme.AppColors.getPrimaryColor()
}

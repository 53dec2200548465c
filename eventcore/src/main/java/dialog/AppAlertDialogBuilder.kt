package dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert dialogs (Material style). */
class AppAlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {
    /** The dialog's icon, tinted with [tint] (null: as it is). */
    fun setIcon(iconRes: Int, tint: ColorStateList?): AppAlertDialogBuilder = apply {
        setIcon(ContextCompat.getDrawable(context, iconRes)?.mutate()?.also { icon -> tint?.let { DrawableCompat.setTintList(icon, it) } })
    }

    fun setPositiveText(text: CharSequence, listener: DialogInterface.OnClickListener?): AppAlertDialogBuilder = apply {
        setPositiveButton(text, listener)
    }

    /** A button that only closes the dialog. */
    fun setNegativeButton(textRes: Int): AppAlertDialogBuilder = apply {
        setNegativeButton(textRes, null)
    }
}

package tinting

import android.content.res.ColorStateList
import android.widget.EditText

object EditTextTint {
    /** Colours the field's underline and cursor handles. */
    @JvmStatic
    fun apply(editText: EditText, tint: ColorStateList) {
        editText.backgroundTintList = tint
    }
}

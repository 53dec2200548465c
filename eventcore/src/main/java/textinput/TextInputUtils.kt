package textinput

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Hands each text typed into [editText] to [onChanged]. */
object TextInputUtils {
    @JvmStatic
    fun bindTextChange(editText: EditText, onChanged: (Any?) -> Unit) {
        editText.doAfterTextChanged { onChanged(it.toString()) }
    }
}

package textinput

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

object TextChanges {
    /** Hands each new text of [editText] to [onChanged]. */
    @JvmStatic
    fun observe(editText: EditText, onChanged: (Any?) -> Unit) {
        editText.doAfterTextChanged { onChanged(it?.toString().orEmpty()) }
    }
}

package text

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

object TextWatchers {
    /** Hands each new text of [editText] to [onChanged]. */
    @JvmStatic
    fun doAfterTextChanged(editText: EditText, onChanged: (Any?) -> Unit) {
        editText.doAfterTextChanged { onChanged(it?.toString().orEmpty()) }
    }
}

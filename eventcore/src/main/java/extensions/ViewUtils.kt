package extensions

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

object ViewUtils {
    /** Hands each new text of [editText] to [onChanged]. */
    @JvmStatic
    fun addTextChangedListener(editText: EditText, onChanged: (Any?) -> Unit) {
        editText.doAfterTextChanged { onChanged(it?.toString().orEmpty()) }
    }
}

package textwatchers

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Hands each text typed into [editText] to [onChanged]. */
object TextWatcherUtils {
    @JvmStatic
    fun addTextChangedListener(editText: EditText, onChanged: (Any?) -> Unit) {
        editText.doAfterTextChanged { onChanged(it.toString()) }
    }
}

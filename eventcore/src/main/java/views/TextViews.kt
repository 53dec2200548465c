package views

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Calls [action] with the text after each change. */
fun EditText.onTextChanged(action: (Any?) -> Unit) {
    doAfterTextChanged { action(it?.toString().orEmpty()) }
}

package textwatchers

import android.text.Editable
import android.text.TextWatcher

/** Hands each new text to [onChanged] ([id] 1: after it changed). */
class TextWatcherAdapter(private val id: Int, private val onChanged: (Any?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = onChanged(s?.toString().orEmpty())
}

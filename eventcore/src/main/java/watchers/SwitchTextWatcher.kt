/*
 * Toggles a VeldezoInput's clear icon from its text after each edit.
 */
package watchers

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import nu.veldezo.shared.components.VeldezoInput

/** Shows a clearable input's clear icon while it holds text. */
class SwitchTextWatcher(private val id: Int, private val input: VeldezoInput) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Null or empty text gives GONE, so the icon frees its space; the icon changes only after
        // an edit, not when the watcher is attached.
        input.binding.clearIconImageView.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

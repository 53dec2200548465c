package inputs

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import nu.veldezo.shared.components.VeldezoInput

/** A VeldezoInput's icons: 0 shows or hides a password, 1 clears the text. */
class InputClickListener(private val input: VeldezoInput, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val editText = input.binding.editText
        when (id) {
            0 -> {
                editText.transformationMethod = if (editText.transformationMethod == null) PasswordTransformationMethod.getInstance() else null
                editText.setSelection(editText.text.length)
            }
            1 -> editText.text = null
        }
    }
}

/** The clear icon of an input that can't be cleared: does nothing. */
class ClearClickListener : View.OnClickListener {
    override fun onClick(view: View) = Unit
}

/** Runs [runnable] once the user stops typing for half a second. */
class DelayedTextWatcher(private val input: VeldezoInput, private val id: Int, private val runnable: Runnable) : TextWatcher {
    private val handler: Handler get() = input.handler

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 500L)
    }
}

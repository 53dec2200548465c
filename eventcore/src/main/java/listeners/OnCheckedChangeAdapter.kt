package listeners

import android.widget.CompoundButton

/** Hands a switch's changes to [listener] (0 a SwitchItem's). */
class OnCheckedChangeAdapter(private val listener: (CompoundButton, Boolean) -> Unit, private val id: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) = listener(button, checked)
}

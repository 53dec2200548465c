package clicks

import android.view.View
import android.widget.TextView
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment

/** 12: a digit key of the settings' pin code: the digit is added to the code (four at most). */
class DigitClickListener(private val fragment: SettingsPinCodeFragment, private val id: Int, private val key: TextView) : View.OnClickListener {
    override fun onClick(view: View) {
        val code = fragment.getViewModel().pinCode.orEmpty()
        if (code.length < 4) pincodeui.typed(fragment, code + key.text)
    }
}

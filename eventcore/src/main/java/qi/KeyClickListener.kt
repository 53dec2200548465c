package qi

import android.view.View
import android.widget.TextView
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment

/** 7: a digit key: the digit is added to the pin (four at most). */
class KeyClickListener(private val fragment: FollowPinCodeFragment, private val id: Int, private val key: TextView) : View.OnClickListener {
    override fun onClick(view: View) {
        val pin = fragment.getViewModel().pinCodeLiveData
        val typed = (pin.value as String?).orEmpty()
        if (typed.length < 4) pin.value = typed + key.text
    }
}

package s4

import androidx.lifecycle.Observer
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment

/** 8: the pin typed so far, as dots. */
class ObserverAdapter(private val id: Int, private val fragment: FollowPinCodeFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.getBinding().pinText.text = "●".repeat((value as String?).orEmpty().length).padEnd(4, '○')
    }
}

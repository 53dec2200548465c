package checkedlisteners

import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import nu.veldezo.event_core.feature.selfie.SelfieFragment

/** A screen's check boxes: 1 the selfie screen's consent, without which a selfie isn't posted. */
class FragmentCheckedListener(private val id: Int, private val fragment: Fragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (id == 1) {
            val selfie = fragment as SelfieFragment
            selfie.getBinding().confirmation.primaryButton.isEnabled = checked && selfie.getViewModel().processing.value != true
        }
    }
}

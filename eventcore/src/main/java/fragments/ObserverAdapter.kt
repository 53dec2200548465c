package fragments

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileQr
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.event_core.feature.qr.ScanQrViewModel

/**
 * 21, 20: the signed-in user's profile (the e-mail and date of birth screens); 11: the user's profile: its QR code (its id and pin code) is made, its pin code shown; 15: a profile QR code read: the pin code screen
 * that asked for it gets it back ("request_scanned_qr"), else the participant of that profile is followed.
 */
class ObserverAdapter(private val id: Int, private val fragment: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (id == 21 || id == 20) return settingsui.onMainState(id, fragment, value)
        if (id == 11) {
            val profile = value as Profile? ?: return
            val sheet = fragment as ProfileQrBottomSheetFragment
            sheet.getBinding().pinText.text = sheet.getString(com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.profile_qr_pin, profile.pincode)
            (sheet.qrViewModelLazy.value as ProfileQrViewModel).makeCode(profile)
            return
        }
        val code = value as ProfileQr
        val scanQr = fragment as ScanQrFragment
        if (fragment.arguments?.getBoolean("returnResult") == true) {
            fragment.parentFragmentManager.setFragmentResult("request_scanned_qr", bundleOf("pin" to code.pin, "profile_id" to code.id))
            NavHostFragment.findNavController(fragment).popBackStack()
        } else {
            scanQr.getBinding().progress.visibility = View.VISIBLE
            (scanQr.`viewModel$delegate`.value as ScanQrViewModel).follow(code)
        }
    }
}

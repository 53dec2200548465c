package vi

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment

/** 3: the QR code scanned for the pin code screen: its pin is typed in (and the profile it belongs to kept). */
class ResultListener(private val id: Int, private val fragment: FollowPinCodeFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val viewModel = fragment.getViewModel()
        viewModel.profileId = result.getLong("profile_id", -1L).takeIf { it != -1L }
        viewModel.pinCodeLiveData.value = result.getString("pin")
    }
}

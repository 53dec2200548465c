package participants

import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.qr.ScanQrFragment

/** The QR screen: 27 the participant of the code is followed (back to where the user came from), 28 the code was refused. */
class ValueCallback(private val id: Int, private val fragment: ScanQrFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (id == 27) {
            val participant = value as Participant
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.pincode_following, "${participant.firstName} ${participant.lastName}"), Toast.LENGTH_SHORT).show()
            NavHostFragment.findNavController(fragment).popBackStack()
        } else {
            fragment.getBinding().progress.visibility = View.GONE
            Toast.makeText(fragment.requireContext(), value as String, Toast.LENGTH_LONG).show()
            fragment.getBinding().scanner.startScanning()
        }
    }
}

package ak

import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs as NavigationArgs
import androidx.navigation.fragment.NavHostFragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentFollowPinCodeBinding
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment

/** Marks the fragment component that injects FollowPinCodeFragment (it has no members to inject). */
interface FollowPinCodeEntryPoint

/** The pin code screen's argument: a pin code to start with (from a QR code or link), or null. */
class NavArgs(@JvmField val pinCode: String?) : NavigationArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle) = NavArgs(bundle.getString("pinCode"))
    }
}

object BindingFactory : (Fragment) -> FragmentFollowPinCodeBinding {
    @JvmField
    val BINDER = this

    override fun invoke(fragment: Fragment) = FragmentFollowPinCodeBinding.bind(fragment.requireView())
}

/** The screen's buttons: 0 back, 1 scan a QR code instead (its pin comes back), 2 delete the last digit. */
class ClickHandler(private val fragment: FollowPinCodeFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val navController = NavHostFragment.findNavController(fragment)
        when (id) {
            0 -> navController.popBackStack()
            1 -> navController.navigate(R.id.scanQrFragment, android.os.Bundle().apply { putBoolean("returnResult", true) })
            2 -> fragment.getViewModel().pinCodeLiveData.let { it.value = (it.value as String?).orEmpty().dropLast(1) }
        }
    }
}

/** 0 the follow in progress, 1 a refusal's message (none: hidden). */
class PinCodeObserver(private val fragment: FollowPinCodeFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        if (id == 0) {
            binding.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
        } else {
            binding.errorText.text = value as String?
            binding.errorText.visibility = if (value == null) View.GONE else View.VISIBLE
        }
    }
}

/** 0 the participant is followed: back to where the user came from; 1 the code was wrong: the pin shakes and clears. */
class StateObserver(private val fragment: FollowPinCodeFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (id == 0) {
            val participant = value as Participant
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.pincode_following, "${participant.firstName} ${participant.lastName}"), Toast.LENGTH_SHORT).show()
            NavHostFragment.findNavController(fragment).popBackStack()
        } else {
            fragment.shakeAnimation?.let { fragment.getBinding().pinText.startAnimation(it as Animation) }
            fragment.getViewModel().pinCodeLiveData.value = ""
        }
    }
}

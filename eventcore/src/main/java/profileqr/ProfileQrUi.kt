package profileqr

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import analytics.AnalyticsTracker
import bindings.ProfileQrBinding
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment

/** Marks the fragment component that injects ProfileQrBottomSheetFragment (it has no members to inject). */
interface ProfileQrInjector

/** Analytics of the profile QR sheet. */
class ProfileQrAnalytics(@JvmField val tracker: AnalyticsTracker)

object ProfileQrBindingInflater : (Fragment) -> ProfileQrBinding {
    override fun invoke(fragment: Fragment) = ProfileQrBinding.bind(fragment.requireView())
}

/** The sheet's buttons: 0 share the pin code (others follow the user with it), 1 scan someone else's code. */
class ProfileQrClickListener(private val fragment: ProfileQrBottomSheetFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 0) {
            val profile = (fragment.mainViewModelLazy.value as MainViewModel).profileLiveData.value ?: return
            fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.profile_qr_share_text, profile.fullName, profile.pincode)), null))
        } else {
            NavHostFragment.findNavController(fragment).navigate(R.id.scanQrFragment)
        }
    }
}

/*
 * Starts SportId's registration from the onboarding's create-profile button. When registration
 * succeeds, it marks the user signed in and moves on to confirming the e-mail address. Each click
 * registers a result callback with the activity's result registry. It then launches
 * RegisterActivity with the app's primary color passed as its accent.
 */
package listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.sportid.register.RegisterActivity
import theme.AppColors

/** 14: the onboarding's create-profile button: SportId's registration, then the e-mail address is confirmed. */
class ClickListener(private val id: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.requireActivity()
        val navController = NavHostFragment.findNavController(fragment)
        activity.activityResultRegistry.register("onboarding_register", ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                ViewModelProvider(activity)[MainViewModel::class.java].onSignedIn()
                // Inclusive pop: the role screen and everything above it go, so backing out of the
                // e-mail check does not return to the onboarding.
                navController.popBackStack(R.id.onboardingRoleFragment, true)
                // The e-mail comes from the result's data; if there is no data or no such extra,
                // the argument is null.
                navController.navigate(R.id.emailValidationFragment, bundleOf("email" to result.data?.getStringExtra("email")))
            }
        }.launch(Intent(activity, RegisterActivity::class.java).putExtra("sportid_accent_color", AppColors.getPrimaryColor()))
    }
}

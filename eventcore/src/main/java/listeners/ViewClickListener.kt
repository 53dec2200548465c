package listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R

/** A screen's buttons: 22 the selfie profile sheet's: making a profile starts with the onboarding's role. */
class ViewClickListener(private val id: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 22) NavHostFragment.findNavController(fragment).navigate(R.id.onboardingRoleFragment)
    }
}

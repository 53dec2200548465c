/*
 * Supplies the navigation directions for the global action that opens the selfie screen.
 */
package a0

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R

object SelfieDirections {
    /** Opens the selfie screen. */
    @JvmStatic
    fun create(): NavDirections = ActionOnlyNavDirections(R.id.action_global_selfieFragment)
}

package th

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R

/** Opens the shortcut detail sheet of shortcut [id]. */
data class IdNavDirections(val id: Long) : NavDirections {
    override val actionId: Int = R.id.action_global_shortcutDetailBottomSheetFragment
    override val arguments: Bundle get() = Bundle().apply { putLong("id", id) }
}

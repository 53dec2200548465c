package dc

import androidx.fragment.app.Fragment
import lazy.ItemSelectedListener
import session.EventSession

object SessionLookup {
    /** The event the screen belongs to (the one the app shows). */
    @JvmStatic
    fun sessionOf(fragment: Fragment) = ItemSelectedListener { EventSession.currentEvent.value }
}

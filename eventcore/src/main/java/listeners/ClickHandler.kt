/*
 * Closes the QR screen on click by popping the fragment's navigation back stack, returning to the
 * screen beneath it.
 */
package listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** 18: the QR screen's close button. */
class ClickHandler(private val id: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}

/*
 * Returns from the units screen when its back button is clicked, by popping the fragment's
 * navigation back stack.
 */
package listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** The units screen's back button (26). */
class UnitsClickListener(private val id: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}

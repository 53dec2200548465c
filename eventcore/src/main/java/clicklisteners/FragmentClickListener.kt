/*
 * Handles a fragment's back button: whatever the id, a click pops the fragment's navigation back
 * stack.
 */
package clicklisteners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** 21: the saved events' back button. */
class FragmentClickListener(private val id: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().popBackStack()
    }
}

package androidx.camera.camera2.internal

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

/** 17 the password changed: the screen goes back to the profile; 18 the role screen's refusal: why it is shown. */
class FragmentEventHandler(private val id: Int, private val fragment: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value == null) return
        if (id == 17) NavHostFragment.findNavController(fragment).popBackStack()
        else Toast.makeText(fragment.requireContext(), value.toString(), Toast.LENGTH_LONG).show()
    }
}

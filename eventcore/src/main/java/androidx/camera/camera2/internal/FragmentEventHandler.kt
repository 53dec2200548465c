package androidx.camera.camera2.internal

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

/** 17 the password changed: the screen goes back to the profile. */
class FragmentEventHandler(private val id: Int, private val fragment: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}

package androidx.camera.camera2.internal

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

/** 16 the name saved: the screen goes back to the profile. */
class UniqueStateObserver(private val id: Int, private val fragment: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}

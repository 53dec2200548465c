package androidx.camera.camera2.internal

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

/** 14 the e-mail address saved, 12 the country saved: the screen goes back to the profile (null: nothing saved). */
class f0_2(private val id: Int, private val fragment: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value != null) NavHostFragment.findNavController(fragment).popBackStack()
    }
}

package androidx.camera.camera2.internal

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

/** 18 the role screen's refusal: why it is shown. */
class FragmentEventHandler(private val id: Int, private val fragment: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value != null) Toast.makeText(fragment.requireContext(), value.toString(), Toast.LENGTH_LONG).show()
    }
}

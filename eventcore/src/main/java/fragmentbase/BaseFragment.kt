package fragmentbase

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile

/** Base of the name screen: a fragment with its layout. */
open class BaseFragment(@LayoutRes layout: Int) : Fragment(layout)

/** 23 (the name screen), 22 (the gender screen) the signed-in user's profile: signed out, the screen goes. */
class ObserverAdapter(private val id: Int, private val fragment: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) = settingsui.onMainState(id, fragment, value as Profile?)
}

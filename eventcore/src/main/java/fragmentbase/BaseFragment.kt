package fragmentbase

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment

/** Base of the name screen: a fragment with its layout. */
open class BaseFragment(@LayoutRes layout: Int) : Fragment(layout)

/** 23 the signed-in user's profile: signed out, the name screen goes. */
class ObserverAdapter(private val id: Int, private val fragment: SettingsEditProfileNameFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) = settingsui.onMainState(id, fragment, value as Profile?)
}

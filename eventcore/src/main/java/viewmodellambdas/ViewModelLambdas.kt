package viewmodellambdas

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.button.MaterialButton
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment
import settingsdao.AnonymousSettings
import settingsui.SettingsItem

/** The default factory of the owner [owner] holds, else the fragment's (Hilt's). */
class FactoryLambda(private val fragment: Fragment, private val owner: Lazy<*>, private val id: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}

/**
 * The view model store (24, 26) or creation extras (25, 27) of the owner [owner] holds: the edit-profile screens share
 * the editProfile graph's view model.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelLambda<T>(private val owner: Lazy<*>, private val id: Int) : () -> T {
    override fun invoke(): T = (if (id % 2 == 0) (owner.value as ViewModelStoreOwner).viewModelStore
        else (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty) as T
}

/** 6 the settings list of the profile and the phone's settings; 7 the appearance chosen, shown on its button. */
class ReceiverLambda(private val id: Int, private val receiver: Any) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (id) {
        6 -> {
            val (profile, anonymous) = value as Pair<*, *>
            SettingsItem.list(profile as Profile?, anonymous as AnonymousSettings?, SettingsItem.valueNow(SettingsButtonAction.UNITS)!!, SettingsItem.valueNow(SettingsButtonAction.APPEARANCE)!!)
        }
        else -> {
            val fragment = receiver as SettingsAppearanceFragment
            val button: MaterialButton = fragment.getBinding().iconButton
            button.setText((value as AppAppearance).nameRes)
            button.visibility = View.VISIBLE
        }
    }
}

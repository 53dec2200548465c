/*
 * Builds and runs the settings list. SettingsItem.list turns the profile, the event choices kept
 * on the phone and the current unit and appearance labels into rows, and SettingsAdapter shows
 * each row with the view its SettingsType picks. SettingsAction routes the screen's callbacks by
 * id: button taps go to navigation, the login and register activities or a confirm dialog, and the
 * view model's output goes to the progress bar, the adapter or a dialog. call wraps a suspending
 * profile change with loading and error reporting, and SettingsResultCallback and onMainState
 * react to signing in and signing out.
 */
package settingsui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import api.ApiException
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentSettingsBinding
import kotlinx.coroutines.launch
import nu.veldezo.event_core.components.SwitchItem
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.data.model.SettingsType
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.event_core.feature.settings.SettingsViewModel
import nu.veldezo.sportid.login.LoginActivity
import nu.veldezo.sportid.register.RegisterActivity
import results.CallResult
import session.EventSession
import session.SessionState
import settingsdao.AnonymousSettings
import theme.AppColors
import appearancestore.AppearanceStore
import nu.veldezo.event_core.data.model.UnitDistance
import settings.UnitSettings

/** Analytics of the settings screen. */
class SettingsTracker(@JvmField val analytics: AnalyticsTracker)

/** Marks the fragment component that injects SettingsFragment. */
interface SettingsFragmentInjector

/**
 * Binds the fragment's existing view, so it works only once the fragment has created its view;
 * requireView throws before that.
 */
object SettingsBindingInflater : (Fragment) -> FragmentSettingsBinding {
    override fun invoke(fragment: Fragment) = FragmentSettingsBinding.bind(fragment.requireView())
}

/**
 * Lets a plain function serve as a LiveData Observer; whatever the function returns is dropped.
 */
class FunctionObserver(private val id: Int, private val onChanged: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        onChanged.invoke(value)
    }
}

/** A row of the settings list; [type] picks its view. */
sealed class SettingsItem(@JvmField val type: SettingsType) {
    /** The signed-in user: picture (initials), name and e-mail address. */
    data class Image(val profile: Profile) : SettingsItem(SettingsType.IMAGE)
    /**
     * Holds a string resource id for the section title, which the header row's TextView sets.
     */
    data class Header(val title: Int) : SettingsItem(SettingsType.HEADER)
    object Space : SettingsItem(SettingsType.SPACE)
    /** A choice kept on the phone (SWITCH_LOCAL, without an account) or with the user's profile (SWITCH_REMOTE). */
    data class Switch(val action: SettingsSwitchAction, val checked: Boolean, val remote: Boolean) :
        SettingsItem(if (remote) SettingsType.SWITCH_REMOTE else SettingsType.SWITCH_LOCAL)
    /** A button, with the current value where it sets one (VALUE_BUTTON). */
    data class Button(val action: SettingsButtonAction, val value: Int? = null) :
        SettingsItem(if (value == null) SettingsType.BUTTON else SettingsType.VALUE_BUTTON)

    /**
     * This holds the shared logic that both the adapter and the list builder use.
     */
    companion object {
        /** The value a button sets as it is now (the distance unit, the appearance); null for the others. */
        @JvmStatic
        fun valueNow(action: SettingsButtonAction): Int? = when (action) {
            // UnitSettings falls back to kilometres when the preference is missing or not a
            // UnitDistance name, so only a stored MILES gives the miles label.
            SettingsButtonAction.UNITS -> if (UnitSettings.unitDistance == UnitDistance.MILES) R.string.settings_unit_distance_miles else R.string.settings_unit_distance_kilometers
            SettingsButtonAction.APPEARANCE -> AppearanceStore.getAppearance().nameRes
            else -> null
        }

        /**
         * The settings for the user: signed in, their profile's (notifications and privacy kept with their profile);
         * else signing in and the choices kept on the phone for the event ([anonymous]); then the app's.
         */
        @JvmStatic
        fun list(profile: Profile?, anonymous: AnonymousSettings?, unit: Int, appearance: Int): List<SettingsItem> {
            // Worked count: signed out in an event gives 3 account rows, 3 notification rows and 7
            // app rows, 13 in all; signed out with no event gives 10; signed in with eventSettings
            // gives 8 profile rows, 7 app rows and 3 closing rows, 18 in all.
            val items = mutableListOf<SettingsItem>()
            // This matters only on the signed-out path; for a signed-in user the event switches
            // depend on profile.eventSettings instead.
            val inEvent = EventSession.currentEvent.value != null
            if (profile != null) {
                items += Image(profile)
                items += Header(R.string.settings_header_account)
                items += Button(SettingsButtonAction.EDIT_PROFILE)
                items += Switch(SettingsSwitchAction.PRIVATE_ACCOUNT, profile.isPrivate, true)
                items += Header(R.string.settings_header_notifications)
                items += Switch(SettingsSwitchAction.NEWSLETTER, profile.newsletter, true)
                profile.eventSettings?.let {
                    items += Switch(SettingsSwitchAction.GENERAL_UPDATES, it.generalUpdates, true)
                    items += Switch(SettingsSwitchAction.LIVE_TRACKING_UPDATES, it.liveTrackingUpdates, true)
                }
            } else {
                items += Header(R.string.settings_header_account)
                items += Button(SettingsButtonAction.LOG_IN)
                items += Button(SettingsButtonAction.REGISTER)
                if (inEvent) {
                    items += Header(R.string.settings_header_notifications)
                    // With no stored row for the event, both switches show as on.
                    items += Switch(SettingsSwitchAction.GENERAL_UPDATES, anonymous?.generalUpdates ?: true, false)
                    items += Switch(SettingsSwitchAction.LIVE_TRACKING_UPDATES, anonymous?.liveTrackingUpdates ?: true, false)
                }
            }
            items += Header(R.string.settings_header_app)
            items += Button(SettingsButtonAction.UNITS, unit)
            items += Button(SettingsButtonAction.APPEARANCE, appearance)
            items += Button(SettingsButtonAction.FEATURES)
            items += Button(SettingsButtonAction.PRIVACY_POLICY)
            items += Button(SettingsButtonAction.TERMS_OF_USE)
            items += Button(SettingsButtonAction.ABOUT)
            // Log out and delete appear only for a signed-in user, after a Space row that
            // separates them from the app buttons.
            if (profile != null) {
                items += Space
                items += Button(SettingsButtonAction.LOG_OUT)
                items += Button(SettingsButtonAction.DELETE_PROFILE)
            }
            return items
        }
    }
}

/** The settings list: [onClick] with a tapped button's item, [onSwitch] with a switched row and its new state. */
class SettingsAdapter(private val onClick: (Any?) -> Unit, private val onSwitch: (Any?) -> Unit) :
    ListAdapter<SettingsItem, SettingsAdapter.Holder>(object : DiffUtil.ItemCallback<SettingsItem>() {
        /**
         * Two Switch rows with the same action count as the same item even when checked differs,
         * so toggling updates that row in place instead of removing one row and inserting another;
         * any other row matches only when it is equal.
         */
        override fun areItemsTheSame(old: SettingsItem, new: SettingsItem) = old == new ||
            (old is SettingsItem.Switch && new is SettingsItem.Switch && old.action == new.action)
        override fun areContentsTheSame(old: SettingsItem, new: SettingsItem) = old == new
    }) {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    // The view type is the SettingsType ordinal, and onCreateViewHolder maps it back through
    // entries, so the enum's order must stay the same between the two calls.
    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(when (SettingsType.entries[viewType]) {
            SettingsType.IMAGE -> inflater.inflate(R.layout.item_settings_image, parent, false)
            SettingsType.HEADER -> inflater.inflate(R.layout.item_settings_header, parent, false)
            // The spacer is a bare View whose height comes only from the settings_space dimension.
            SettingsType.SPACE -> View(parent.context).apply { minimumHeight = parent.resources.getDimensionPixelSize(R.dimen.settings_space) }
            SettingsType.SWITCH_LOCAL, SettingsType.SWITCH_REMOTE, SettingsType.SWITCH_NOTIFICATION -> SwitchItem(parent.context, null)
            else -> inflater.inflate(R.layout.item_settings_button, parent, false)
        }.apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) })
    }

    // Holders are recycled across rows of the same type, so every branch sets all the state it
    // uses, including the listeners.
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        when (val item = getItem(position)) {
            is SettingsItem.Image -> {
                view.findViewById<TextView>(R.id.initials).text = item.profile.initials
                view.findViewById<TextView>(R.id.name).text = item.profile.fullName
                view.findViewById<TextView>(R.id.details).text = item.profile.email
            }
            is SettingsItem.Header -> (view as TextView).setText(item.title)
            is SettingsItem.Switch -> (view as SwitchItem).apply {
                setTitle(item.action.titleRes)
                setSwitchColor(AppColors.getPrimaryColor())
                // The old listener is removed before the checked state is set, so a recycled
                // switch does not report the programmatic change to onSwitch with the previous
                // row's item.
                setOnCheckedChangeListener(null)
                SwitchItem.setToggleChecked(this, item.checked)
                setOnCheckedChangeListener { _, checked -> onSwitch(item to checked) }
            }
            is SettingsItem.Button -> {
                view.findViewById<TextView>(R.id.title).setText(item.action.titleRes)
                view.findViewById<TextView>(R.id.value).apply {
                    // The label is read again through valueNow, with the stored value used only as
                    // a fallback. For example, a UNITS row built with the kilometres label shows
                    // miles once UnitSettings holds MILES and the row is bound again.
                    text = item.value?.let { context.getString(SettingsItem.valueNow(item.action) ?: it) }
                    // Plain buttons have a null value, so their value TextView is hidden.
                    visibility = if (item.value == null) View.GONE else View.VISIBLE
                }
                view.setOnClickListener { onClick(item) }
            }
            SettingsItem.Space -> Unit
        }
    }
}

/**
 * The settings screen: 0 a button tapped, 1 its view goes, 2 loading, 3 the list, 4 an event of the view model (a
 * message, or the pin code to set before the account goes private).
 */
class SettingsAction(private val fragment: SettingsFragment, private val id: Int) : (Any?) -> Unit {
    /**
     * The id chosen at construction decides how value is read; an id with no branch does nothing.
     */
    override fun invoke(value: Any?) {
        when (id) {
            0 -> onButton((value as SettingsItem.Button).action)
            // Only a Boolean true shows the spinner; false or null hides it.
            2 -> fragment.getBinding().progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
            3 -> @Suppress("UNCHECKED_CAST") fragment.adapter.submitList(value as List<SettingsItem>?)
            // An Int is taken as a navigation destination and a String as a message shown with an
            // OK button; any other type is ignored.
            4 -> when (value) {
                is Int -> fragment.getHelper().navigate(value)
                is String -> AlertDialog.Builder(fragment.requireContext()).setMessage(value).setPositiveButton(R.string.general_ok, null).show()
            }
        }
    }

    private fun onButton(action: SettingsButtonAction) {
        // Builds the Intent for the login or register activity, passing the primary colour as the
        // accent extra so that screen uses the app's colour.
        val sportId = { activity: Class<*> -> Intent(fragment.requireContext(), activity).putExtra("sportid_accent_color", AppColors.getPrimaryColor()) }
        val viewModel = fragment.getSettingsViewModel()
        when (action) {
            SettingsButtonAction.LOG_IN -> fragment.pickerLauncher.launch(sportId(LoginActivity::class.java))
            SettingsButtonAction.REGISTER -> fragment.pickerLauncher.launch(sportId(RegisterActivity::class.java))
            SettingsButtonAction.EDIT_PROFILE -> fragment.getHelper().navigate(R.id.editProfile)
            SettingsButtonAction.UNITS -> fragment.getHelper().navigate(R.id.settingsUnitsFragment)
            SettingsButtonAction.APPEARANCE -> fragment.getHelper().navigate(R.id.settingsAppearanceFragment)
            SettingsButtonAction.FEATURES -> fragment.getHelper().navigate(R.id.settingsFeaturesFragment)
            // The access token is cleared at once; clearing the stored profile runs in
            // viewModelScope, so it continues after the dialog and the fragment's view are gone.
            SettingsButtonAction.LOG_OUT -> confirm(R.string.profile_logout_title, R.string.profile_logout_message, R.string.profile_logout) {
                SessionState.accessToken = null
                viewModel.viewModelScope.launch { viewModel.profileRepository.clear() }
            }
            SettingsButtonAction.DELETE_PROFILE -> confirm(R.string.settings_delete_profile, R.string.settings_delete_profile_message, R.string.settings_delete_profile) {
                // The token is cleared only when deleteProfile returns normally; an ApiException
                // skips that step and is reported by call.
                call(viewModel) { viewModel.profileRepository.deleteProfile(); SessionState.accessToken = null }
            }
            else -> fragment.navigator.open(fragment, action)
        }
    }

    /**
     * onConfirm runs only from the positive button; cancel just dismisses the dialog.
     */
    private fun confirm(title: Int, message: Int, button: Int, onConfirm: () -> Unit) {
        AlertDialog.Builder(fragment.requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(button) { _, _ -> onConfirm() }.setNegativeButton(R.string.cancel, null).show()
    }
}

/** Runs [block] for the settings screen: loading meanwhile, a refusal's message as an event, the list again after. */
fun call(viewModel: SettingsViewModel, block: suspend () -> Unit) {
    // The coroutine runs in the view model's scope, so leaving the screen does not cancel it.
    viewModel.viewModelScope.launch {
        SettingsViewModel.showLoading(viewModel)
        // Only ApiException is caught here; its server message goes to eventChannel and the result
        // becomes a Failure.
        val result = try {
            block()
            CallResult.Success
        } catch (e: ApiException) {
            viewModel.eventChannel.value = e.error.message
            CallResult.Failure(e)
        }
        // The result is passed on so that the list is refreshed only after a success, and loading
        // is hidden in either case.
        SettingsViewModel.refreshIfSuccess(viewModel, result)
        SettingsViewModel.hideLoading(viewModel)
    }
}

/** Back from another screen: 1 from SportId (signed in or registered: the profile loads); 0 brings nothing back. */
class SettingsResultCallback(private val fragment: SettingsFragment, private val id: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Both conditions must hold: a cancelled or failed sign-in, or a launcher with id 0,
        // leaves MainViewModel untouched.
        if (id == 1 && result.resultCode == android.app.Activity.RESULT_OK) {
            (fragment.mainViewModel.value as MainViewModel).onSignedIn()
        }
    }
}

/**
 * What the settings' screens do with MainViewModel's state: the signed-in user's profile (18 edit profile, 19 country,
 * 22 gender, 23 name, 24 start number, 25 pin code: signed out, the screen goes) or the window's insets (20, 21).
 */
fun onMainState(id: Int, page: Any, value: Any?) {
    // The page is cast to Fragment, so a page that is not a Fragment throws here.
    val fragment = page as Fragment
    // Ids 20 and 21 carry insets, for which null does not mean signed out. For any other id a null
    // value closes the screen, but only while it is resumed.
    if (id != 20 && id != 21 && value == null && fragment.isResumed) {
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack()
    }
}

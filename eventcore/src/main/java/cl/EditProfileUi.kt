package cl

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import api.ApiException
import kotlinx.coroutines.launch
import ii.SettingsEditProfileBinding
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

/** Marks the fragment component that injects SettingsEditProfileFragment (it has no members to inject). */
interface SettingsEditProfileFragmentInjector

/** The edit-profile screens' analytics. */
class ProfileAnalytics(@JvmField val tracker: ProfileTracker) {
    @JvmField
    val client = tracker
}

/** Sends the edit-profile screens' events to the app's analytics. */
class ProfileTracker(private val appAnalytics: AnalyticsTracker) {
    fun track(event: uh.AnalyticsEvent) = appAnalytics.track(analytics.AnalyticsEvent(event.name, analytics.AnalyticsParams(event.params.eventId, event.params.defaults)))

    fun log(event: analyticsevents.AnalyticsEvent) = appAnalytics.track(analytics.AnalyticsEvent(event.name, analytics.AnalyticsParams(event.params.eventId, event.params.defaults)))
}

object ViewBindingFactory : (Fragment) -> SettingsEditProfileBinding {
    override fun invoke(fragment: Fragment) = SettingsEditProfileBinding.bind(fragment.requireView())
}

/** 0 a row tapped: its screen opens; 1 the profile is being saved (the progress shows); 2 the view is gone. */
class ProfileCallbacks(private val fragment: SettingsEditProfileFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> fragment.getPreferences().navigate(value as Int)
            1 -> fragment.getBinding().progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
        }
    }
}

/**
 * The picture's results: 0 one picked from the gallery and 1 one taken with the camera go to the cropper; 2 the
 * camera allowed: it takes one; 3 the cropped picture becomes the avatar shown.
 */
class ResultCallback(private val fragment: SettingsEditProfileFragment, private val id: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (id) {
            0 -> (result as Uri?)?.let { fragment.startCrop(it) }
            1 -> if (result == true) fragment.startCrop(fragment.`lazyCropIntent$delegate`.value as Uri)
            2 -> if (result == true) fragment.cameraLauncher.launch(fragment.`lazyCropIntent$delegate`.value)
            3 -> (result as ActivityResult).takeIf { it.resultCode == Activity.RESULT_OK }?.data?.data?.let {
                (fragment.`viewModel$delegate`.value as SettingsEditProfileViewModel).avatarMutable.value = it
            }
        }
    }
}

/** 0 where the camera's picture goes: a file of the app's cache. */
class CropCallback(private val fragment: SettingsEditProfileFragment, private val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        val context = fragment.requireContext()
        val file = java.io.File(context.cacheDir, "avatar.jpg")
        return Uri.fromFile(file)
    }
}

/**
 * Sends [fields] of the profile to SportId: saved, [saved] gets the profile (by default the screen goes,
 * [SettingsEditProfileViewModel.events]); refused, [refused] gets why.
 */
fun saveProfile(viewModel: SettingsEditProfileViewModel, fields: Map<String, Any?>, saved: (Any) -> Unit = { viewModel.events.value = Unit }, refused: (String) -> Unit) {
    viewModel.savingMutable.value = true
    viewModel.viewModelScope.launch {
        try {
            saved(viewModel.profileRepository.updateProfile(fields))
        } catch (e: ApiException) {
            refused(e.error.message ?: e.message.orEmpty())
        } finally {
            viewModel.savingMutable.value = false
        }
    }
}

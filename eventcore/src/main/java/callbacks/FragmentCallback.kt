package callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import nu.veldezo.event_core.data.model.AllPreset
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.events_list.EventsListFragment
import nu.veldezo.event_core.feature.selfie.SelfieFragment
import nu.veldezo.event_core.feature.selfie_action.SelfieAction
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment

/**
 * A screen's callbacks: 7 the events list's filter is reset to all events; 4 an action of the selfie actions sheet
 * chosen; 5 the profile, once made, closes the sheet that asked for it; 15 the selfie screen's permissions answered
 * (the camera starts once it may).
 */
class FragmentCallback(private val id: Int, private val fragment: Fragment) : () -> Unit, (Any?) -> Unit, ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>> {
    override fun invoke() {
        when (id) {
            7 -> (fragment as EventsListFragment).viewModel.applyPreset(AllPreset)
        }
    }

    override fun invoke(value: Any?) {
        when (id) {
            4 -> selfieaction.onSelfieAction(fragment as SelfieActionBottomSheetFragment, value as SelfieAction)
            5 -> if (value as Profile? != null) (fragment as androidx.fragment.app.DialogFragment).dismiss()
        }
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        val selfie = fragment as? SelfieFragment ?: return
        if (id == 15 && selfie.hasCameraPermission() && selfie.getViewModel().photo.value == null && selfie.isResumed) selfie.getHelper().start()
    }
}

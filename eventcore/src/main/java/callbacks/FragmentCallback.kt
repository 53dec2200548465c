package callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import nu.veldezo.event_core.data.model.AllPreset
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.events_list.EventsListFragment
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment
import nu.veldezo.event_core.feature.selfie.SelfieFragment
import nu.veldezo.event_core.feature.selfie_action.SelfieAction
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment
import repository.FilterObserver
import savedevents.SavedEventsLoadBlock

/**
 * A screen's callbacks: 7 the events list's filter is reset to all events, 8 the events list reached its end (its next
 * page loads), 14 the saved events are pulled to refresh; 4 an action of the selfie actions sheet chosen; 5 the
 * profile, once made, closes the sheet that asked for it; 15 the selfie screen's permissions answered (the camera
 * starts once it may).
 */
class FragmentCallback(private val id: Int, private val fragment: Fragment) : () -> Unit, (Any?) -> Unit, SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>> {
    override fun invoke() {
        when (id) {
            7 -> (fragment as EventsListFragment).viewModel.applyPreset(AllPreset)
            8 -> FilterObserver.loadNextPage((fragment as EventsListFragment).viewModel)
            14 -> SavedEventsLoadBlock.load((fragment as SavedEventsFragment).getViewModel(), 1)
        }
    }

    override fun invoke(value: Any?) {
        when (id) {
            4 -> selfieaction.onSelfieAction(fragment as SelfieActionBottomSheetFragment, value as SelfieAction)
            5 -> if (value as Profile? != null) (fragment as androidx.fragment.app.DialogFragment).dismiss()
        }
    }

    override fun onRefresh() = invoke()

    override fun onActivityResult(result: Map<String, Boolean>) {
        val selfie = fragment as? SelfieFragment ?: return
        if (id == 15 && selfie.hasCameraPermission() && selfie.getViewModel().photo.value == null && selfie.isResumed) selfie.getHelper().start()
    }
}

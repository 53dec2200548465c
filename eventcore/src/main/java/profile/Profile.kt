/*
 * Profile screen wiring. Observers show loading, navigate, report errors and swap the child page
 * between anonymous, event and global profiles as the profile value changes.
 * `ProfileEventCollector` maps page requests to navigation, sign-out, or launching the SportId
 * login and register activities. Their results come back to `ProfileResultCallback`, which reloads
 * the profile and tells `MainViewModel` of the sign-in. The suspend tasks load the profile through
 * the repository, setting the loading and error state the observers show.
 */
package profile

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsTracker
import bindings.ProfileBinding
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import functions.Action
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import nu.veldezo.event_core.feature.profile.ProfileFragment
import nu.veldezo.event_core.feature.profile.ProfileViewModel
import nu.veldezo.sportid.login.LoginActivity
import nu.veldezo.sportid.register.RegisterActivity
import session.EventSession
import session.SessionState
import theme.AppColors

/** Analytics of the profile screens. */
class ProfileAnalytics(@JvmField val tracker: AnalyticsTracker)

object ProfileBindingInflater : (Fragment) -> ProfileBinding {
    /**
     * This works only after the fragment's view is created.
     */
    override fun invoke(fragment: Fragment) = ProfileBinding.bind(fragment.requireView())
}

/** The profile screens' view model owners and factories: 1 and 4 the fragment itself, 0 and 3 its activity's factory, 2 its activity's store. */
@Suppress("UNCHECKED_CAST")
class FragmentProducer<T>(private val id: Int, private val fragment: Fragment) : () -> T {
    /**
     * Ids 1 and 4, like any other id, make the fragment itself the owner.
     */
    override fun invoke(): T = (when (id) {
        0, 3 -> fragment.requireActivity().defaultViewModelProviderFactory
        2 -> fragment.requireActivity().viewModelStore
        else -> fragment
    }) as T
}

/** The profile page for the user: anonymous before signing in, else the event's page (inside an event) or the global one. */
class ProfileStateObserver(private val fragment: ProfileFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            // Only an exact true shows the bar.
            0 -> ProfileBinding.bind(fragment.requireView()).progressBar.visibility =
                if (value == true) View.VISIBLE else View.GONE
            // The value is a navigation destination id.
            1 -> fragment.getNavigationController().navigate(value as Int)
            2 -> AlertDialog.Builder(fragment.requireContext()).setMessage(value as String).setPositiveButton(R.string.general_ok, null).show()
            3 -> {
                // A null profile means signed out. The event check reads the session at the moment
                // the profile value arrives.
                val page = when {
                    value == null -> AnonymousProfileFragment::class.java
                    EventSession.currentEvent.value != null -> EventProfileFragment::class.java
                    else -> GlobalProfileFragment::class.java
                }
                val shown = fragment.childFragmentManager.findFragmentById(R.id.profile_content)
                // Replacing only when the class differs keeps a repeated profile emission from
                // recreating the page already shown.
                if (shown?.javaClass != page) {
                    fragment.childFragmentManager.beginTransaction().replace(R.id.profile_content, page, null).commit()
                }
            }
        }
    }
}

/**
 * What the profile pages ask for: 4 sign in, 7 create an account (SportId), 8 the user's QR code, 9 their followers,
 * 0 whom they follow, 1 setting up their profile, 5 their own participant, 6 signing out, 2 connecting a start number,
 * 3 the settings.
 */
class ProfileEventCollector(private val fragment: ProfileFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val navController = fragment.getNavigationController()
        // Both SportId activities receive the app's primary color.
        val sportId = { activity: Class<*> -> Intent(fragment.requireContext(), activity).putExtra("sportid_accent_color", AppColors.getPrimaryColor()) }
        when (id) {
            4 -> fragment.primaryResultLauncher.launch(sportId(LoginActivity::class.java))
            7 -> fragment.secondaryResultLauncher.launch(sportId(RegisterActivity::class.java))
            8 -> navController.navigate(R.id.profileQrBottomSheetFragment)
            9 -> navController.navigate(R.id.followersFragment)
            0 -> navController.navigate(R.id.favoritesFragment)
            1 -> navController.navigate(R.id.profileSetup)
            // Does nothing when there is no profile or it has no participant.
            5 -> (fragment.getProfileViewModel().profileFlow.value as Profile?)?.participant?.let {
                navController.navigate(R.id.action_global_participantDetailBottomSheetFragment, bundleOf("participantId" to it.id))
            }
            // Signing out happens only on the dialog's positive button.
            6 -> AlertDialog.Builder(fragment.requireContext()).setTitle(R.string.profile_logout_title).setMessage(R.string.profile_logout_message)
                .setPositiveButton(R.string.profile_logout) { _, _ ->
                    SessionState.accessToken = null
                    // The access token is cleared at once; clearing the stored profile runs in the
                    // fragment's lifecycle scope, so it is cancelled if the fragment is destroyed
                    // first.
                    fragment.lifecycleScope.launch { fragment.getProfileViewModel().profileRepository.clear() }
                }.setNegativeButton(R.string.cancel, null).show()
            2 -> navController.navigate(R.id.profileStartNumberBottomSheetFragment)
            3 -> navController.navigate(R.id.settingsFragment)
        }
    }
}

/** Back from SportId: 0 signed in, 1 registered (then the e-mail address is confirmed); the profile loads. */
class ProfileResultCallback(private val fragment: ProfileFragment, private val id: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A cancelled or failed SportId flow leaves everything unchanged.
        if (result.resultCode != Activity.RESULT_OK) return
        fragment.getProfileViewModel().fetchProfile()
        (fragment.mainViewModelLazy.value as MainViewModel).onSignedIn()
        if (id == 1) {
            // The e-mail extra may be absent, in which case null is passed on.
            fragment.getNavigationController().navigate(R.id.emailValidationFragment, bundleOf("email" to result.data?.getStringExtra("email")))
        }
    }
}

/** Loads the signed-in user's profile for the current event; a failure is the screen's error. */
class FetchProfileTask(private val viewModel: ProfileViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isLoadingMutable.value = true
        // `loadProfile` returns a `Result`; a failure's message, which may be null, becomes the
        // error.
        viewModel.profileRepository.loadProfile().onFailure { viewModel.errorMutable.value = it.message }
        // Reset after both success and failure.
        viewModel.isLoadingMutable.value = false
    }
}

/** Loads the profile (a signed-in user's; [force]: even when it is there already), then [onSuccess]. */
class AuthorizedCallTask(
    private val force: Boolean,
    private val viewModel: ProfileViewModel,
    private val onSuccess: Action,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For example, with force false and a profile already loaded, `onSuccess` runs immediately
        // without a request.
        if (force || viewModel.profileFlow.value == null) {
            // This `return` leaves `invoke` from inside the inline `onFailure`, so `onSuccess` is
            // skipped after a failed load.
            viewModel.profileRepository.loadProfile().onFailure { viewModel.errorMutable.value = it.message; return }
        }
        onSuccess.invoke()
    }
}

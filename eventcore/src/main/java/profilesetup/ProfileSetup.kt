package profilesetup

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentProfileSetupBinding
import databinding.FragmentProfileSetupLiveTrackingBinding
import databinding.FragmentProfileSetupNotificationsBinding
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment

object ProfileSetupBindingFactory : (Fragment) -> FragmentProfileSetupBinding {
    override fun invoke(fragment: Fragment) = FragmentProfileSetupBinding.bind(fragment.requireView())
}

object ProfileSetupNotificationsBindingFactory : (Fragment) -> FragmentProfileSetupNotificationsBinding {
    override fun invoke(fragment: Fragment) = FragmentProfileSetupNotificationsBinding.bind(fragment.requireView())
}

object ProfileSetupLiveTrackingBindingFactory : (Fragment) -> FragmentProfileSetupLiveTrackingBinding {
    override fun invoke(fragment: Fragment) = FragmentProfileSetupLiveTrackingBinding.bind(fragment.requireView())
}

class ProfileSetupNotificationsCompanion
class ProfileSetupLiveTrackingCompanion

/** Where the set-up goes once it is done: back to the profile. */
class ProfileSetupNavigation(@JvmField val destination: Int)

/** The system back key inside the set-up: kept by the set-up, whose own back and skip buttons lead out. */
class ProfileSetupBackCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {}
}

/** 0 the back button (the page before, or out), 1 skip (out of the set-up, nothing sent). */
class ProfileSetupClickListener(private val fragment: ProfileSetupFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 0 && (fragment.viewModel.step.value ?: 0) > 0) fragment.viewModel.back()
        else (fragment.activityResultHelper.value as NavController).popBackStack(R.id.profileSetup, true)
    }
}

/** 0 the page to show, 1 sending failed (told, the last page stays), 2 the choices sent (the set-up closes), 3 the view gone. */
class ProfileSetupFragmentCallback(private val fragment: ProfileSetupFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val step = value as Int
                fragment.binding.viewPager.currentItem = step
                fragment.binding.backButton.visibility = if (step > 0) View.VISIBLE else View.INVISIBLE
            }
            1 -> android.widget.Toast.makeText(fragment.requireContext(), (value as? Throwable)?.message, android.widget.Toast.LENGTH_LONG).show()
            2 -> (fragment.activityResultHelper.value as NavController).popBackStack(R.id.profileSetup, true)
            3 -> (value as? FragmentProfileSetupBinding)?.viewPager?.unregisterOnPageChangeCallback(fragment.pageChangeCallback)
        }
    }
}

/** The user's profile: the set-up's pages once it is known (7). */
class ProfileSetupProfileObserver(private val id: Int, private val fragment: ProfileSetupFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val pager = fragment.binding.viewPager
        if (pager.adapter != null) return
        val pages = fragment.viewModel.pages
        pager.adapter = object : FragmentStateAdapter(fragment) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int): Fragment = (pages[position].getDeclaredConstructor().newInstance() as Fragment).apply {
                arguments = android.os.Bundle().apply { putBoolean("extra_is_last_page", position == pages.size - 1) }
            }
        }
        fragment.binding.pageIndicator.count = pages.size
        pager.setCurrentItem(fragment.viewModel.step.value ?: 0, false)
    }
}

/** The notifications page's "last page" (0): its argument. */
class ProfileSetupNotificationsInitializer(private val fragment: Fragment, private val id: Int) : () -> Boolean {
    override fun invoke() = fragment.arguments?.getBoolean("extra_is_last_page") ?: false
}

/*
 * Acts as two kinds of callback, chosen by the id: a pull-to-refresh listener and an
 * activity-result callback. On refresh, id 9 refetches the global profile and id 1 reloads the
 * followers list. An activity result stores the returned city in the registration view model's
 * saved state.
 */
package listeners

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import nu.veldezo.event_core.feature.followers.FollowersFragment
import followersui.LoadFollowersBlock
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import core.RegisterViewModel
import nu.veldezo.sportid.register.RegisterActivity

/** 22: the city a picker returned to the registration (extra "city"); 9: the global profile, 1: the followers list pulled to refresh. */
class MenuItemListener(private val id: Int, private val owner: Any) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (id == 9) (owner as GlobalProfileFragment).getViewModel().fetchProfile()
        if (id == 1) (owner as FollowersFragment).getViewModel().let { it.viewModelScope.launch { LoadFollowersBlock(it, null).invoke(this) } }
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = owner as RegisterActivity
        // A result without data, or without a "city" extra, leaves the saved city unchanged.
        result.data?.getStringExtra("city")?.let { ViewModelProvider(activity)[RegisterViewModel::class.java].savedState["city"] = it }
    }
}

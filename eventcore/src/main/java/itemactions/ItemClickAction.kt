/*
 * Loads the followers list's next page whenever it is invoked, ignoring the value passed in.
 */
package itemactions

import androidx.lifecycle.viewModelScope
import followersui.LoadFollowersBlock
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.followers.FollowersFragment

/** 6: the followers list reached its end: the next page loads. */
class ItemClickAction(private val id: Int, private val fragment: FollowersFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val viewModel = fragment.getViewModel()
        // viewModelScope ties the load to the view model, so clearing the view model cancels it.
        viewModel.viewModelScope.launch { LoadFollowersBlock(viewModel, null, next = true).invoke(this) }
    }
}

package actions

import androidx.appcompat.app.AlertDialog
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.Follower
import nu.veldezo.event_core.feature.followers.FollowersFragment

/** 10: a follower tapped: who they are and the event they follow the user in. */
class FollowerAction(private val id: Int, private val fragment: FollowersFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val follower = value as Follower
        AlertDialog.Builder(fragment.requireContext()).setTitle(follower.fullName)
            .setMessage(fragment.getString(R.string.followers_follows_you_in, follower.eventName.orEmpty()))
            .setPositiveButton(R.string.general_ok, null).show()
    }
}

package tk

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.android.material.snackbar.Snackbar
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.share_result.ShareResultFragment
import nu.veldezo.shared.data.model.NetworkError
import repository.EventRepository

/** The share-result screen's functions: 11 a failed call shown to the user, 12 the stored event of the app's event. */
class ShareResultLambda(private val id: Int, private val target: Any) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (id) {
        11 -> (value as NetworkError?)?.let {
            Snackbar.make((target as ShareResultFragment).requireView(), it.message.toString(), Snackbar.LENGTH_LONG).show()
        }
        else -> (target as EventRepository).observeEvent((value as Event?)?.id ?: -1L).asLiveData() as LiveData<*>
    }
}

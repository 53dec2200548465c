package events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import nu.veldezo.shared.data.model.NetworkError

/** Failed API calls, for the screen that shows them. */
object ErrorLiveData {
    private val mutableErrors = MutableLiveData<NetworkError>()

    @JvmStatic
    val errors: LiveData<NetworkError> get() = mutableErrors

    @JvmStatic
    fun post(error: NetworkError) = mutableErrors.postValue(error)
}

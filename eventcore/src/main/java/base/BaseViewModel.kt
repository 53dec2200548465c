package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiException
import events.ErrorLiveData
import nu.veldezo.shared.data.model.NetworkError

/** Base of the app's view models: [state] holds the last failure of a call the screen made (null: none). */
open class BaseViewModel : ViewModel() {
    private val mutableNetworkError = MutableLiveData<NetworkError?>(null)
    @JvmField
    val state: LiveData<NetworkError?> = mutableNetworkError

    /** Runs [block]; a failure becomes the screen's state and goes to ErrorLiveData. */
    suspend fun <T> withState(block: suspend () -> T): T? = try {
        block().also { mutableNetworkError.postValue(null) }
    } catch (e: ApiException) {
        mutableNetworkError.postValue(e.error)
        ErrorLiveData.post(e.error)
        null
    }
}

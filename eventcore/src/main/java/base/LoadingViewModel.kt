package base

import androidx.lifecycle.MutableLiveData

/** A view model whose screen shows while it loads: [loading] is true during a load. */
open class LoadingViewModel : BaseViewModel() {
    @JvmField
    val loading = MutableLiveData(false)
}

package sharedlazy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

/** The view model of class [viewModelClass] kept by the owner [owner] gives, made on first use. */
class SharedViewModelLazy(private val viewModelClass: KClass<out ViewModel>, private val owner: () -> Any?) : Lazy<ViewModel> {
    private var cached: ViewModel? = null

    override val value: ViewModel
        get() = cached ?: ViewModelProvider(owner() as ViewModelStoreOwner)[viewModelClass.java].also { cached = it }

    override fun isInitialized() = cached != null
}

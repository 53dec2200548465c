package callbacks

import androidx.lifecycle.ViewModelStoreOwner

/** The view model owner [producer] gives (6 pin code, 7 units: the fragment). */
class CallbackLambda(private val producer: () -> Any?, private val id: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}

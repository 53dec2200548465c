package ownerlambdas

import androidx.lifecycle.ViewModelStoreOwner

/** The view model owner [producer] gives (the settings screens: the fragment). */
class OwnerLambda(private val producer: () -> Any?, private val id: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}

package mediatorlambdas

import androidx.lifecycle.MediatorLiveData

/** Hands each value of a source on to [mediator] (5 the settings' profile, 6 their settings on the phone). */
@Suppress("UNCHECKED_CAST")
class MediatorLambda(private val mediator: MediatorLiveData<*>, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (mediator as MediatorLiveData<Any?>).value = value
    }
}

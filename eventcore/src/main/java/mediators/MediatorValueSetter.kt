package mediators

import androidx.lifecycle.MediatorLiveData

/** 4: each value of a source becomes the mediator's. */
class MediatorValueSetter(private val mediator: MediatorLiveData<Any?>, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        mediator.value = value
    }
}

package observers

import androidx.lifecycle.Observer

/** An Observer that hands each value to [onChanged] ([id]: which of the app's observers it is). */
class LiveDataObserver(private val id: Int, private val onChanged: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = onChanged.invoke(value)
}

class FunctionObserver(private val id: Int, private val onChanged: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = onChanged.invoke(value)
}

class LambdaObserver(private val id: Int, private val onChanged: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = onChanged.invoke(value)
}

class ObserverWrapper(private val id: Int, private val onChanged: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = onChanged.invoke(value)
}

class ObserverLambda(private val id: Int, private val onChanged: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = onChanged.invoke(value)
}

class ChangeObserver(private val id: Int, private val onChanged: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = onChanged.invoke(value)
}

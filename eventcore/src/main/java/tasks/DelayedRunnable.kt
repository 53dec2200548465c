package tasks

import nu.veldezo.shared.components.VeldezoInput

/** Hands an input's text to its delayed listener. */
class DelayedRunnable(private val id: Int, private val input: VeldezoInput) : Runnable {
    override fun run() {
        input.delayedAfterTextChangedListener?.invoke(input.text)
    }
}

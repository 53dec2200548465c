package callbacks

import functions.Action

/** Nothing more to do after the call ([id]: which caller). */
class SuccessCallback(private val id: Int) : Action {
    override fun invoke() = Unit
}

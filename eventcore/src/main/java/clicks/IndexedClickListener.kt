package clicks

import android.view.View
import android.widget.Checkable
import callbacks.Callback

/** A click that hands the clicked view to [callback] (2: a checkable view's click toggles it). */
class IndexedClickListener(private val id: Int, private val callback: Callback) : View.OnClickListener {
    constructor(id: Int, checkable: Checkable) : this(id, Callback { checkable.toggle() })

    override fun onClick(view: View) = callback.invoke(view)
}

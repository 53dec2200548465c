package clicks

import android.view.View
import callbacks.Callback

/** A click that hands the clicked view to [callback]. */
class IndexedClickListener(private val id: Int, private val callback: Callback) : View.OnClickListener {
    override fun onClick(view: View) = callback.invoke(view)
}

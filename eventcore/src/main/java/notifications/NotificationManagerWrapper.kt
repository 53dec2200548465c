package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's system notifications, as MainViewModel clears them. */
class NotificationManagerWrapper(context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    fun cancel(id: Int) = manager.cancel(id)
}

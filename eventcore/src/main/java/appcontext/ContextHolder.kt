package appcontext

import android.content.Context

/** The application's context, for code that has no other (BaseApplication sets it as the app starts). */
object ContextHolder {
    @JvmField
    var context: Context? = null
}

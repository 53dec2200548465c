package util

import android.content.res.ColorStateList
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lazy.LazyValue
import lazy.LazyValueImpl

/** The Kotlin helpers the decompiled Java calls with their default arguments spelled out (lazy values, launching coroutines). */
object CoroutineUtils {
    @JvmStatic
    fun lazy(mode: LazyThreadSafetyMode, initializer: () -> Any?): LazyValue = LazyValueImpl(kotlin.lazy(mode, initializer))

    @JvmStatic
    fun createLazy(mode: LazyThreadSafetyMode, initializer: () -> Any?): LazyValue = lazy(mode, initializer)

    /** Starts [block] in [scope]; a null context or start is the default ([defaults] is the mask of those left out). */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /** Text in [color] (grey where disabled). */
    @JvmStatic
    fun toTextColor(color: Int): ColorStateList =
        ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()), intArrayOf(android.graphics.Color.GRAY, color))

    /** Whether the app may notify and the channel [id] (if made) isn't turned off. */
    @JvmStatic
    fun isChannelEnabled(manager: androidx.core.app.NotificationManagerCompat, id: String): Boolean =
        manager.areNotificationsEnabled() && manager.getNotificationChannelCompat(id)?.importance != androidx.core.app.NotificationManagerCompat.IMPORTANCE_NONE
}

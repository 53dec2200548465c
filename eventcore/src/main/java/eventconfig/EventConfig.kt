package eventconfig

import android.content.res.ColorStateList
import session.EventSession
import theme.AppColors

/** The current event's settings the screens read: its colour, id and name. */
object EventConfig {
    @JvmStatic
    fun primaryTint(): ColorStateList = AppColors.getBasicColorStateList()

    /** Text in the event's colour (grey where disabled). */
    @JvmStatic
    fun textColors(): ColorStateList = AppColors.getButtonColorStateList()

    /** The current event's id; -1 without one. */
    @JvmStatic
    fun eventId(): Long = EventSession.currentEvent.value?.id ?: -1L

    @JvmStatic
    fun eventName(): String = EventSession.currentEvent.value?.name ?: ""
}

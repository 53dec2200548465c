package theme

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicLong
import nu.veldezo.event_core.data.model.DynamicOverlayData
import nu.veldezo.event_core.data.model.DynamicOverlayType
import session.EventSession

/** The current event's brand colours (from Event.colorPrimary/colorSecondary) and app-wide ids. */
object AppColors {
    private const val DEFAULT_PRIMARY = 0xFF0B5FFF.toInt()

    /** Primary colour of the current event; null until an event is loaded. */
    @JvmField
    val basicColor = MutableLiveData<Int?>()

    /** Id of the event the app is showing; -1 without one. */
    @JvmField
    var eventId: Long = -1L

    @JvmField
    var dualMode: Boolean = false

    private val ids = AtomicLong(-1L)

    @JvmStatic
    fun getPrimaryColor(): Int = basicColor.value ?: DEFAULT_PRIMARY

    @JvmStatic
    fun parseColor(hex: String?): Int? = hex?.let { runCatching { Color.parseColor(if (it.startsWith("#")) it else "#$it") }.getOrNull() }

    @JvmStatic
    fun isDualMode(): Boolean = dualMode

    /** Whether the current event brings its own colours. */
    @JvmStatic
    fun isCustomTheme(): Boolean = basicColor.value != null

    @JvmStatic
    fun getBasicColorStateList(): ColorStateList = ColorStateList.valueOf(getPrimaryColor())

    @JvmStatic
    fun getButtonColorStateList(): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
        intArrayOf(Color.LTGRAY, getPrimaryColor())
    )

    /** A new local id (negative, so it never clashes with server ids). */
    @JvmStatic
    fun generateId(): Long = ids.getAndDecrement()

    @JvmStatic
    fun defaultEventId(): Long = eventId

    // The names the profile, onboarding, pin code and QR screens, the tracking map, the race detail and the race finish dialog give the event's colours
    @JvmStatic
    fun primaryColor(): Int = getPrimaryColor()

    @JvmStatic
    fun getColor(): Int = getPrimaryColor()

    @JvmStatic
    fun getLinkColor(): Int = getPrimaryColor()

    @JvmStatic
    fun primaryColorStateList(): ColorStateList = getBasicColorStateList()

    @JvmStatic
    fun primaryColorList(): ColorStateList = getBasicColorStateList()

    @JvmStatic
    fun primaryTintList(): ColorStateList = getBasicColorStateList()

    @JvmStatic
    fun accentTint(): ColorStateList = getBasicColorStateList()

    @JvmStatic
    fun tintList(): ColorStateList = getBasicColorStateList()

    /** Text in the event's colour, grey where disabled. */
    @JvmStatic
    fun buttonTextColor(): ColorStateList = getButtonColorStateList()

    @JvmStatic
    fun textColor(): ColorStateList = getButtonColorStateList()

    // The names the settings and profile set-up screens give them

    @JvmStatic
    fun getEventId(): Long = eventId

    /** Whether the settings check the phone's Bluetooth as they open (apps that also track by Bluetooth). */
    @JvmStatic
    fun isCheckRequired(): Boolean = isDualMode()

    @JvmStatic
    fun getTintList(): ColorStateList = getBasicColorStateList()

    @JvmStatic
    fun getIconTint(): ColorStateList = getBasicColorStateList()

    @JvmStatic
    fun iconTint(): ColorStateList = getBasicColorStateList()

    @JvmStatic
    fun iconTintList(): ColorStateList = getBasicColorStateList()

    @JvmStatic
    fun tintStateList(): ColorStateList = getBasicColorStateList()

    @JvmStatic
    fun progressTint(): ColorStateList = getBasicColorStateList()

    @JvmStatic
    fun getAccent(): ColorStateList = getBasicColorStateList()

    /** The selfie and image-overlay screens' names for the event's colour (with primaryTint below): its links and its changes. */
    @JvmStatic
    fun colorStateList(): ColorStateList = getBasicColorStateList()

    @JvmStatic
    fun linkColor(): Int = getPrimaryColor()

    @JvmField
    val colorChanges: LiveData<Int?> = basicColor

    /** The event's frame for its participants' results and selfies (Tracx unless it names another): what its button opens and says. */
    @JvmStatic
    fun buttonStyle(): DynamicOverlayData = (EventSession.currentEvent.value?.selfieOverlayType ?: DynamicOverlayType.TRACX).data

    @JvmStatic
    fun primary(): Int = getPrimaryColor()

    @JvmStatic
    fun primaryTint(): ColorStateList = ColorStateList.valueOf(getPrimaryColor())

    @JvmStatic
    fun rippleTint(): ColorStateList = ColorStateList.valueOf(Color.argb(48, Color.red(getPrimaryColor()), Color.green(getPrimaryColor()), Color.blue(getPrimaryColor())))

    /** The event's second colour; its primary one where it has none. */
    @JvmStatic
    fun accentColor(): Int = getPrimaryColor()

    @JvmStatic
    fun buttonTheme(): ButtonTheme = ButtonTheme.SHARE

    /** The event shown: the tracking map keeps its intro shown per event. */
    @JvmStatic
    fun getCurrentId(): Long = eventId
}

/** What the main button of a result offers. */
enum class ButtonTheme(val buttonTextRes: Int) {
    SHARE(com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.race_finish_share),
}

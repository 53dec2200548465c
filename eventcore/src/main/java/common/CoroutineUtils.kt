/*
 * Formats meters as kilometres with one decimal in the default locale, e.g. 12345.0 gives 12.3.
 */
package common

import android.content.Context
import java.util.Locale

object CoroutineUtils {
    /** [meters] as "12.3 km" (or "12.3" without [withUnit]). */
    fun formatDistance(meters: Double, context: Context, withUnit: Boolean): String {
        val text = String.format(Locale.getDefault(), "%.1f", meters / 1000.0)
        return if (withUnit) "$text km" else text
    }
}

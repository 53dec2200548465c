package formatting

import java.time.Duration
import util.formatted

/**
 * Callers choose fullFormat; the second option of formatted always stays off.
 */
object DurationFormatter {
    /** A pace or split time, e.g. "4:35" per unit. */
    @JvmStatic
    fun format(duration: Duration, fullFormat: Boolean): String = duration.formatted(fullFormat, false)
}

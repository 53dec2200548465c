/*
 * Fills templates, styles titles and writes dates; the three functions keep no state, so they can
 * be called in any order.
 */
package formatting

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TypefaceSpan
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * format needs every value to be a CharSequence, since each one is cast before the template is
 * expanded; formatDate fixes Locale.US so the output does not follow the device's locale.
 */
object TextFormatter {
    /** [template] with ^1, ^2, ... replaced by [values], their spans kept. */
    @JvmStatic
    fun format(template: CharSequence, values: Array<Any>): CharSequence = TextUtils.expandTemplate(template, *values.map { it as CharSequence }.toTypedArray())

    /** A menu title in [typeface]. */
    @JvmStatic
    fun styledTitle(context: Context, title: String, typeface: Typeface): CharSequence =
        SpannableString(title).apply { setSpan(TypefaceSpan(typeface), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

    /** [date] as SportId takes it (2024-05-31). */
    @JvmStatic
    fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
}

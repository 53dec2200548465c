/*
 * Data-binding adapters that write numbers into TextViews: "time" renders a running time through
 * RunDataFormatter.secondesToDisplay, and "integer" formats an Int with the app's locale.
 */
package com.dornevik.eventapp.workout

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.dornevik.eventapp.config.locale.LocaleManager
import com.dornevik.eventapp.workout.tracking.RunDataFormatter
import java.text.NumberFormat
import kotlin.jvm.JvmStatic

object BindingAdapters {
    @JvmStatic
    @BindingAdapter("time")
    fun getFormattedTime(view: TextView, runningTime: Long) {
        view.text = RunDataFormatter.secondesToDisplay(runningTime, false)
    }

    @JvmStatic
    @BindingAdapter("integer")
    fun getFormattedNumber(view: TextView, numberValue: Int) {
        // The locale is looked up on every bind, so a change made through LocaleManager shows on
        // the next update.
        val formatter = NumberFormat.getInstance(LocaleManager.getLocale())
        view.text = formatter.format(numberValue.toLong())
    }
}

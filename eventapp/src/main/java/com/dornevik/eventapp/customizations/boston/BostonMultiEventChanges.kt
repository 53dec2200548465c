/*
 * For Boston configurations only, gives the date-and-location label in the multi-event list a
 * fixed background colour.
 */
package com.dornevik.eventapp.customizations.boston

import android.graphics.Color
import android.widget.TextView

class BostonMultiEventChanges {
    @JvmName("setMultiAdapterTextBackgroundColor")
    fun setMultiAdapterTextBackgroundColor(textViewDateAndLocation: TextView) {
        if (Boston.isBoston) {
            textViewDateAndLocation.setBackgroundColor(Color.parseColor("#2871d9"))
        }
    }
}

/*
 * Sets a TextInputLayout's focused hint color to the dynamic primary color by writing its private
 * focused-color field through reflection, then calls its private label-state update so the color
 * shows; getDeclaredField and getDeclaredMethod only search the exact runtime class, and any
 * failure is logged and ignored.
 */
package com.dornevik.eventapp.customizations.dynamiccolors

import android.content.res.ColorStateList
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

object ReflectionUtils {

    /**
     * Use reflection to programmatically set the TextInputLayout color
     */
    fun setTextInputLayoutHintColor(textInputLayout: TextInputLayout) {
        try {
            val textInputLayoutClass = textInputLayout.javaClass

            // Field of interest
            val focusedTextColorField = textInputLayoutClass.getDeclaredField("mFocusedTextColor")
            focusedTextColorField.isAccessible = true
            // One empty state set matches every view state, so the primary color applies whatever
            // the view's state.
            focusedTextColorField[textInputLayout] = ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(DynamicColors.getPrimaryColor(textInputLayout.context))
            )

            val updateLabelStatesMethod = textInputLayoutClass.getDeclaredMethod(
                "updateLabelState",
                Boolean::class.javaPrimitiveType
            )
            updateLabelStatesMethod.isAccessible = true
            updateLabelStatesMethod.invoke(textInputLayout, true)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

/*
 * Recolours views at runtime from the event configuration. Most try-methods check whether a colour
 * still equals the brand_background_dark placeholder, or in some cases colorPrimary, and only then
 * replace it with getPrimaryColor. getPrimaryColor reads mainColorHex from the current event
 * configuration and falls back to the colorPrimary resource when that value is null. Views whose
 * colours differ from these resources are left as they are, except app bars, switches and ripples
 * that have a color_layer.
 */
package com.dornevik.eventapp.customizations.dynamiccolors

import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.util.ColorUtil
import java.lang.reflect.Field
import timber.log.Timber

object DynamicColors {
    /**
     * Whether the events adaptive brand colors for this app
     */
    fun shouldBeColorfull(): Boolean {
        // Reads the parent configuration, so the result is the same whichever event is currently
        // selected.
        return ConfigManager.parentModel.configuration.isMultiEventApp
    }

    fun getPrimaryColor(context: Context): Int {
        // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on a malformed value. Only null falls back to the resource
        // colour.
        return if (ConfigManager.eventConfigurationModel.configuration.mainColorHex != null) Color.parseColor(ConfigManager.eventConfigurationModel.configuration.mainColorHex) else ContextCompat.getColor(
            context,
            R.color.colorPrimary
        )
    }

    fun tryChangeTextColor(view: TextView) {
        val previous = view.textColors
        val defaultColor = ContextCompat.getColor(view.context, R.color.brand_background_dark)
        // Only the default colour is compared. setTextColor with a single int then replaces the
        // whole state list, so pressed or disabled variants become the primary colour too.
        if (previous.defaultColor == defaultColor) {
            view.setTextColor(getPrimaryColor(view.context))
        }
    }

    fun tryChangeColorDrawable(view: View) {
        // The cast relies on the caller having checked that the background is a ColorDrawable; any
        // other background throws ClassCastException.
        val colorDrawable = view.background as ColorDrawable
        val default = ContextCompat.getColor(view.context, R.color.brand_background_dark)

        // An AppBarLayout is recoloured whatever its current colour; other views only when they
        // still hold the placeholder. The existing drawable is changed in place and is not
        // replaced.
        if (colorDrawable.color == default || view is AppBarLayout) {
            (view.background as ColorDrawable).setColor(getPrimaryColor(view.context))
        }
    }

    fun tryChangeGradientDrawable(view: View) {
        // GradientDrawable.getColor exists only from API 24, so older devices skip this method
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val gradientDrawable = view.background as GradientDrawable
            val colorDrawable = gradientDrawable.color
            // getColor returns null when the drawable uses gradient colours instead of a solid
            // fill, so such gradients are left alone.
            if (colorDrawable != null) {
                val default = ContextCompat.getColor(view.context, R.color.brand_background_dark)
                if (colorDrawable.defaultColor == default) {
                    (view.background as GradientDrawable).setColor(getPrimaryColor(view.context))
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun tryChangeRippleBackground(view: View?) {
        // Repeats the caller's checks, so the method can be called directly with any view or with
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null && view.background is RippleDrawable) {
            val ripple = view.background as RippleDrawable
            // If the ripple has a layer with id color_layer, that layer's colour is replaced
            // without checking its current value. The layer must be a GradientDrawable, or the
            // cast throws.
            var mask: GradientDrawable? =
                ripple.findDrawableByLayerId(R.id.color_layer) as GradientDrawable?
            if (mask != null) {
                //Update the color of the mask
                mask.setColor(getPrimaryColor(view.context))
            } else {
                // Without that layer, the ripple colour is read by reflection from a field named
                // mColor on the ripple's constant state.
                val state = ripple.constantState
                val drawableChildyType: Class<*>
                val colorField: Field
                try {
                    drawableChildyType = state!!.javaClass
                    colorField = drawableChildyType.getDeclaredField("mColor")
                    colorField.isAccessible = true
                    val color = (colorField[state] as ColorStateList).defaultColor
                    // Recolours when the ripple colour is either the placeholder or colorPrimary.
                    // SRC_IN draws every non-transparent pixel of the drawable in the primary
                    // colour and keeps its alpha.
                    if (color == ContextCompat.getColor(
                            view.context,
                            R.color.brand_background_dark
                        ) || color == ContextCompat.getColor(
                            view.context,
                            R.color.colorPrimary
                        )
                    ) {
                        (view.background as RippleDrawable).setColorFilter(
                            getPrimaryColor(view.context),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                } catch (e: NoSuchFieldException) {
                    Timber.e(e)
                    //This can be ignored, its no problem that the ripple doesnt get set the color
                } catch (e: IllegalAccessException) {
                    Timber.e(e)
                    //This can be ignored, its no problem that the ripple doesnt get set the color
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun tryChangeSwitch(switch: SwitchCompat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Unlike the other helpers, the switch is tinted without checking its current colours.
            // The thumb gets the primary colour, and the track gets ColorUtil.lighten of that
            // colour.
            switch.thumbDrawable.setColorFilter(getPrimaryColor(switch.context), PorterDuff.Mode.MULTIPLY)

            val lighterColor = ColorUtil.lighten(getPrimaryColor(switch.context))
            switch.trackDrawable.setColorFilter(lighterColor, PorterDuff.Mode.MULTIPLY)
        }
    }

    fun tryChangeTextInputColor(textInputLayout: TextInputLayout) {
        // No colour check is made here; all the work is passed to ReflectionUtils.
        ReflectionUtils.setTextInputLayoutHintColor(textInputLayout)
    }

    /**
     * Intercept the background of materialbuttons if needed
     */
    fun tryChangeMaterialButtonColor(view: MaterialButton) {
        val context: Context = view.context
        val backgroundColorList: ColorStateList? = view.backgroundTintList
        // A filled button, meaning one with no stroke, whose default tint is the placeholder gets
        // the primary colour as its whole tint list, which replaces every state.
        if (backgroundColorList != null
            && (backgroundColorList.defaultColor
                    == ContextCompat.getColor(context, R.color.brand_background_dark))
            && view.strokeWidth == 0
        ) {
            view.setBackgroundTintList(ColorStateList.valueOf(getPrimaryColor(context)))
        } else {
            // Otherwise the stroke is checked. A placeholder stroke is replaced only when
            // strokeWidth is above 0, but a colorPrimary stroke is replaced whatever its width.
            val strokeColorList: ColorStateList? = view.strokeColor
            if ((view.strokeWidth > 0 && strokeColorList != null
                        && strokeColorList.defaultColor
                        == ContextCompat.getColor(context, R.color.brand_background_dark))
            ) {
                view.setStrokeColor(ColorStateList.valueOf(getPrimaryColor(context)))
            } else if ((strokeColorList != null
                        && strokeColorList.defaultColor
                        == ContextCompat.getColor(context, R.color.colorPrimary))
            ) {
                view.setStrokeColor(ColorStateList.valueOf(getPrimaryColor(context)))
            }
        }

        //Check for material button ripple
        val stateList: IntArray = intArrayOf(android.R.attr.state_pressed)
        if ((view.backgroundTintList != null
                    && view.backgroundTintList!!.getColorForState(
                stateList,
                0
            ) == ContextCompat.getColor(context, R.color.brand_background_dark))
            || (view.backgroundTintList != null
                    && view.backgroundTintList!!.getColorForState(
                stateList,
                0
            ) == ContextCompat.getColor(context, R.color.colorPrimary))
        ) {
            Timber.d("Got primary colored ripple effect!!")
        }
    }
}

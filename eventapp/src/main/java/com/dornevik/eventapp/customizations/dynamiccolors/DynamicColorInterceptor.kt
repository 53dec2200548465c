/*
 * Hooks into ViewPump inflation so that each inflated view passes through changeColor before the
 * caller receives it. changeColor checks the view's type and background and hands the view to the
 * matching DynamicColors helper. That helper swaps the brand_background_dark placeholder for the
 * event's primary colour. MaterialButton and TextInputLayout stop after their own handling. Other
 * views can receive several changes, for example a text colour and a background.
 */
package com.dornevik.eventapp.customizations.dynamiccolors

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.dornevik.eventapp.R
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

class DynamicColorInterceptor : Interceptor {

	override fun intercept(chain: Interceptor.Chain): InflateResult {
		// The view is inflated first by the rest of the chain. A null view falls through every
		// type check in changeColor without change.
		val result = chain.proceed(chain.request())
		changeColor(result.view())

		return result
	}

	private fun changeColor(view: View?) {

		// A MaterialButton is also a TextView, so it gets its text colour checked here before its
		// own branch below.
		if (view is AppCompatTextView || view is AppCompatCheckedTextView || view is TextView) {
			DynamicColors.tryChangeTextColor((view as TextView?)!!)
		}

		if (view is MaterialButton) {
			DynamicColors.tryChangeMaterialButtonColor(view)
			// Returning here skips the ColorDrawable and ripple checks, leaving a button's
			// background to tryChangeMaterialButtonColor.
			return
		}

		if (view is TextInputLayout) {
			DynamicColors.tryChangeTextInputColor(view)
			return
		}

		// Only a ColorDrawable background is checked here; other drawable types fall through to
		// the ripple check below.
		if (view != null && view.background is ColorDrawable) {
			DynamicColors.tryChangeColorDrawable(view)
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (view?.background is RippleDrawable) {
				DynamicColors.tryChangeRippleBackground(view)
			}
		}

		if (view is CardView) {
			val previousColor = view.cardBackgroundColor
			val defaultColor = ContextCompat.getColor(view.context, R.color.brand_background_dark)
			// Only cards whose default background still equals the placeholder are recoloured;
			// cards with any other colour keep it.
			if (previousColor.defaultColor == defaultColor) {
				view.setCardBackgroundColor(DynamicColors.getPrimaryColor(view.context))
			}
		}

		if (view is SwitchCompat) {
			DynamicColors.tryChangeSwitch(view)
		}
	}
}

package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** The text button of a screen's header (sign in, edit …). */
class EventActionTextButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs, com.google.android.material.R.attr.borderlessButtonStyle)

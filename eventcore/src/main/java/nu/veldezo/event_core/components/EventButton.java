package nu.veldezo.event_core.components;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/** The app's button: a material button that the screens tint with the event's colours. */
public class EventButton extends MaterialButton {
    public EventButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

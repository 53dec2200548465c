/*
 * Shows two ways to display speed, as speed or as pace, marks the one stored in BaseAppSettings,
 * and stores the user's new choice when a touch ends. onCreateView inflates the layout and calls
 * setSelector first, because setSelector assigns the pace and speed views that the highlighting
 * then uses. Both options share one touch listener, which resets both options, animates the
 * touched one and writes the choice back through snelheidInPace.
 */
package com.dornevik.eventapp.workout.fragments.setuprun;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.util.AnimationHelper;
import com.dornevik.eventapp.util.MathUtils;

import java.util.Locale;

public class WorkoutSetSpeedSettingFragment extends Fragment {

    private EventApp mApp;
    private Context mContext;
    private View speed;
    private View pace;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;

        Activity activity = getActivity();
        if (activity != null)
            mApp = (EventApp) activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workout_setup_speed_fragment, container, false);

        setSelector(view);

        // Only the language is compared, so any English locale, such as en_US or en_GB, gets the
        // imperial labels, and other languages keep the layout's text.
        if (Locale.getDefault().getLanguage().equals("en")) {
            final String imperialSpeed = getString(R.string.speed_imperial_withlabel);
            final String imperialPace = getString(R.string.pace_imperial_withlabel);
            TextView speedText = view.findViewById(R.id.speed_text_view);
            speedText.setText(imperialSpeed);
            TextView paceText = view.findViewById(R.id.pace_text_view);
            paceText.setText(imperialPace);
        }

        // Each option's checkmark is looked up through the option's parent, so the checkmark sits
        // beside the option rather than inside it.
        if (BaseAppSettings.get().showSnelheidInPace()) {
            pace.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ((View) pace.getParent()).findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
        } else {
            speed.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ((View) speed.getParent()).findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Sets the listners for the two buttons
     */
    private void setSelector(View view) {
        pace = view.findViewById(R.id.workout_setup_speed_pace);
        speed = view.findViewById(R.id.workout_setup_speed_speed);

        View.OnTouchListener touch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the end of a touch changes the selection. Returning true for the other
                // actions, including the down event, keeps the gesture's later events coming to
                // this listener, so the ACTION_UP arrives.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Both options are reset first so that exactly one is marked after the touched
                    // option is revealed below.
                    pace.setBackgroundColor(getResources().getColor(R.color.white));
                    ((View) pace.getParent()).findViewById(R.id.checkmark).setVisibility(View.GONE);
                    speed.setBackgroundColor(getResources().getColor(R.color.white));
                    ((View) speed.getParent()).findViewById(R.id.checkmark).setVisibility(View.GONE);

                    AnimationHelper.animateRevealColorFromCoordinates(view,
                            MathUtils.round(event.getX()), MathUtils.round(event.getY()),
                            R.id.checkmark,
                            getResources().getColor(R.color.colorPrimary));

                    // The view passed in is the touched option, so its id tells which setting to
                    // store.
                    switch (view.getId()) {
                        case (R.id.workout_setup_speed_pace):
                            BaseAppSettings.get().snelheidInPace(true);
                            break;
                        case (R.id.workout_setup_speed_speed):
                            BaseAppSettings.get().snelheidInPace(false);
                            break;
                    }
                    return false;
                } else {
                    return true;
                }
            }
        };

        speed.setOnTouchListener(touch);
        pace.setOnTouchListener(touch);
    }
}

/*
 * A dialog that lets the user choose a workout target (distance, time, speed, kcal, or a free mode
 * combining time, distance and speed) and stores it as the app's current Inschrijving. The target
 * type travels in the fragment arguments, while a registration and race summary are handed over as
 * sticky EventBus events that onCreate removes; with both present the dialog runs in live-tracking
 * mode. onCreateView builds the time pickers and fills values from the activity type and the
 * current subscription, then loadDefaults overrides them from stored target settings before text
 * listeners are attached. Editing distance recomputes speed and editing speed recomputes time, and
 * the Go button writes everything through saveDoel.
 */
package com.dornevik.eventapp.workout.fragments.setuprun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.models.EventRacesModel;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.settings.UnitSettings;
import com.dornevik.eventapp.util.DateUtil;
import com.dornevik.eventapp.util.MathUtils;
import com.dornevik.eventapp.util.ScreenUtil;
import com.dornevik.eventapp.workout.WorkoutActivity;
import com.dornevik.eventapp.workout.tracking.ActivitySubscriptionManager;
import com.dornevik.eventapp.workout.tracking.Inschrijving;
import com.dornevik.eventapp.workout.tracking.RunData;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class WorkoutSetTargetDialogFragment extends DialogFragment {

    /**
     * Argument key holding the target type (0 free, 1 distance, 2 time, 3 speed, 4 kcal).
     */
    private static final String KEY_SELECTED_TARGET = "SelectedTarget";

    private com.dornevik.eventapp.ui.NumberPicker txtAfstand, txtKcal, txtSnelheid;
    private TextView mDialogTitle;
    /**
     * Target time in seconds, shared by the time pickers, updateSnelheid, updateTijd and saveDoel.
     */
    private int _streefTijd;

    private View panelTijd, panelAfstand, panelSnelheid, panelKcal;

    private int mSelectedTarget;
    private NumberPicker pickerDurationHours;
    private NumberPicker pickerDurationMinutes;
    private NumberPicker pickerDurationSeconds;

    private TargetDialogListener mListener;

    private LinearLayout btnContainerForDialog;

    /**
     * Filled from sticky events in onCreate; only when this and mRace are both non-null is the
     * dialog in live-tracking mode.
     */
    private Registration mRegistration;
    private EventRacesModel.EventRaceSummary mRace;

    /**
     * Puts only the target type in the arguments; onCreate still removes whatever Registration and
     * race summary are on the bus at that moment, and those decide live-tracking mode.
     */
    public static WorkoutSetTargetDialogFragment newInstance(Activity activity, int target) {
        WorkoutSetTargetDialogFragment f = new WorkoutSetTargetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SELECTED_TARGET, target);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Registration and race are posted as sticky events rather than stored in the Bundle; a null
     * one is logged and not posted, so that field stays null and live-tracking mode is off.
     */
    public static WorkoutSetTargetDialogFragment newInstance(int target, Registration registration, EventRacesModel.EventRaceSummary race) {
        WorkoutSetTargetDialogFragment f = new WorkoutSetTargetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SELECTED_TARGET, target);
        f.setArguments(bundle);

        if (registration != null) {
            EventBus.getDefault().postSticky(registration);
        } else {
            Timber.e("Registration is null in WorkoutSetTargetDialogFragment.start()");
        }
        if (race != null)  {
            EventBus.getDefault().postSticky(race);
        } else {
            Timber.e("Race is null in WorkoutSetTargetDialogFragment.start()");
        }

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Setup_Workout);

        // removeStickyEvent both returns and clears the event, so a later dialog, or this fragment
        // recreated, finds null here unless new events were posted.
        mRegistration = EventBus.getDefault().removeStickyEvent(Registration.class);
        mRace = EventBus.getDefault().removeStickyEvent(EventRacesModel.EventRaceSummary.class);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workout_set_target_fragment, container, false);

        // Must run before setTimePickerValues, which writes into these pickers.
        initTimePicker(view);

        AnalyticsWrapper.INSTANCE.reportStartScreen(getActivity(), "Activity - set target");
        Point p = ScreenUtil.getScreenSize(getActivity());
        // Minimum width is 80% of the screen width, e.g. 1080 px gives 864 px.
        int width = (int) (p.x * 0.8);

        view.setMinimumWidth(width);
        Bundle b = getArguments();

        // Without arguments the target stays 0, i.e. free mode.
        if (b != null) mSelectedTarget = b.getInt(KEY_SELECTED_TARGET);

        mDialogTitle = view.findViewById(R.id.workout_set_target_fragment_title);
        if (dialogForLiveTracking()) {
            // mRace is non-null here because dialogForLiveTracking checked it.
            mDialogTitle.setText("Set a goal to get the best result for the " + mRace.Name);
        }

        panelAfstand = (View) view.findViewById(R.id.panelAfstand);
        panelTijd = (View) view.findViewById(R.id.panelTijd);
        panelSnelheid = (View) view.findViewById(R.id.panelSnelheid);
        panelKcal = (View) view.findViewById(R.id.panelKcal);

        txtAfstand = view.findViewById(R.id.txtAfstand);
        txtKcal = view.findViewById(R.id.txtKcal);
        txtSnelheid = view.findViewById(R.id.txtSnelheid);
        TextView txtDistanceUnit = (TextView) view.findViewById(R.id.lblSetTargetDistanceUnit);
        TextView txtSpeedUnit = (TextView) view.findViewById(R.id.lblSetTargetSpeedUnit);

        txtDistanceUnit.setText(getString(UnitSettings.speedUnitIsMetric() ? R.string.kilometers_short : R.string.miles_short));
        txtSpeedUnit.setText(getString(UnitSettings.speedUnitIsMetric() ? R.string.speed_metric_abbr : R.string.speed_imperial_abbr));

        txtAfstand.setAllowDecimalSeparator(true);
        txtKcal.setAllowDecimalSeparator(false);
        txtKcal.setValue(100);
        txtSnelheid.setAllowDecimalSeparator(true);

        showDoelInstellingen(mSelectedTarget);

        // Starting defaults are 3600 s, distance 10 and speed 10; activity type 2 switches them to
        // 1800 s, 15 and 30.
        _streefTijd = 3600;
        int streefAfstand = 10;
        int streefSnelheid = 10;
        switch (BaseAppSettings.get().getActiviteit()) {
            case 2: {
                _streefTijd = 1800;
                streefAfstand = 15;
                streefSnelheid = 30;
                break;
            }
            default:
                break;
        }

        Inschrijving inschrijving = EventApp.getApp().getRunData().getInschrijving();
        // An existing subscription distance overrides the default, truncated to whole units, e.g.
        // 21097 m metric gives 21 km; the time is derived from that distance at the default speed.
        if (EventApp.getApp().getRunData().hasInschrijving() && inschrijving.AfstandInMeters > 0) {
            streefAfstand = (int) (inschrijving.AfstandInMeters / (UnitSettings.speedUnitIsMetric() ? 1000f : 1609.34f));
            _streefTijd = MathUtils.round(RunData.calculateTimeFromDistanceAndSpeed(inschrijving.AfstandInMeters, streefSnelheid));
        }

        txtSnelheid.setValue(streefSnelheid);
        txtAfstand.setValue(streefAfstand);

        setTimePickerValues(_streefTijd);

        setupBottomButtons(view);

        // Runs after the values above and may overwrite them with stored settings.
        loadDefaults();
        // Attached last, so the setValue calls above and in loadDefaults happen before any watcher
        // exists and trigger no recalculation.
        setInputListeners();
        return view;
    }

    private void setInputListeners() {
        txtAfstand.getTextEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A distance edit recomputes speed from the current target time.
                updateSnelheid();
            }
        });


        txtSnelheid.getTextEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A speed edit recomputes the time; updateTijd does so only in free mode.
                updateTijd();
            }
        });
    }

    private void initTimePicker(View view) {
        pickerDurationHours = (NumberPicker) view.findViewById(R.id.workout_set_time_hours);
        pickerDurationMinutes = (NumberPicker) view.findViewById(R.id.workout_set_time_minutes);
        pickerDurationSeconds = (NumberPicker) view.findViewById(R.id.workout_set_time_seconds);

        // Hours are limited to 12, minutes and seconds to 59.
        pickerDurationHours.setMaxValue(12);
        pickerDurationMinutes.setMaxValue(59);
        pickerDurationSeconds.setMaxValue(59);

        // Zero-pads to two digits, e.g. 5 shows as "05".
        NumberPicker.Formatter formatter = value -> String.format("%1$02d", value);

        // A change on any of the three pickers recomputes the total, e.g. 1 h 5 min 30 s gives
        // 3930 s, and writes it back through setTimePickerValues.
        NumberPicker.OnValueChangeListener onTimeChanged = (picker, oldVal, newVal) -> {
            int number = pickerDurationHours.getValue() * 3600
                    + pickerDurationMinutes.getValue() * 60
                    + pickerDurationSeconds.getValue();

            _streefTijd = number;
            setTimePickerValues(number);
        };

        pickerDurationHours.setFormatter(formatter);
        pickerDurationMinutes.setFormatter(formatter);
        pickerDurationSeconds.setFormatter(formatter);

        pickerDurationHours.setOnValueChangedListener(onTimeChanged);
        pickerDurationMinutes.setOnValueChangedListener(onTimeChanged);
        pickerDurationSeconds.setOnValueChangedListener(onTimeChanged);
    }

    private void setTimePickerValues(int secondsToConvert) {
        // The result is read as hours, minutes and seconds in that order.
        int[] secondsArray = DateUtil.timeConversion(secondsToConvert);
        pickerDurationHours.setValue(secondsArray[0]);
        pickerDurationMinutes.setValue(secondsArray[1]);
        pickerDurationSeconds.setValue(secondsArray[2]);
    }

    private void setupBottomButtons(View view) {
        btnContainerForDialog = (LinearLayout) view.findViewById(R.id.workout_set_target_dialog_buttons);
        // Go sends an analytics event with the target appended, e.g.
        // "activity_setup_target_submit2", then saves and dismisses.
        View.OnClickListener listener = view1 -> {
            AnalyticsWrapper.INSTANCE.sendEvent(
                    "activity_setup_target_submit" + mSelectedTarget);
            saveDoel();
            dismiss();
        };
        btnContainerForDialog.setVisibility(View.VISIBLE);
        Button bntGo = view.findViewById(R.id.workout_set_target_dialog_buttons_go);
        Button btnDrop = view.findViewById(R.id.workout_set_target_dialog_buttons_drop);
        // Drop is shown in live-tracking mode or when the current subscription already has this
        // target; otherwise it is INVISIBLE, which keeps its layout space.
        if (dialogForLiveTracking() || EventApp.getApp().getRunData().getInschrijving() != null && (EventApp.getApp().getRunData().getInschrijving().getDoel() == mSelectedTarget)) {
            btnDrop.setVisibility(View.VISIBLE);
        } else {
            btnDrop.setVisibility(View.INVISIBLE);
        }
        bntGo.setOnClickListener(listener);

        btnDrop.setOnClickListener(view1 -> {
            // Clears the current subscription and tells the listener the target was dropped.
            EventApp.getApp().getRunData().resetInschrijving();
            if (mListener != null) {
                mListener.onTargetDropped();
            }
            dismiss();
        });

        if (dialogForLiveTracking()) {
            bntGo.setText(getString(R.string.done));
        }
    }

    private void loadDefaults() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // Stored targets: 1 = distance, 2 = time, 3 = speed, 4 = kcal
        float streefAfstand = TargetSettingsHelper.getTargetSetting(activity, 1);
        float streefTijd = TargetSettingsHelper.getTargetSetting(activity, 2);
        float streefSnelheid = TargetSettingsHelper.getTargetSetting(activity, 3);
        float streefKcal = TargetSettingsHelper.getTargetSetting(activity, 4);

        // Meters per kilometer or per mile, matching the unit setting.
        float factor = UnitSettings.speedUnitIsMetric() ? 1000 : 1609.34f;

        if (dialogForLiveTracking()) {
            // In live-tracking mode the distance comes from the race, rounded to one decimal, e.g.
            // 42195 m gives 42.2 km.
            streefAfstand = (float)MathUtils.roundWithDecimals(mRace.DistanceInM / factor,1);
        } else {
            // A stored 0 means unset and falls back to 10; otherwise stored meters are converted
            // to display units.
            if (streefAfstand == 0) streefAfstand = 10;
            else {
                streefAfstand = streefAfstand / factor;
            }
        }
        txtAfstand.setValue(streefAfstand);

        // A stored time of 0 keeps the value computed in onCreateView.
        if (streefTijd != 0) {
            _streefTijd = MathUtils.round(streefTijd);
        }
        setTimePickerValues(_streefTijd);

        // Stored speed is km/h; imperial shows mph, e.g. 12 km/h gives 7.46 and rounds to 7, while
        // 0 falls back to 10.
        if(!UnitSettings.speedUnitIsMetric()) streefSnelheid = streefSnelheid * 0.6213f;
        txtSnelheid.setValue(streefSnelheid != 0 ? Math.round(streefSnelheid) : 10);

        // A stored kcal of 0 falls back to 100.
        txtKcal.setValue((streefKcal == 0) ? 100 : streefKcal);
    }

    /**
     * Hides every panel, then shows those for the given type; free mode shows time and, outside
     * live tracking, distance and speed too.
     */
    public void showDoelInstellingen(int doeltype) {
        panelAfstand.setVisibility(View.GONE);
        panelTijd.setVisibility(View.GONE);
        panelSnelheid.setVisibility(View.GONE);
        panelKcal.setVisibility(View.GONE);

        // 0 = free mode, 1 = distance, 2 = time, 3 = speed, 4 = kcal
        if(doeltype == 0) {
            panelTijd.setVisibility(View.VISIBLE);
            panelAfstand.setVisibility(dialogForLiveTracking() ? View.GONE : View.VISIBLE);
            panelSnelheid.setVisibility(dialogForLiveTracking() ? View.GONE : View.VISIBLE);
        } else if (doeltype == 1) {
            panelAfstand.setVisibility(View.VISIBLE);
        } else if (doeltype == 2) {
            panelTijd.setVisibility(View.VISIBLE);
        } else if (doeltype == 3) {
            panelSnelheid.setVisibility(View.VISIBLE);
        } else if (doeltype == 4) {
            panelKcal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Methode om gevraagde doel in te voeren.
     */
    @SuppressWarnings("ConstantConditions")
    protected void saveDoel() {
        // Reuses the existing subscription so fields not set below keep their values.
        Inschrijving subscription = EventApp.getApp().getRunData().getInschrijving();
        if (subscription == null) {
            subscription = new Inschrijving();
        }

        subscription.StreeftijdInSecondes = _streefTijd;
        if (UnitSettings.speedUnitIsMetric()) {
            // Distance is stored in meters, e.g. 10.5 km gives 10500 m and 3.1 mi gives 4988.97,
            // rounded to 4989.
            subscription.AfstandInMeters = MathUtils.round(txtAfstand.getValue() * 1000f);
        } else {
            subscription.AfstandInMeters = MathUtils.round(txtAfstand.getValue() * 1609.344f);
        }
        subscription.DoelKcal = MathUtils.round(txtKcal.getValue());
        // Speed is stored in km/h, e.g. 6 mph gives 9.656 km/h.
        subscription.DoelSnelheid = UnitSettings.speedUnitIsMetric() ? txtSnelheid.getValue() : txtSnelheid.getValue() * 1.609344f;
        subscription.setDoel(mSelectedTarget);
        EventApp.getApp().getRunData().setInschrijving(subscription);
        // Persists the target so loadDefaults offers it next time.
        TargetSettingsHelper.saveTargetSetting(getActivity(), subscription);

        if (mListener != null) mListener.onTargetSet();

        ActivitySubscriptionManager.INSTANCE.notifyPrepareTraining();

        // Outside live tracking the workout screen is started; the Go handler still dismisses this
        // dialog after saveDoel returns.
        if (!this.dialogForLiveTracking()) {
            startActivity(new Intent().setClass(getActivity(), WorkoutActivity.class));
        } else {
            dismiss();
        }
    }

    /**
     * Speed follows from the entered distance in meters and _streefTijd, rounded to two decimals.
     */
    protected void updateSnelheid() {
        float factor = UnitSettings.speedUnitIsMetric() ? 1000 : 1609.34f;
        float afstandInMeters = (float) (txtAfstand.getValue() * factor);
        float calculatedSpeed = RunData.calculateSpeed(afstandInMeters, _streefTijd);
        txtSnelheid.setValue( (float)MathUtils.roundWithDecimals( calculatedSpeed, 2 ) );
    }

    protected void updateTijd() {
        // Only free mode derives the time from distance and speed and writes it to the pickers.
        if (mSelectedTarget == 0) {
            float afstandInMeters = txtAfstand.getValue() * 1000f;
            float snelheid = (float) txtSnelheid.getValue();

            _streefTijd = MathUtils.round(RunData.calculateTimeFromDistanceAndSpeed(afstandInMeters, snelheid));
            setTimePickerValues(_streefTijd);
        }
    }

    private boolean dialogForLiveTracking() {
        return mRegistration != null && mRace != null;
    }

    public void setTargetListener(TargetDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks from the Go and Drop buttons, set through setTargetListener; each call is skipped
     * when no listener is set.
     */
    public interface TargetDialogListener {
        void onTargetSet();
        void onTargetDropped();
    }

}

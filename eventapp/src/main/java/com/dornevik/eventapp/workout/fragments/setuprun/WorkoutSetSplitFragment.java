/*
 * Lets the user pick the split interval of the run table, three options by time and three by
 * distance, and rebuilds the interval table when the choice changes. onCreateView takes the
 * IntervalCalculator from the app's run data, wires one shared touch listener to all six options
 * and marks the option that matches the stored interval title. A touch end passes type, value and
 * title to selectInterval, which resets the calculator and starts RebuildTableTask to replay the
 * saved data points and split markers off the main thread. The calculator's isRebuilding flag is
 * true from selectInterval until the task's onPostExecute.
 */
package com.dornevik.eventapp.workout.fragments.setuprun;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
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
import com.dornevik.eventapp.workout.tracking.DataPoint;
import com.dornevik.eventapp.workout.tracking.DataPointSafe;
import com.dornevik.eventapp.workout.tracking.IntervalBucket;
import com.dornevik.eventapp.workout.tracking.IntervalCalculator;

import java.util.List;
import java.util.Locale;

public class WorkoutSetSplitFragment extends Fragment {

    private EventApp mApp;
    private IntervalCalculator intervalCalculator;
    private View oneMin;
    private View fiveMin;
    private View tenMin;
    private View halfKm;
    private View oneKm;
    private View fiveKm;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Activity activity = getActivity();
        if (activity != null)
            mApp = (EventApp) activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.workout_select_target_split_fragment, container, false);

        // Depends on mApp being set in onAttach. The calculator kept here is the one that
        // selectInterval and the rebuild task change.
        intervalCalculator = mApp.getRunData().getIntervalCalculator();

        setSplitsSelectors(v);

        // Only the distance labels change for English, and the time labels keep the layout's text.
        if (Locale.getDefault().getLanguage().equals("en")) {
            TextView distanceSmall = v.findViewById(R.id.text_view_distance_small);
            distanceSmall.setText("500 yd");
            TextView distanceMedium = v.findViewById(R.id.text_view_distance_meidum);
            distanceMedium.setText("1 mi");
            TextView distanceBig = v.findViewById(R.id.text_view_distance_big);
            distanceBig.setText("5 mi");
        }

        // Time titles must match exactly, while each distance option accepts its metric or
        // imperial title. For example, a stored "1km" still marks the middle distance option under
        // an English locale. If the title matches none of the six, no option is marked.
        String prevInterval = BaseAppSettings.get().getInterval();
        if (BaseAppSettings.get().getInterval().equals("1min")) {
            oneMin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ((View) oneMin.getParent()).findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
        } else if (BaseAppSettings.get().getInterval().equals("5min")) {
            fiveMin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ((View) fiveMin.getParent()).findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
        } else if (BaseAppSettings.get().getInterval().equals("10min")) {
            tenMin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ((View) tenMin.getParent()).findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
        } else if (prevInterval.equals("500m") || prevInterval.equals("500yd")) {
            halfKm.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ((View) halfKm.getParent()).findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
        } else if (prevInterval.equals("1km") || prevInterval.equals("1mi")) {
            oneKm.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ((View) oneKm.getParent()).findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
        } else if (prevInterval.equals("5km") || prevInterval.equals("5mi")) {
            fiveKm.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ((View) fiveKm.getParent()).findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Sets the OnTouchListener on all six split options
     */
    private void setSplitsSelectors(View view) {
        oneMin = view.findViewById(R.id.workout_select_target_split_minute);
        fiveMin = view.findViewById(R.id.workout_select_target_split_5_minutes);
        tenMin = view.findViewById(R.id.workout_select_target_split_10_minutes);
        halfKm = view.findViewById(R.id.workout_select_target_split_500_meters);
        oneKm = view.findViewById(R.id.workout_select_target_split_1000_meters);
        fiveKm = view.findViewById(R.id.workout_select_target_split_5000_meters);

        View.OnTouchListener touch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only a finished touch changes the split. Returning true for the other actions
                // keeps the gesture's events, including ACTION_UP, coming here. All six options
                // are cleared before the touched one is revealed, so just one stays marked.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    oneMin.setBackgroundColor(getResources().getColor(R.color.white));
                    ((View) oneMin.getParent()).findViewById(R.id.checkmark).setVisibility(View.GONE);
                    fiveMin.setBackgroundColor(getResources().getColor(R.color.white));
                    ((View) fiveMin.getParent()).findViewById(R.id.checkmark).setVisibility(View.GONE);
                    tenMin.setBackgroundColor(getResources().getColor(R.color.white));
                    ((View) tenMin.getParent()).findViewById(R.id.checkmark).setVisibility(View.GONE);
                    halfKm.setBackgroundColor(getResources().getColor(R.color.white));
                    ((View) halfKm.getParent()).findViewById(R.id.checkmark).setVisibility(View.GONE);
                    oneKm.setBackgroundColor(getResources().getColor(R.color.white));
                    ((View) oneKm.getParent()).findViewById(R.id.checkmark).setVisibility(View.GONE);
                    fiveKm.setBackgroundColor(getResources().getColor(R.color.white));
                    ((View) fiveKm.getParent()).findViewById(R.id.checkmark).setVisibility(View.GONE);

                    AnimationHelper.animateRevealColorFromCoordinates(view,
                            Math.round(event.getX()), Math.round(event.getY()),
                            R.id.checkmark,
                            getResources().getColor(R.color.colorPrimary));

                    // Only the language is compared, so any English locale uses the imperial
                    // titles and values below.
                    final boolean ENGLISH = Locale.getDefault().getLanguage().equals("en");
                    final String IMPERIAL500 = "500yd";
                    final String METRIC500 = "500m";
                    final String IMPERIAL1MILE = "1mi";
                    final String METRIC1KM = "1km";
                    final String IMPERIAL5MILE = "5mi";
                    final String METRIC5KM = "5km";

                    final String KMSPLUS500M = ENGLISH ? IMPERIAL500 : METRIC500;
                    final String KMSPLUS1KM = ENGLISH ? IMPERIAL1MILE : METRIC1KM;
                    final String KMSPLUS5KM = ENGLISH ? IMPERIAL5MILE : METRIC5KM;

                    // These are the interval values handed to the calculator for each distance
                    // option. Under English the 500yd, 1mi and 5mi options pass 457, 1609 and
                    // 8047; otherwise 500, 1000 and 5000 go with 500m, 1km and 5km.
                    final int m500 = ENGLISH ? 457 : 500;
                    final int m1000 = ENGLISH ? 1609 : 1000;
                    final int m5000 = ENGLISH ? 8047 : 5000;

                    // interval type 0 = time, 1 = distance
                    switch (view.getId()) {
                        case (R.id.workout_select_target_split_minute):
                            selectInterval(0, 60, "1min");
                            break;
                        case (R.id.workout_select_target_split_5_minutes):
                            selectInterval(0, 300, "5min");
                            break;
                        case (R.id.workout_select_target_split_10_minutes):
                            selectInterval(0, 600, "10min");
                            break;
                        case (R.id.workout_select_target_split_500_meters):
                            selectInterval(1, m500,
                                    KMSPLUS500M);
                            break;
                        case (R.id.workout_select_target_split_1000_meters):
                            selectInterval(1, m1000,
                                    KMSPLUS1KM);
                            break;
                        case (R.id.workout_select_target_split_5000_meters):
                            selectInterval(1, m5000,
                                    KMSPLUS5KM);
                            break;
                    }
                    // Sets the "reloadsplits" flag in the "asd" preferences after every finished
                    // touch, even when selectInterval returned early because the choice was
                    // unchanged.
                    getActivity().getSharedPreferences("asd", Context.MODE_PRIVATE)
                            .edit().putBoolean("reloadsplits", true)
                            .apply();
                    return false;
                } else {
                    return true;
                }
            }
        };

        oneMin.setOnTouchListener(touch);
        fiveMin.setOnTouchListener(touch);
        tenMin.setOnTouchListener(touch);
        halfKm.setOnTouchListener(touch);
        oneKm.setOnTouchListener(touch);
        fiveKm.setOnTouchListener(touch);
    }

    /**
     * Select a new interval and rebuild the table
     */
    private void selectInterval(int newintervaltype, int newintervalvalue, String title) {
        // Re-selecting the current type and value does nothing, so the stored title is left as it
        // is.
        if (newintervaltype == intervalCalculator.getIntervalType() && newintervalvalue == intervalCalculator.getIntervalValue())
            return;

        // The flag is raised before any state changes and is cleared only in RebuildTableTask's
        // onPostExecute.
        intervalCalculator.isRebuilding = true;
        // The type is switched before prevCheckpoint is set. The checkpoint is then taken from the
        // run's current time for time intervals or from its current distance for distance
        // intervals, matching the new type.
        switchToIntervalType(newintervaltype);

        if (newintervaltype == 0)
            intervalCalculator.getState().prevCheckpoint = mApp.getRunData().getRunningTime();
        else
            intervalCalculator.getState().prevCheckpoint = mApp.getRunData().getDistance();

        //kies nieuwe interval
        BaseAppSettings.get().setInterval(title);
        intervalCalculator.setIntervalValue(newintervalvalue);

        //herbouw tabel op achtergrond
        new RebuildTableTask().execute();
    }

    /**
     * Rebuild the table
     */
    private void rebuildTable() {

        intervalCalculator.clear(true);

        List<DataPoint> lijst = DataPointSafe.getCopyOfDataPoints();
        List<IntervalBucket> tussentijden = DataPointSafe.getCopyOfTussentijden();

        // Index of the next split marker to inject. It only moves forward, merging the markers
        // into the replay by time.
        int crtSemiManualMarkerIndex = 0;

        for (DataPoint dp : lijst) {

            //check of er semi-manual markers waren die de rondetijd/afstand hebben beinvloed
            while (crtSemiManualMarkerIndex < tussentijden.size() && tussentijden.get(crtSemiManualMarkerIndex).startTime < dp.tijdInSecondes) {
                //injecteer alsof dit tussentijden zouden zijn
                DataPointSafe.injectTussentijdInIntervalList(tussentijden.get(crtSemiManualMarkerIndex));
                crtSemiManualMarkerIndex++;
            }

            intervalCalculator.updateTable(dp, true);
        }
    }

    private void switchToIntervalType(int newintervaltype) {
        // When the run has an Inschrijving with Oefeningen, those exercises are loaded into the
        // calculator as intervals before the new type is set; otherwise only the type changes.
        if (mApp.getRunData().hasInschrijving() && mApp.getRunData().getInschrijving().hasOefeningen()) {
            intervalCalculator.initOefeningenAlsIntervallen(mApp.getRunData().getInschrijving().Oefeningen, true);
        }

        intervalCalculator.setIntervalType(newintervaltype);
    }

    /**
     * Asynctask that rebuilds the whole table
     */
    private class RebuildTableTask extends AsyncTask {

        /**
         * doInBackground runs off the main thread, so all of rebuildTable's calculator updates
         * happen there.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            rebuildTable();
            return true;
        }

        @Override
        protected void onPostExecute(Object o) {
            // onPostExecute runs on the main thread after doInBackground finishes, which ends the
            // rebuilding period started in selectInterval.
            intervalCalculator.isRebuilding = false;
            super.onPostExecute(o);
        }
    }
}

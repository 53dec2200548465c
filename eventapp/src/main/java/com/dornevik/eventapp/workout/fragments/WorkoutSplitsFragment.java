/*
 * Shows workout splits in a RecyclerView. When the run's registration has exercises it uses an
 * exercise adapter; otherwise it uses an interval table. The interval preference is turned into a
 * type (0 time, 1 distance) and a value, and both are handed to the IntervalCalculator shared
 * through RunData. handlerIntervallen is registered with that calculator, so the calculator's
 * posted messages mutate the interval and exercise lists and refresh the views on this handler's
 * thread. Choosing another exercise goes through a confirmation dialog and then rewrites the
 * calculator's exercise state from the current run data. Views and the calculator are set in
 * onCreateView, and the other methods rely on them.
 */
package com.dornevik.eventapp.workout.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.ui.SimpleDividerItemDecoration;
import com.dornevik.eventapp.ui.adapters.IntervalOefeningAdapter;
import com.dornevik.eventapp.ui.adapters.IntervalTableAdapter;
import com.dornevik.eventapp.workout.tracking.DataPointSafe;
import com.dornevik.eventapp.workout.tracking.IntervalBucket;
import com.dornevik.eventapp.workout.tracking.IntervalCalculator;
import com.dornevik.eventapp.workout.tracking.RunData;

import timber.log.Timber;

public class WorkoutSplitsFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private LinearLayout pnlHeader;
    private LinearLayout pnlOefeningHeader;
    private TextView lblEmpty;
    private RecyclerView.Adapter adapter;
    private IntervalCalculator intervalCalculator;
    private TextView lblPrimary;
    private TextView lblSecondary;
    private ProgressDialog progress;

    // interval type: 0 = time, 1 = distance
    private int intervalTypeFromSettings = 1;
    /**
     * Seconds when the type is time, meters when it is distance. Until the settings are read, the
     * defaults give 1000 m distance splits.
     */
    private int intervalValueFromSettings = 1000;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.workout_splits_fragment, container, false);

        AnalyticsWrapper.INSTANCE.reportStartScreen(getActivity(), getString(R.string.analytics_screen_activity_split));

        mRecyclerView = (RecyclerView) v.findViewById(R.id.activitySplitTable);
        lblEmpty = (TextView) v.findViewById(R.id.lblEmpty);

        lblPrimary = (TextView) v.findViewById(R.id.primary);
        lblSecondary = (TextView) v.findViewById(R.id.secondary);

        pnlHeader = (LinearLayout) v.findViewById(R.id.pnlHeader);
        pnlOefeningHeader = (LinearLayout) v.findViewById(R.id.pnlOefeningHeader);

        intervalCalculator = EventApp.getApp().getRunData().getIntervalCalculator();
        // The calculator now sends its list changes to this fragment's handler; onDestroy removes
        // the handler again.
        intervalCalculator.setHandler(handlerIntervallen);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter may still be null here; switchToDefaultIntervalType below installs the real
        // one.
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));

        // The settings must be loaded first so the switch that follows uses the stored type and
        // value, not the defaults.
        loadSelectedIntervalStateFromSettings();
        switchToDefaultIntervalType();

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Detaches the handler so the calculator no longer posts messages into a destroyed
        // fragment.
        if (intervalCalculator != null) {
            intervalCalculator.setHandler(null);
        }
	}

    @Override
    public void onResume() {
        super.onResume();

        if (intervalCalculator == null) {
            this.intervalCalculator = EventApp.getApp().getRunData().getIntervalCalculator();
        }
    }

    /**
     * Does nothing unless the exercise adapter is showing and a run is in progress. index refers
     * to DataPointSafe.getOefeningen().
     */
    public void springNaarOefening(final int index) {
        RunData runData = EventApp.getApp().getRunData();

        if (adapter instanceof IntervalOefeningAdapter && runData.isRunning()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The message text is the prefix string plus the exercise name, with a closing quote
            // and question mark added.
            builder.setTitle(getString(R.string.activity_split_change_exercise_dialog_title))
                    .setMessage(getString(R.string.activity_split_change_exercise_dialog_message) + DataPointSafe.getOefeningen().get(index).oefeningName + "\"?")
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.yes),
                            (dialogInterface, i) -> {
                                switchIntervalSelected(index);
                                dialogInterface.dismiss();
                            })
                    .setNegativeButton(getString(R.string.cancel),
                            (dialogInterface, i) -> dialogInterface.cancel());
            builder.create().show();
        }
    }


    private void showProgressDialog() {
        // Dismisses any earlier dialog first, so the field tracks at most one.
        hideProgressDialog();
        try {
            progress = ProgressDialog.show(getActivity(),
                    getString(R.string.activity_split_calculating_dialog_title), getString(R.string.activity_split_calculating_dialog_message));
        } catch (WindowManager.BadTokenException e) {
            Timber.d("BadTokenException! " + e.getMessage());
        }
    }

    private void hideProgressDialog() {
        Timber.d("hideProgressDialog called.");
        if (progress != null) {
            try {
                progress.dismiss();
            }catch (Exception ex){
                Timber.e(ex);
            }

            // Cleared even if dismiss threw, so later calls do not try to dismiss the same dialog
            // again.
            progress = null;
        }

    }


    private void switchIntervalSelected(int index) {
        RunData runData = EventApp.getApp().getRunData();
        IntervalBucket selectedBucket = DataPointSafe.getOefeningen().get(index);
        selectedBucket.active = true;
        // Offset is the bucket start minus the current running time; for example, a start of 120
        // with a running time of 300 gives -180. The cast truncates.
        runData.oefeningCorrectieOffsetTime = (int)(selectedBucket.startTime - runData.getRunningTime());
        // The old exercise is deselected before the current distance, time and speed are written
        // as the exercise state's previous values.
        intervalCalculator.deselectCurrentOefening();
        intervalCalculator.getOefeningenState().prevDistance = runData.getDistance();
        intervalCalculator.getOefeningenState().prevTime = runData.getRunningTime();
        intervalCalculator.getOefeningenState().prevSpeed = runData.getSpeed();
    }

	private void loadSelectedIntervalStateFromSettings(){
		// A value that matches none of the branches leaves the current type and value unchanged.
		String preferenceValue = BaseAppSettings.get().getInterval();

        if (preferenceValue.equals("1min")){
            intervalTypeFromSettings = 0;
            intervalValueFromSettings = 60;
        }
        else if (preferenceValue.equals("5min")){
            intervalTypeFromSettings = 0;
            intervalValueFromSettings = 5 * 60;
        }
        else if (preferenceValue.equals("500m")){
            intervalTypeFromSettings = 1;
            intervalValueFromSettings = 500;
        }
        else if (preferenceValue.equals("1km")){
            intervalTypeFromSettings = 1;
            intervalValueFromSettings = 1000;
        }
        else if (preferenceValue.equals("5km")){
            intervalTypeFromSettings = 1;
            intervalValueFromSettings = 5000;
        }
        else if (preferenceValue.equals("10km")){
            intervalTypeFromSettings = 1;
            intervalValueFromSettings = 10000;
        }
        else if (preferenceValue.equals("500yd")){
            intervalTypeFromSettings = 1;
            // Converts 500 yards to meters by dividing by yards per meter: 500 / 1.0936133 ≈
            // 457.2, truncated to 457.
            intervalValueFromSettings = (int)(500d / 1.0936133d);
        }
        else if (preferenceValue.equals("1mi")){
            intervalTypeFromSettings = 1;
            // One mile is taken as 1609 meters.
            intervalValueFromSettings = (int)(1d * 1609d);
        }
        else if (preferenceValue.equals("5mi")){
            intervalTypeFromSettings = 1;
            // Five miles are stored as 8046 meters, not 5 × 1609 = 8045.
            intervalValueFromSettings = 8046;
        }
	}

	public void clearAndRemoveAllSessionData() {
        // Returns quietly when the fragment is not attached, because the views and calculator may
        // not exist.
        if (!isAdded()){
            return;
        }
		Timber.d("clearAndRemoveAllSessionData called");
        intervalCalculator.clear(true);
        adapter.notifyDataSetChanged();

        // After clearing, the settings' value and type are applied again.
        switchToDefaultIntervalType();
	}

	public void prepareTraining() {
        Timber.d("prepareTraining called");
        // The calculator is cleared and reinitialised only for a registration with exercises; the
        // labels are refreshed in every case.
        if (EventApp.getApp() != null && EventApp.getApp().getRunData().hasInschrijving() && EventApp.getApp().getRunData().getInschrijving().hasOefeningen()) {
            intervalCalculator.clear();
            switchToIntervalType(intervalTypeFromSettings);
        }

        updateUiLabels();
	}
	
	private void switchToDefaultIntervalType() {
		// Only this path sets the interval value; switchToIntervalType changes just the type.
		intervalCalculator.setIntervalValue(intervalValueFromSettings);

        switchToIntervalType(intervalTypeFromSettings);
	}

    private void switchToIntervalType(int intervalType) {
        Timber.d("switchToIntervalType called: " + intervalType);
        if (EventApp.getApp().getRunData().hasInschrijving() && EventApp.getApp().getRunData().getInschrijving().hasOefeningen()) {
            // A new adapter is built only when the kind of list changes; otherwise the existing
            // one is reused.
            if (!(adapter instanceof IntervalOefeningAdapter)) {
                Timber.d("switching adapter to Oefeningen");
                IntervalOefeningAdapter theAdapter = new IntervalOefeningAdapter(EventApp.getApp(), getContext(), DataPointSafe.getOefeningen());
                adapter = theAdapter;
                mRecyclerView.setAdapter(theAdapter);
            }

            // On every switch, the registration's exercises are loaded into the calculator as
            // intervals.
            intervalCalculator.initOefeningenAlsIntervallen(EventApp.getApp().getRunData().getInschrijving().Oefeningen, true);
            adapter.notifyDataSetChanged();
        } else {
            if (!(adapter instanceof IntervalTableAdapter)) {
                Timber.d("switching adapter to Intervallen");
                IntervalTableAdapter theAdapter = new IntervalTableAdapter(getContext(), DataPointSafe.getIntervals());
                adapter = theAdapter;
                mRecyclerView.setAdapter(theAdapter);
            }

            ((IntervalTableAdapter) adapter).toggle(intervalType);

            if (intervalType == 1) {
                lblPrimary.setText(getString(R.string.distance));
                lblSecondary.setText(getString(R.string.time));
            } else {
                lblPrimary.setText(getString(R.string.time));
                lblSecondary.setText(getString(R.string.distance));
            }
            adapter.notifyDataSetChanged();
        }

        // The type reaches the calculator on both paths, after the adapter has been settled.
        intervalCalculator.setIntervalType(intervalType);
        updateUiLabels();
    }

    private void updateUiLabels() {
        // With exercises, the exercise header replaces the interval header. Otherwise the header
        // views are null-checked before use.
        if (EventApp.getApp() != null && EventApp.getApp().getRunData().hasInschrijving() && EventApp.getApp().getRunData().getInschrijving().hasOefeningen()) {
            pnlHeader.setVisibility(View.GONE);
            pnlOefeningHeader.setVisibility(View.VISIBLE);

            lblEmpty.setVisibility(View.GONE);
        } else if (pnlOefeningHeader != null && lblEmpty != null) {
            pnlOefeningHeader.setVisibility(View.GONE);

            // The empty label shows when no intervals exist yet; otherwise the interval header
            // shows.
            if (DataPointSafe.getIntervalSize() == 0) {
                lblEmpty.setVisibility(View.VISIBLE);
                pnlHeader.setVisibility(View.GONE);
            } else {
                lblEmpty.setVisibility(View.GONE);
                pnlHeader.setVisibility(View.VISIBLE);
            }
        }
    }

	private void scrollMyListViewToBottom() {
		if (adapter instanceof IntervalTableAdapter) {
			mRecyclerView.post(new Runnable() {
				@Override
				public void run() {
				    // The scroll runs after the current message is handled, and only when there is
				    // more than one row.
				    if (adapter.getItemCount() > 1) {
                        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
				}
			});
		}
	}


	// Messages posted by the IntervalCalculator to be handled on the UI thread
	final Handler handlerIntervallen = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cases 1–4 and 8 make the calculator apply its list changes on this thread, where the
			// adapter reads those lists. Cases 3, 4 and 8 carry an IntervalBucket in obj. Other
			// values are ignored.
			switch (msg.what) {
                case 1: // clear intervals
                    intervalCalculator.doClearIntervalList(); break;
                case 2: // clear exercises
                    intervalCalculator.doClearOefeningenList(); break;
				case 3: // add interval
                    intervalCalculator.doAddInterval((IntervalBucket) msg.obj); break;
                case 4: // add exercise
                    intervalCalculator.doAddOefening((IntervalBucket) msg.obj); break;
				case 5: // refresh list
					adapter.notifyDataSetChanged();
					break;
				case 6: // refresh labels and list
                    updateUiLabels();
                    adapter.notifyDataSetChanged();
					break;
				case 7: // scroll to bottom
					scrollMyListViewToBottom();
					break;
                case 8: // add split time
                    intervalCalculator.doAddTussentijd((IntervalBucket) msg.obj);
                    break;
			}
		};
	};

}

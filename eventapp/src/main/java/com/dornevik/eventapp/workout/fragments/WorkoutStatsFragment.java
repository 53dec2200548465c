/*
 * Shows live workout statistics as either a bar chart or a target sub-fragment, depending on
 * whether the run data has an inschrijving. Once the view exists, a handler refreshes the display
 * every two seconds until the view is destroyed. Each resume picks a target fragment from the
 * inschrijving's oefeningen and doel value. It then hands that fragment to the host activity to
 * place in the target container.
 */
package com.dornevik.eventapp.workout.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.ActivityListener;
import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.databinding.WorkoutStatsFragmentBinding;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.ui.chart.MPAndroidChartWrapper;
import com.dornevik.eventapp.workout.WorkoutViewModel;
import com.dornevik.eventapp.workout.fragments.target.BarChartTargetFragment;
import com.dornevik.eventapp.workout.fragments.target.CountdownAdvancedTargetFragment;
import com.dornevik.eventapp.workout.fragments.target.CountdownSimpleTargetFragment;
import com.dornevik.eventapp.workout.fragments.target.TargetBaseFragment;
import com.dornevik.eventapp.workout.fragments.target.TrainingPlanTargetFragment;
import com.dornevik.eventapp.workout.tracking.RunData;

public class WorkoutStatsFragment extends Fragment {
    private BarChart mBarChart;
    private FrameLayout mTargetContainer;
    /**
     * Set only by createTargetFragment; if no branch there matches, the fragment from an earlier
     * resume is kept and reused.
     */
    private TargetBaseFragment mTargetFragment;

    private ActivityListener activityListener;
    /**
     * Kept in a field so onDestroyView can cancel the repeating refresh posted in onViewCreated.
     */
    private Handler mHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActivityListener, or this cast throws on attach.
        this.activityListener = (ActivityListener) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activityListener = null;
    }

    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            // A null token removes every pending callback, which ends the self-reposting refresh
            // loop before the chart and container views go away.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState) {
        final WorkoutStatsFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.workout_stats_fragment, container, false);
        binding.setWorkoutViewModel(WorkoutViewModel.INSTANCE);

        return binding.getRoot();
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBarChart = view.findViewById(R.id.workout_stats_fragment_barchart);
		MPAndroidChartWrapper.setupWorkoutDetailChart(mBarChart);
        mTargetContainer = view.findViewById(R.id.target_container);

		// The no-argument constructor binds to the calling thread's looper, here the main thread,
		// so updateDisplay runs where views may be touched.
		final Handler handler = new Handler();
		mHandler = handler;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateDisplay();
				// Reposting itself keeps the loop going; it ends only when onDestroyView removes
				// it.
				handler.postDelayed(this, 2000); // run it after two seconds again.
			}
		}, 2000);

        // The first delayed run comes after two seconds, so this call fills the screen right away.
        updateDisplay();

        view.findViewById(R.id.btnReturnToLiveTracking).setOnClickListener(v -> {
            // Looks up the participant claimed for the current event, then that participant's
            // registration, and opens its detail screen.
            String bibNumber = BibClaimManager.INSTANCE.getParticipantExternalId(getContext(), EventApp.getApp().getEventId());
            Registration registration = EventApp.getApp().getLiveTrackingManager().getRegistrationByExternalId(bibNumber);
            MainActivity.Companion.startParticipantDetailFragment(getActivity(), registration);
        });
	}

	@Override
	public void onResume() {
		BaseAppSettings.get().ensureReadSettings();

        // A new target fragment is built on every resume and is only installed if the activity
        // exists and a fragment was chosen.
        createTargetFragment();
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            if (mTargetFragment != null) {
                activityListener.replaceFragment(R.id.target_container, mTargetFragment, false);
            }
        }
		super.onResume();
	}

	public void updateDisplay() {
        // Guards against refresh ticks arriving while the fragment is not added to an activity.
        if (!isAdded()){
            return;
        }

        RunData runData = EventApp.getApp().getRunData();

		// The container and the chart are shown exclusively: with an inschrijving the target
		// container is visible and the chart is gone, and without one the reverse.
		mTargetContainer.setVisibility(runData.hasInschrijving() ? View.VISIBLE : View.GONE);
		mBarChart.setVisibility(runData.hasInschrijving() ? View.GONE : View.VISIBLE);

		// Chart data is refreshed on every tick, even while the chart is hidden.
		MPAndroidChartWrapper.setBarChartData(EventApp.getApp(), mBarChart, 1);
	}

	private void createTargetFragment() {
        RunData runData = EventApp.getApp().getRunData();

        // Oefeningen take precedence over doel. For example, doel 2 without oefeningen gives
        // CountdownSimpleTargetFragment, doel 0 gives the advanced countdown, and doel 3 gives the
        // bar chart.
        if (runData.hasInschrijving() && runData.getInschrijving().hasOefeningen()) {
            mTargetFragment = new TrainingPlanTargetFragment();
        } else if ((runData.getInschrijving() != null) &&
                ((runData.getInschrijving().getDoel() == 1)
                        || (runData.getInschrijving().getDoel() == 2)
                        || (runData.getInschrijving().getDoel() == 4))) {
            mTargetFragment = new CountdownSimpleTargetFragment();
        } else if ((runData.getInschrijving() != null) &&
                ((runData.getInschrijving().getDoel() == 0))) {
            mTargetFragment = new CountdownAdvancedTargetFragment();
        } else if ((runData.getInschrijving() != null) &&
                ((runData.getInschrijving().getDoel() == 3))) {
            mTargetFragment = new BarChartTargetFragment();
		}
	}

	/**
	 * Clears the chart's data. Does nothing if the view has not been created yet.
	 */
	public void reset() {
        if (mBarChart != null) {
            mBarChart.clear();
        }
	}
}

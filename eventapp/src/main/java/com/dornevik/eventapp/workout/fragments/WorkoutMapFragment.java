/*
 * Wraps an ActivityMapView in a fragment and forwards lifecycle callbacks and workout commands to
 * it. onCreateView inflates a data-bound layout tied to the shared WorkoutViewModel, and
 * onViewCreated then finds and sets up the map view. Until onViewCreated runs, mMapView is null,
 * which is why most forwarding methods check it first. createMapPin posts its work to the main
 * thread, so it can be called from other threads.
 */
package com.dornevik.eventapp.workout.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.databinding.WorkoutMapFragmentBinding;
import com.dornevik.eventapp.ui.maps.ActivityMapView;
import com.dornevik.eventapp.util.converters.DpConverter;
import com.dornevik.eventapp.workout.WorkoutViewModel;
import com.dornevik.eventapp.workout.tracking.IntervalBucket;

public class WorkoutMapFragment extends Fragment {

    /**
     * Set in onViewCreated and used by every forwarding method, so it lives only as long as the
     * fragment's view.
     */
    private ActivityMapView mMapView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final WorkoutMapFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.workout_map_fragment, container, false);

        AnalyticsWrapper.INSTANCE.reportStartScreen(getActivity(), getString(R.string.analytics_screen_activity_map));

        binding.setWorkoutViewModel(WorkoutViewModel.INSTANCE);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMapView = (ActivityMapView) view.findViewById(R.id.activity_map_view);
        // The saved state goes to create before init runs, in the same order MapView-style
        // lifecycles expect.
        mMapView.create(savedInstanceState);
        mMapView.init(EventApp.getApp(), null);

        mMapView.getMapView().getMapAsync(map -> {
            if (map != null) {
                // Padding moves the map's visible region inward by 80 dp at the top and 50 dp at
                // the bottom. If no map is delivered, the null check leaves the padding unset.
                map.setPadding(0, DpConverter.dpToPx(80), 0, DpConverter.dpToPx(50));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.pause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        mMapView.lowMemory();
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        mMapView.resume();
        super.onResume();
    }

    public void clearAndRemoveAllSessionData() {
        if (mMapView != null) {
            mMapView.clearAndRemoveAllSessionData();
        }
    }

    public void prepareTraining() {
        if (mMapView != null) {
            mMapView.prepareTraining();
        }
    }

    public void updateDisplay() {
        if (mMapView != null) {
            mMapView.updateDisplay();
        }
    }

    public void createMapPin(final IntervalBucket bucket) {
        // The pin is created later on the main looper, not before this method returns, so callers
        // on worker threads do not touch the view directly.
        Handler handler = new Handler(getContext().getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mMapView.createMapPin(bucket);
            }
        });

    }
}

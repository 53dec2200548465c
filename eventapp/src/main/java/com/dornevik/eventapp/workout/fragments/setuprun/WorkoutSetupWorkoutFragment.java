package com.dornevik.eventapp.workout.fragments.setuprun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.ui.adapters.WorkoutSelectTargetAdapter;
import com.dornevik.eventapp.workout.WorkoutActivity;

public class WorkoutSetupWorkoutFragment extends Fragment {

        private WorkoutSelectTargetAdapter mAdapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.workout_setup_workout_fragment, container, false);

                AnalyticsWrapper.INSTANCE.reportStartScreen(getActivity(), "Activity - select target");
                final BaseActivity activity = (BaseActivity)getActivity();
                if (activity != null) {
                        activity.replaceFragment(R.id.workout_select_target_split_container, new WorkoutSetSplitFragment(), false);
                        activity.replaceFragment(R.id.workout_setup_workout_speed, new WorkoutSetSpeedSettingFragment(), false);
                        if(activity instanceof WorkoutActivity)
                                view.findViewById(R.id.workout_setup_workout_start_training).setVisibility(View.GONE);
                        else
                                view.findViewById(R.id.workout_setup_workout_start_training).setVisibility(View.VISIBLE);
                }

                view.findViewById(R.id.workout_setup_workout_start_training).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                startActivity(new Intent(getContext(), WorkoutActivity.class));
                        }
                });

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                // Scroll back to the top once the child fragments are laid out
                                View v = getView();
                                if (v != null) {
                                        v.scrollTo(0, 0);
                                }
                        }
                }, 500);

                return view;
        }

        public class targetViewProperties {
                public String mName;
                public int mImageResourceId;
                private int mTargetId;

                public targetViewProperties(String mName, int mImageResourceId, int targetId) {
                        this.mName = mName;
                        this.mImageResourceId = mImageResourceId;
                        this.mTargetId = targetId;
                }

                public int getTargetId() {
                        return mTargetId;
                }

                public String getName() {
                        return mName;
                }

                public int getImageResourceId() {
                        return mImageResourceId;
                }
        }
}

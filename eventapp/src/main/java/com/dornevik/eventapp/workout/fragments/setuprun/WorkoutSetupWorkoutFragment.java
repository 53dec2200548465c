/*
 * Builds the workout setup screen. It reports the screen to analytics and fills a LinearLayout
 * with one clickable row per target, taken from an adapter; each click opens a target dialog.
 * Through the host BaseActivity it places the split and speed setting fragments into their
 * containers. The start-training button is shown only when the host is not a WorkoutActivity, and
 * a delayed task scrolls the view back to the top.
 */
package com.dornevik.eventapp.workout.fragments.setuprun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.ui.adapters.WorkoutSelectTargetAdapter;
import com.dornevik.eventapp.workout.WorkoutActivity;

import java.util.ArrayList;
import java.util.List;

public class WorkoutSetupWorkoutFragment extends Fragment {

        /**
         * Recreated on every onCreateView from getTargets, so it always holds the five targets in
         * the order they are added there.
         */
        private WorkoutSelectTargetAdapter mAdapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.workout_setup_workout_fragment, container, false);

                AnalyticsWrapper.INSTANCE.reportStartScreen(getActivity(), "Activity - select target");

                // the targets to choose from, each opening its dialog
                mAdapter = new WorkoutSelectTargetAdapter(getContext(), getTargets());
                final LinearLayout targets = view.findViewById(R.id.workout_setup_workout_targets);
                // Each row is a fresh view from the adapter (null convertView) appended straight
                // to the LinearLayout, so no row is recycled and the layout ends up with
                // getCount() children.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                        // Copied into a final local before the lambda so each row passes its own
                        // id, for example the second row opens the dialog with target 1.
                        final int target = mAdapter.getItem(i).getTargetId();
                        View row = mAdapter.getView(i, null, targets);
                        row.setOnClickListener(v -> showSetTargetDialog(target));
                        targets.addView(row);
                }
                // The host must be a BaseActivity or this cast throws; when no activity is
                // attached, the child fragments are not placed and the button keeps its layout
                // visibility.
                final BaseActivity activity = (BaseActivity)getActivity();
                if (activity != null) {
                        activity.replaceFragment(R.id.workout_select_target_split_container, new WorkoutSetSplitFragment(), false);
                        activity.replaceFragment(R.id.workout_setup_workout_speed, new WorkoutSetSpeedSettingFragment(), false);
                        // Inside WorkoutActivity the button is hidden, since its click would start
                        // that same activity.
                        if(activity instanceof WorkoutActivity)
                                view.findViewById(R.id.workout_setup_workout_start_training).setVisibility(View.GONE);
                        else
                                view.findViewById(R.id.workout_setup_workout_start_training).setVisibility(View.VISIBLE);
                }

                // The listener is attached whatever the visibility, so it only matters when the
                // button was left visible.
                view.findViewById(R.id.workout_setup_workout_start_training).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                startActivity(new Intent(getContext(), WorkoutActivity.class));
                        }
                });

                // The runnable fires 500 ms later on the thread that created the Handler; getView
                // is null if the view was destroyed meanwhile, and then nothing scrolls.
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

        // target types: 0 = distance in a time, 1 = distance, 2 = time, 3 = speed, 4 = kcal
        private List<targetViewProperties> getTargets() {
                List<targetViewProperties> targets = new ArrayList<>();
                targets.add(new targetViewProperties(getString(R.string.workout_target_distance_in_time), R.drawable.workout_tab_timer, 0));
                targets.add(new targetViewProperties(getString(R.string.workout_target_distance), R.drawable.workout_tab_location, 1));
                targets.add(new targetViewProperties(getString(R.string.workout_target_time), R.drawable.workout_tab_timer, 2));
                targets.add(new targetViewProperties(getString(R.string.workout_target_speed), R.drawable.workout_tab_list, 3));
                targets.add(new targetViewProperties(getString(R.string.workout_target_kcal), R.drawable.workout_tab_more, 4));
                return targets;
        }

        /**
         * The host activity is set as result listener only when it implements
         * TargetDialogListener; otherwise the dialog is shown with no listener set here.
         */
        private void showSetTargetDialog(int target) {
                WorkoutSetTargetDialogFragment dialog = WorkoutSetTargetDialogFragment.newInstance(getActivity(), target);
                if (getActivity() instanceof WorkoutSetTargetDialogFragment.TargetDialogListener) {
                        dialog.setTargetListener((WorkoutSetTargetDialogFragment.TargetDialogListener) getActivity());
                }
                dialog.show(getParentFragmentManager(), "WorkoutSetTargetDialogFragment");
        }

        /**
         * Display data for one target row: label text, icon drawable id and target id; only the
         * target id is read in this class, to wire the row click.
         */
        public class targetViewProperties {
                public String mName;
                public int mImageResourceId;
                /**
                 * Set only by the constructor, with the numbering listed above getTargets.
                 */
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

/*
 * Lists workout targets, each with a name, an icon loaded through Glide and a history line. It
 * marks the one matching the target saved on the app's current run registration. getView reuses
 * convertView when given, looks up the child views on each call, and tolerates a missing title,
 * history or icon view. For the highlighted row, trySetHistoryText reads that target's stored
 * value from TargetSettingsHelper, formats it by target id, and hides the line when nothing is
 * stored. The highlighted row gets bold text, a primary-dark tint and a visible indicator, while
 * other rows get normal text, a grey tint and an invisible indicator.
 */
package com.dornevik.eventapp.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.util.MathUtils;
import com.dornevik.eventapp.workout.fragments.setuprun.TargetSettingsHelper;
import com.dornevik.eventapp.workout.fragments.setuprun.WorkoutSetupWorkoutFragment;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class WorkoutSelectTargetAdapter extends BaseAdapter {

    private Context context;
    /**
     * A final reference to the caller's list, read live by getCount and getView.
     */
    private final List<WorkoutSetupWorkoutFragment.targetViewProperties> targetList;

    public WorkoutSelectTargetAdapter(Context context, List<WorkoutSetupWorkoutFragment.targetViewProperties> targetList) {
        this.context = context;
        this.targetList = targetList;
    }

    @Override
    public int getCount() {
        return targetList.size();
    }

    @Override
    public WorkoutSetupWorkoutFragment.targetViewProperties getItem(int position) {
        return targetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        TextView title;
        TextView historyText;
        ImageView targetIcon;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's layout_ attributes are not applied and the
            // ListView supplies its own params.
            v = inflater.inflate(R.layout.workout_select_target_list_item, null);
        }

        // Views are looked up on every call, including for reused rows.
        View selectedIndicator = v.findViewById(R.id.workout_select_target_list_item_selected_indicator);
        title = (TextView) v.findViewById(R.id.target_list_textview);
        historyText = (TextView) v.findViewById(R.id.target_list_textview_history);
        targetIcon = (ImageView) v.findViewById(R.id.target_icon);

        if (title != null) {
            title.setText(targetList.get(position).getName());
        }

        if(targetIcon != null) {
            Glide.with(context).load(targetList.get(position).getImageResourceId()).into(targetIcon);
        }

        // highlight the target saved in the current registration
        if ((EventApp.getApp().getRunData() != null) && ((EventApp.getApp().getRunData().getInschrijving() != null)) && (EventApp.getApp().getRunData().getInschrijving().getDoel() == targetList.get(position).getTargetId())) {

            // Reached only when the run data and its registration exist and the registration's
            // doel equals this row's target id; only then is the history text filled in.
            trySetHistoryText(historyText,targetList.get(position).getTargetId());

            if (title != null) {
                title.setTypeface(Typeface.DEFAULT_BOLD);
            }

            if (historyText != null) {
                historyText.setTypeface(Typeface.DEFAULT_BOLD);
                historyText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            }
            selectedIndicator.setVisibility(View.VISIBLE);

            // The icon's colour filter is applied only on API 21 and later, so older devices keep
            // the icon's own colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (targetIcon != null) {
                    targetIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimaryDark));
                }
            }

        } else {
            if (title != null) {
                title.setTypeface(Typeface.DEFAULT);
            }

            if (historyText != null) {
                historyText.setTypeface(Typeface.DEFAULT);
                historyText.setTextColor(context.getResources().getColor(R.color.sportHiveGrey));
            }
            selectedIndicator.setVisibility(View.INVISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (targetIcon != null) {
                    targetIcon.setColorFilter(context.getResources().getColor(R.color.sportHiveGrey));
                }
            }
        }


        return v;
    }

    /**
     * Formats the saved setting for one target id: 1 as a distance, 2 as seconds, 3 as a speed, 4
     * as a rounded number, and 0 as a distance-in-time pair built from the settings of targets 1
     * and 2.
     */
    private void trySetHistoryText(TextView historyText, int target) {
        float targetSetting = TargetSettingsHelper.getTargetSetting(context,target);
        // A non-zero target with a stored value of 0 hides the line and returns; target 0 skips
        // this test and is checked in its own case.
        if((target !=0) && (targetSetting == 0)){
            historyText.setVisibility(View.GONE);
            return;
        }
        switch (target){
            case (1): {
                historyText.setText(RunDataFormatter.getFormattedDistanceInKmOrMile(targetSetting, true, new DecimalFormat("#.##")));
                break;
            }

            case (2):{
                // The float setting is truncated to whole seconds, e.g. 95.7 becomes 95.
                historyText.setText(RunDataFormatter.secondesToDisplay((long)targetSetting, false));
                break;
            }
            case (3):{
                historyText.setText(RunDataFormatter.getFormattedSpeed(targetSetting,true,true));
                break;
            }
            case (4):{
                // Concatenating with an empty string turns the result of MathUtils.round into the
                // label text.
                historyText.setText(MathUtils.round(targetSetting) + "");
                break;
            }
            case (0):{
                float afst = TargetSettingsHelper.getTargetSetting(context,1);
                float tijd = TargetSettingsHelper.getTargetSetting(context,2);
                // Both the distance and the time settings must be non-zero, giving the formatted
                // distance, then ' in ', then the formatted time; otherwise the line is hidden and
                // the method returns early.
                if((afst != 0) && (tijd != 0)){
                    String s = RunDataFormatter.getFormattedDistanceInKmOrMile(afst, true, new DecimalFormat("#.##")) + " in " + RunDataFormatter.secondesToDisplay((long)tijd, false);
                    historyText.setText(s);
                    historyText.setVisibility(View.VISIBLE);
                }
                else{
                    historyText.setVisibility(View.GONE);
                    return;
                }
            }
        }

        // Reached by cases 0 to 4 and by ids with no case; an unmatched non-zero id with a stored
        // value keeps the earlier text but still shows the line.
        historyText.setVisibility(View.VISIBLE);
    }
}

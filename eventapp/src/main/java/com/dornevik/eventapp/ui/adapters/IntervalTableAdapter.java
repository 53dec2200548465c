/*
 * Binds IntervalBucket rows into the workout_split_row layout with two swappable text columns, a
 * speed label and a speed bar. toggle only flips a flag that picks whether time or distance goes
 * in the primary column, so the caller must refresh the list for visible rows to change. The
 * primary column shows bucket.intervalDisplayValue, read as seconds or as a distance depending on
 * that flag. The secondary column shows the other quantity, taken from distanceInBucket or
 * timeInBucket. The speed bar is scaled against a cached maximum that is refreshed only when a
 * faster bucket is bound.
 */
package com.dornevik.eventapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.util.ScreenUtil;
import com.dornevik.eventapp.workout.tracking.IntervalBucket;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;

import java.text.DecimalFormat;
import java.util.LinkedList;

import timber.log.Timber;

public class IntervalTableAdapter extends RecyclerView.Adapter<IntervalTableAdapter.ViewHolder> {

    private final Context mContext;
    private LinkedList<IntervalBucket> dataList;
    /**
     * True until toggle is called with a non-zero state.
     */
    private boolean showTijdFirst = true;
    private double mMaxSpeed;

    public IntervalTableAdapter(final Context context, final LinkedList<IntervalBucket> data)
    {
        mContext = context;
        dataList = data;
    }

    /**
     * If mode is 0: show tijd first
     * else show afstand first
     */
    public void toggle(int toggleState)
    {
        // Any value other than 0, including negatives, selects distance first.
        showTijdFirst = (toggleState == 0);

        String mode = "adapter mode: Tijd first = " + showTijdFirst;
        Timber.i(mode);
    }

    public IntervalTableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.workout_split_row, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    public void onBindViewHolder(ViewHolder holder, int position) {
        double mBarSpeedWidth;
        int mBarSpeedHeight = ScreenUtil.getScreenSize(mContext).x / 3;

        IntervalBucket bucket = dataList.get(position);

        // intervalDisplayValue is cast to int for the time view and clamped at 0 for the distance
        // view, so a negative value shows as zero distance.
        if(showTijdFirst)
            holder.lblPrimary.setText(RunDataFormatter.secondesToDisplay((int) bucket.intervalDisplayValue, false));
        else
            holder.lblPrimary.setText(RunDataFormatter.getFormattedDistanceInKmOrMile(Math.max(0, (bucket.intervalDisplayValue)), true, new DecimalFormat("#.##")));

        // The secondary column always holds the quantity the primary column does not, with
        // distance likewise clamped at 0.
        holder.lblSecondary.setText(showTijdFirst ? RunDataFormatter.getFormattedDistanceInKmOrMile(Math.max(0, (bucket.distanceInBucket)), true, new DecimalFormat("#.##")) : RunDataFormatter.secondesToDisplay(bucket.timeInBucket, false));

        // Speed
        holder.lblSpeed.setText(RunDataFormatter.getFormattedSpeed((float) bucket.speed, true, false));

        mBarSpeedWidth = 0;
        // The maximum is recomputed over the whole list only when this bucket beats the cached
        // value, so the cached maximum never drops during binding.
        if (bucket.speed > mMaxSpeed) {
            refreshMaxSpeed();
        }

        if (mMaxSpeed != 0) {
            // Bar width is a third of the screen width times speed over max, e.g. 360 px × 6/12 =
            // 180 px, and stays 0 when every speed is 0.
            mBarSpeedWidth = mBarSpeedHeight * (bucket.speed / mMaxSpeed);
        }

        ViewGroup.LayoutParams lpSpeed = holder.barSpeed.getLayoutParams();
        lpSpeed.width = (int) mBarSpeedWidth;
        // The same LayoutParams object whose width was changed above is handed back so that the
        // view requests a new layout.
        holder.barSpeed.setLayoutParams(holder.barSpeed.getLayoutParams());
    }

    public int getItemCount() {

        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView lblPrimary;
        public TextView lblSecondary;
        public TextView lblSpeed;
        public View barSpeed;

        public ViewHolder(View view) {

            super(view);
            this.view = view;
            lblPrimary = (TextView) view.findViewById(R.id.primary);
            lblSecondary = (TextView) view.findViewById(R.id.secondary);
            lblSpeed = (TextView) view.findViewById(R.id.speed);

            barSpeed = view.findViewById(R.id.workout_split_row_speed_bar);
        }
    }

    /**
     * Linear scan over all buckets; a null or empty list gives 0, which leaves every bar at width
     * 0.
     */
    private void refreshMaxSpeed() {
        if (dataList == null) {
            mMaxSpeed = 0;
            return;
        }

        double res = 0.0;
        for(IntervalBucket bucket : dataList) {
            if (bucket.speed > res) {
                res = bucket.speed;
            }
        }

        mMaxSpeed = res;
    }

    public long getItemId(int position) {

        return position;
    }
}

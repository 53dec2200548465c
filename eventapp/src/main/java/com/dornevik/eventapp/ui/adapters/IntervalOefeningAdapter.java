/*
 * Binds each IntervalBucket of a linked list to a row of the workout_split_row_exercize layout.
 * Each row shows the distance in kilometres or miles, the formatted speed, a horizontal speed bar,
 * and the elapsed time followed by the exercise name. The bar length is a third of the screen
 * width, scaled by the bucket's speed relative to the fastest bucket. That maximum is cached in
 * mMaxSpeed and recomputed over the whole list only when a bound bucket is faster than the cached
 * value. Active buckets are drawn bold in the primary text colour and the others plain in the
 * secondary colour.
 */
package com.dornevik.eventapp.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.settings.UnitSettings;
import com.dornevik.eventapp.util.ScreenUtil;
import com.dornevik.eventapp.workout.tracking.IntervalBucket;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class IntervalOefeningAdapter extends RecyclerView.Adapter<IntervalOefeningAdapter.ViewHolder> {

    private final Context mContext;
    private final EventApp mApp;

    /**
     * Held by reference from the constructor and read directly by getItemCount and
     * onBindViewHolder, so it must be non-null when the RecyclerView asks for items.
     */
    private LinkedList<IntervalBucket> dataList;
    /**
     * Highest bucket speed seen so far; it starts at 0, so the first bind with a positive speed
     * always triggers refreshMaxSpeed.
     */
    private double mMaxSpeed;

    public IntervalOefeningAdapter(EventApp app, Context context, LinkedList<IntervalBucket> data)
    {
        dataList = data;
        mContext = context;
        mApp = app;
    }

    public IntervalOefeningAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.workout_split_row_exercize, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {

        final IntervalBucket data = dataList.get(position);
        // Despite its name this is the full bar width: one third of the screen width, e.g. a 1080
        // px wide screen gives 360 px.
        int mBarSpeedHeight = ScreenUtil.getScreenSize(mContext).x / 3;

        boolean isMetric = UnitSettings.speedUnitIsMetric();


        // distanceInBucket is divided by 1000 or by 1609.34, so it is treated as metres; e.g. 2500
        // becomes 2.5 km or about 1.55 mi, and the '#.##' pattern drops trailing zeros so 2.50
        // prints as 2.5.
        float afstand = data.distanceInBucket / (isMetric ? 1000 : 1609.34f);
        DecimalFormat afstandFormat = new DecimalFormat("#.##");

        holder.lblAfstand.setText(afstandFormat.format(afstand) + " " + mApp.getString(isMetric ? R.string.kilometers_short : R.string.miles_short));

        // Speed
        holder.lblSpeed.setText(RunDataFormatter.getFormattedSpeed(data.speed,true,false));

        double mBarSpeedWidth = 0;
        double tmpSpeed = data.speed;
        // The maximum is recomputed from all buckets only when this one exceeds it; the result is
        // then at least this bucket's speed, so the ratio below stays at or under 1 for it.
        if (tmpSpeed > mMaxSpeed) {
            refreshMaxSpeed();
        }

        // Guards the division, so when every speed is 0 the bar gets width 0. Example: speed 10,
        // max 12 and a 360 px width give 300 px.
        if (mMaxSpeed != 0) {
            mBarSpeedWidth = mBarSpeedHeight * (tmpSpeed / mMaxSpeed);
        }

        ViewGroup.LayoutParams lpSpeed = holder.barSpeed.getLayoutParams();
        lpSpeed.width = (int) mBarSpeedWidth;
        holder.barSpeed.setLayoutParams(lpSpeed);

        if(!data.active){
            //Time
            long tijd = data.endTime - data.startTime;
            // A finished bucket shows its full span, end time minus start time, passed to
            // secondesToDisplay.
            holder.lblOefening.setText(RunDataFormatter.secondesToDisplay(tijd, false) + " " + data.oefeningName);
            holder.lblOefening.setTypeface(Typeface.DEFAULT);
            holder.lblOefening.setTextColor(mContext.getResources().getColor(R.color.text_secondary_dark));

            //Distance
            holder.lblAfstand.setTypeface(Typeface.DEFAULT);
            holder.lblAfstand.setTextColor(mContext.getResources().getColor(R.color.text_secondary_dark));

            holder.lblSpeed.setTypeface(Typeface.DEFAULT);
            holder.lblSpeed.setTextColor(mContext.getResources().getColor(R.color.text_secondary_dark));
        }
        else{
            //Time
            long tijd = data.endTime - (data.startTime + data.timeInBucket);
            // For the active bucket, timeInBucket is also subtracted from the span; e.g. start 0,
            // end 300 and timeInBucket 120 display 180 in the same units.
            holder.lblOefening.setText(RunDataFormatter.secondesToDisplay(tijd, false) + " " + data.oefeningName);
            holder.lblOefening.setTypeface(Typeface.DEFAULT_BOLD);
            holder.lblOefening.setTextColor(mContext.getResources().getColor(R.color.text_primary_dark));

            //Distance
            holder.lblAfstand.setTypeface(Typeface.DEFAULT_BOLD);
            holder.lblAfstand.setTextColor(mContext.getResources().getColor(R.color.text_primary_dark));

            holder.lblSpeed.setTypeface(Typeface.DEFAULT_BOLD);
            holder.lblSpeed.setTextColor(mContext.getResources().getColor(R.color.text_primary_dark));
        }
    }

    public int getItemCount() {

        return dataList.size();
    }

    /**
     * Scans every bucket for the highest speed, starting from 0.0 so a list of only negative
     * speeds yields 0; a null list also resets the maximum to 0.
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

    /**
     * Returns the position as the id; RecyclerView only consults this when stable ids are enabled,
     * which this class never does.
     */
    public long getItemId(int position) {

        return position;
    }

    /**
     * Looks up the row's views once at creation so that each bind avoids repeated findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        TextView lblOefening;
        TextView lblAfstand;
        public TextView lblSpeed;
        public View barSpeed;

        public ViewHolder(View view) {

            super(view);

            this.view = view;

            lblOefening = (TextView) view.findViewById(R.id.oefening);
            lblSpeed = (TextView) view.findViewById(R.id.speed);
            barSpeed = view.findViewById(R.id.workout_split_row_speed_bar);

            lblAfstand = (TextView)view.findViewById(R.id.afstand);
        }
    }
}

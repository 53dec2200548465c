/*
 * Binds a list of live-ranking entries to rows showing rank, name, elapsed time and gap. The row
 * whose registration matches the one given to the constructor is highlighted. onBindViewHolder
 * fills in the text, then calls setTextColor to apply either bold text in the registration's style
 * color or the normal style in the default color. A tap looks up the row's entry by layout
 * position and hands that entry's Registration to the listener.
 */
package com.dornevik.eventapp.livetracking.liveranking.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankEntry;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;

import java.util.List;

import timber.log.Timber;

public class LiveRankingRecyclerViewAdapter extends RecyclerView.Adapter<LiveRankingRecyclerViewAdapter.ViewHolder> {
    private final LiveRankingRecyclerViewClickListener listener;
    private final List<LiveRankEntry> mData;
    /**
     * Reference registration: rows whose external id equals this one's external id are
     * highlighted.
     */
    private final Registration registration;

    public LiveRankingRecyclerViewAdapter(List<LiveRankEntry> data, Registration registration, LiveRankingRecyclerViewClickListener listener) {
        this.registration = registration;
        mData = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.live_ranking_card_list_recycler_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LiveRankEntry rankEntry = mData.get(position);
        holder.position.setText(String.valueOf(rankEntry.Rank));
        holder.name.setText(rankEntry.Registration.getDisplayName());
        holder.time.setText(RunDataFormatter.secondesToDisplay(rankEntry.TimeInS, true));

        // The gap is split into whole minutes and leftover seconds by truncation. A DeltaInS of
        // 125 gives m = 2 and s = 5; because s is a double it prints as 5.0, so the row reads "2
        // <min> 5.0 <sec>". Under 60 seconds, only the seconds part is shown.
        double s = (long) (rankEntry.DeltaInS % 60.0);
        long m = (long) (rankEntry.DeltaInS / 60.0);

        if (m == 0)
            holder.gap.setText(String.format("%s %s", s, EventApp.getApp().getString(R.string.seconds_short)));
        else
            holder.gap.setText(String.format("%s %s %s %s", m, EventApp.getApp().getString(R.string.minutes_short), s, EventApp.getApp().getString(R.string.seconds_short)));

        // Runs on every bind because holders are recycled. Both branches set style and color, so a
        // reused row does not keep a previous row's highlight color.
        setTextColor(holder, position);
    }

    private void setTextColor(ViewHolder holder, int position) {
        LiveRankEntry rankEntry = mData.get(position);

        // Matching is by external id rather than object identity, so a separately built entry for
        // the same registration is still highlighted.
        if (registration.getExternalId().equals(rankEntry.Registration.getExternalId())) {
            holder.position.setTypeface(holder.position.getTypeface(), Typeface.BOLD);
            holder.name.setTypeface(holder.name.getTypeface(), Typeface.BOLD);
            holder.time.setTypeface(holder.time.getTypeface(), Typeface.BOLD);
            holder.gap.setTypeface(holder.gap.getTypeface(), Typeface.BOLD);

            holder.position.setTextColor(registration.getStyleColor());
            holder.name.setTextColor(registration.getStyleColor());
        } else {
            holder.position.setTypeface(holder.position.getTypeface(), Typeface.NORMAL);
            holder.name.setTypeface(holder.name.getTypeface(), Typeface.NORMAL);
            holder.time.setTypeface(holder.time.getTypeface(), Typeface.NORMAL);
            holder.gap.setTypeface(holder.gap.getTypeface(), Typeface.NORMAL);

            holder.position.setTextColor(holder.itemView.getResources().getColor(R.color.text_primary_dark));
            holder.name.setTextColor(holder.itemView.getResources().getColor(R.color.text_primary_dark));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    public interface LiveRankingRecyclerViewClickListener {
        void onClick(Registration data);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView position;
        private AppCompatTextView name;
        private TextView time;
        private AppCompatTextView gap;

        public ViewHolder(View itemView) {
            super(itemView);
            position = itemView.findViewById(R.id.live_ranking_card_list_recycler_view_item_position);
            name = itemView.findViewById(R.id.live_ranking_card_list_recycler_view_item_name);
            time = itemView.findViewById(R.id.live_ranking_card_list_recycler_view_item_time);
            gap = itemView.findViewById(R.id.live_ranking_card_list_recycler_view_item_gap);
            // The tap handler is attached to the child view with this id inside the inflated row.
            itemView.findViewById(R.id.live_ranking_card_list_recycler_view_item).setOnClickListener(this::onClick);
        }

        public void onClick(View view) {
            // The entry is found by getLayoutPosition at tap time, so it follows the row's current
            // place in the shown layout rather than the position it was bound at.
            Timber.d("Clicked position %s with registration %s.", getLayoutPosition(), mData.get(getLayoutPosition()).Registration.getDisplayName());
            AnalyticsWrapper.INSTANCE.sendEvent(view.getContext().getString(R.string.live_ranking_registration_list_item_clicked));

            // Only the entry's Registration reaches the listener, and only after the analytics
            // event has been sent.
            listener.onClick(mData.get(getLayoutPosition()).Registration);
        }
    }
}

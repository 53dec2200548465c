/*
 * Adapter that shows a list of participant registrations in a RecyclerView, one inflated row per
 * entry with the display name, the description and a pin icon. The icon is shown only when the
 * registration's privacy level is RequirePin. A tap on a row reports only its layout position to
 * the click listener, so the caller maps that position back to a registration through getItem.
 * setParticipants swaps in a new list and redraws every row, while clear swaps in an empty list
 * without notifying the RecyclerView.
 */
package com.dornevik.eventapp.livetracking.overview.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyLevel;

import java.util.ArrayList;
import java.util.List;

public class ParticipantSearchListAdapter extends RecyclerView.Adapter<ParticipantSearchListAdapter.SearchViewHolder> {
    /**
     * The adapter holds the caller's list itself rather than a copy, so changes the caller makes
     * to that list show up here only after a notify call.
     */
    private List<Registration> mParticipants;

    private final SearchListClickListener listener;


    public ParticipantSearchListAdapter(List<Registration> participants, SearchListClickListener listener) {
        this.mParticipants = participants;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View racerRow = inflater.inflate(R.layout.live_tracking_search_row, parent, false);

        return new SearchViewHolder(racerRow);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        Registration registration = mParticipants.get(position);
        // A null entry skips binding, so a recycled row keeps the text and pin visibility it
        // showed for an earlier position.
        if (registration != null) {
            holder.racerName.setText(registration.getDisplayName());
            holder.racerDescription.setText(registration.getDescription());
            holder.pinView.setVisibility(registration.getPrivacyLevel() == PrivacyLevel.RequirePin ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mParticipants.size();
    }

    public Registration getItem(int position) {
        // Returns null only when the list is empty; on a non-empty list an out-of-range position
        // goes straight to List.get.
        return mParticipants.isEmpty() ? null : mParticipants.get(position);
    }

    public void setParticipants(List<Registration> participants) {
        this.mParticipants = participants;
        // notifyDataSetChanged rebinds every visible row, because the old and new lists are not
        // compared.
        notifyDataSetChanged();
    }

    public List<Registration> getParticipants() {
        return mParticipants;
    }

    public void clear() {
        // No change notification is sent here, so the rows on screen stay as they were until the
        // adapter is next notified, for example by setParticipants.
        mParticipants = new ArrayList<>();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the row's position, so it identifies a slot in the list rather than a
        // particular participant.
        return position;
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        private final TextView racerName;
        private final TextView racerDescription;
        private final ImageView pinView;

        public SearchViewHolder(View itemView) {
            super(itemView);

            racerName = itemView.findViewById(R.id.start_participant_search_name);
            racerDescription = itemView.findViewById(R.id.start_participant_search_description);
            pinView = itemView.findViewById(R.id.liveSearchPin);

            // The listener is read from the outer adapter each time a row is tapped, and a null
            // listener makes taps do nothing.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // getLayoutPosition gives the position as currently laid out, which is the
                    // index the caller passes to getItem.
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    /**
     * Callback that receives the tapped row's position and no registration object.
     */
    public interface SearchListClickListener {
        void onItemClick(int position);
    }

}

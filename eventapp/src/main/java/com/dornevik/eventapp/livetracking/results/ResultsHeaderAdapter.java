/*
 * Supplies race header rows, each showing a race name and its participant count, from a list
 * filled through add. Tapping a row passes that race's results URL to the HeaderClickListener
 * given at construction.
 */
package com.dornevik.eventapp.livetracking.results;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.results.RaceResults;

import java.util.ArrayList;
import java.util.List;

public class ResultsHeaderAdapter extends BaseAdapter {

    /**
     * Starts empty and only grows through add.
     */
    private List<RaceResults> mRaceResults = null;
    private final HeaderClickListener headerClickListener;

    public ResultsHeaderAdapter(HeaderClickListener headerClickListener) {
        mRaceResults = new ArrayList<>();
        this.headerClickListener = headerClickListener;
    }

    @Override
    public int getCount() {
        return mRaceResults.size();
    }

    @Override
    public Object getItem(int i) {
        return mRaceResults.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final RaceResults results = mRaceResults.get(position);

        ResultsHeaderAdapter.ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_list_header, null);
            holder = new ResultsHeaderAdapter.ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ResultsHeaderAdapter.ViewHolder) convertView.getTag();
        }

        // Builds text such as "42 participants" from the race's total result count and a localized
        // word.
        holder.lblParticipants.setText(results.getTotalResults() + " " + parent.getResources().getString(R.string.event_timing_participants));
        holder.lblRaceName.setText(results.getName());

        // The listener is set again on each bind, so a recycled row always opens the URL of the
        // race it currently shows.
        convertView.setOnClickListener(view -> {
            // A null listener is allowed; taps then do nothing.
            if (headerClickListener != null) {
                headerClickListener.onClick(results.getResultsUrl());
            }
        });

        return convertView;
    }

    /**
     * Appends a race after those already added, so rows follow the order of the add calls.
     */
    public void add(RaceResults results) {
        mRaceResults.add(results);
    }

    static class ViewHolder {
        View view;
        TextView lblRaceName;
        TextView lblParticipants;

        public ViewHolder(View view) {
            this.view = view;

            lblRaceName = view.findViewById(R.id.results_list_header_title);
            lblParticipants = view.findViewById(R.id.results_list_header_particpants);
        }
    }

    /**
     * Implemented by ResultsFragment, which opens the given URL in a custom tab.
     */
    public interface HeaderClickListener {
        void onClick(String url);
    }
}

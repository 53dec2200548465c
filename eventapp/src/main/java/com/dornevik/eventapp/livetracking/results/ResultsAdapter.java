/*
 * Shows one race's leaderboard as list rows, reading each row straight from the list held by the
 * RaceResults passed in. getView binds each ParticipantResult into a recycled row through a
 * ViewHolder and compares it with the row above to flag gaps in overall position. insert adds a
 * result into that same shared list in position order, skipping bibs already present, and then
 * calls notifyDataSetChanged so the list redraws. Count, items and rows all read the live list, so
 * changes made by insert show up on the next layout pass.
 */
package com.dornevik.eventapp.livetracking.results;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.results.ParticipantResult;
import com.dornevik.eventapp.api.models.results.RaceResults;

import java.util.List;

public class ResultsAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * Shared with the caller: insert changes its results list in place, so the RaceResults object
     * itself grows.
     */
    private final RaceResults mResults;

    public ResultsAdapter(Context context, RaceResults results) {
        mResults = results;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mResults.getResults().size();
    }

    @Override
    public Object getItem(int i) {
        return mResults.getResults().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id moves with its row when a result is
        // inserted above it.
        return i;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParticipantResult result = mResults.getResults().get(position);
        // Stays null for the first row, so that row never shows the gap indicator.
        ParticipantResult previousResult = null;

        if (position > 0)
            previousResult = mResults.getResults().get(position - 1);

        ViewHolder holder;

        // Inflating only when no recycled view is given, and keeping the ViewHolder in the tag,
        // avoids repeating findViewById each time a row is bound.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.leaderboard_list_item, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions above 100 need more than the default width of the position label, so the label
        // is switched to wrap its content.
        if (result.getOverallPosition() > 100) {
            holder.lblPosition.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        holder.lblPosition.setText(String.format("%s", result.getOverallPosition()));
        holder.lblName.setText(result.getRegistration().getDisplayName());

        // A null validity is treated like Ok and shows the finishing time; any other status
        // replaces the time with a short status text.
        if (result.getValidity() != null && result.getValidity() != ParticipantResult.ValidityStatus.Ok) {
            if (result.getValidity() == ParticipantResult.ValidityStatus.DidNotFinish) {
                holder.lblTime.setText(R.string.event_timing_live_tracking_participant_state_did_not_finish_short);
            } else if (result.getValidity() == ParticipantResult.ValidityStatus.DidNotStart) {
                holder.lblTime.setText(R.string.event_timing_live_tracking_participant_state_did_not_start_short);
            } else if (result.getValidity() == ParticipantResult.ValidityStatus.Disqualified) {
                holder.lblTime.setText(holder.view.getResources().getString(R.string.event_timing_live_tracking_participant_state_disqualified_short));
            } else if (result.getValidity() == ParticipantResult.ValidityStatus.MightNotFinish) {
                holder.lblTime.setText(R.string.event_timing_live_tracking_participant_state_might_not_finish_short);
            }
        } else {
            holder.lblTime.setText(result.getDisplayTime());
        }

        // Builds for example "Bib: 123" when there is no country code, or the bib, a separator
        // character made from an HTML entity and the code when one is set.
        holder.lblDescription.setText("Bib: " + (result.getRegistration().getCountryCode() == null ? result.getRegistration().getBibtag() :
                result.getRegistration().getBibtag() + " " + Html.fromHtml("&#8226;") + " " + result.getRegistration().getCountryCode()));

        // Flags a jump in overall position between this row and the one above: 4 followed by 7
        // gives a difference of 3 and shows the indicator, while 4 followed by 5 hides it.
        if (previousResult != null && (result.getOverallPosition() - previousResult.getOverallPosition()) > 1) {
            holder.imgPositionGapIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.imgPositionGapIndicator.setVisibility(View.GONE);
        }

        return convertView;
    }

    public Integer getRaceId() {
        return mResults.getRaceId();
    }

    public void insert(ParticipantResult result) {
        List<ParticipantResult> leaderboard = mResults.getResults();

        //first check if we already have the bib in our leaderboard
        for (ParticipantResult standing : leaderboard) {
            // Duplicates are recognised by equal bib tags only; a bib already on the board leaves
            // the list untouched.
            if (result.getRegistration().getBibtag().equals(standing.getRegistration().getBibtag()))
                return;
        }

        //now insert where it belongs
        for (int i = 0; i < leaderboard.size(); i++) {
            ParticipantResult lastStanding = leaderboard.get(i);
            ParticipantResult nextStanding = null;

            if (leaderboard.size() > i + 1)
                nextStanding = leaderboard.get(i + 1);

            //if there's no next standing in the list, we're at the bottom of the list
            if (nextStanding == null) {
                mResults.getResults().add(result);

                notifyDataSetChanged();
                return;
            }

            //if the position is in between us and the standing after us, we need to add it right after us
            if (result.getOverallPosition() >= lastStanding.getOverallPosition() && result.getOverallPosition() <= nextStanding.getOverallPosition()) {
                mResults.getResults().add(i + 1, result);

                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Caches the row's child views so getView can rebind a recycled row without looking them up
     * again.
     */
    static class ViewHolder {
        View view;
        ImageView imgPositionGapIndicator;
        TextView lblPosition;
        TextView lblName;
        TextView lblDescription;
        TextView lblTime;

        public ViewHolder(View view) {
            this.view = view;

            imgPositionGapIndicator = view.findViewById(R.id.position_gap_indicator);
            lblPosition = view.findViewById(R.id.leaderboard_list_position);
            lblName = view.findViewById(R.id.leaderboard_list_name);
            lblDescription = view.findViewById(R.id.leaderboard_list_description);
            lblTime = view.findViewById(R.id.leaderboard_list_time);
        }
    }
}

/*
 * Flattens several per-race ResultsAdapter sections into one ListView list, with a header row
 * before each section's items. Sections are kept in insertion order in a LinkedHashMap keyed by
 * race name, and each addSection call also adds a header. The n-th header is therefore drawn for
 * the n-th section. Every positional method walks the sections in that order, subtracting each
 * section's size (items plus one header) until the position falls inside one. insert routes a new
 * ParticipantResult to the section with the same race id and then refreshes the list.
 */
package com.dornevik.eventapp.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.dornevik.eventapp.api.models.results.ParticipantResult;
import com.dornevik.eventapp.api.models.results.RaceResults;
import com.dornevik.eventapp.livetracking.results.ResultsAdapter;
import com.dornevik.eventapp.livetracking.results.ResultsHeaderAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class SeparatedResultsListAdapter extends BaseAdapter {

    /**
     * Key order drives position mapping; adding a race whose name is already present replaces that
     * section's adapter but keeps its original slot.
     */
    public final Map<String,ResultsAdapter> sections = new LinkedHashMap<String,ResultsAdapter>();
    public ResultsHeaderAdapter headers = null;

    /**
     * Headers use view type 0, while section item types are shifted to start at 1.
     */
    public static final int TYPE_SECTION_HEADER = 0;

    public SeparatedResultsListAdapter(ResultsHeaderAdapter.HeaderClickListener headerClickListener) {

        this.headers = new ResultsHeaderAdapter(headerClickListener);
    }

    public void addSection(RaceResults race, ResultsAdapter adapter) {

        headers.add(race);
        sections.put(race.getName(), adapter);
    }

    public Object getItem(int position) {

        // Example: section A has 3 items and B has 2, so A covers positions 0–3 and B covers 4–6.
        // For position 5, A's size is 4, so the position becomes 1, which is B's item 0.
        for(Object section : this.sections.keySet()) {

            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // A header position returns the section key, the race name string, rather than a
            // result.
            if (position == 0) return section;
            if (position < size) return adapter.getItem(position - 1);

            // otherwise jump into next section
            position -= size;
        }

        // Positions past the last section yield null.
        return null;
    }

    @Override
    public int getCount() {

        // total together all sections, plus one for each section header
        int total = 0;
        for(ResultsAdapter adapter : this.sections.values())
            total += adapter.getCount() + 1;
        return total;
    }

    @Override
    public int getViewTypeCount() {

        // assume that headers count as one, then total all sections
        int total = 1;
        for(ResultsAdapter adapter : this.sections.values())
            total += adapter.getViewTypeCount();
        return total;
    }

    @Override
    public int getItemViewType(int position) {

        // type is the first id reserved for the current section; e.g. if A has 2 item types and B
        // has 1, A's items get 1 or 2 and B's item gets 3.
        int type = 1;
        for(Object section : this.sections.keySet()) {

            ResultsAdapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0) return TYPE_SECTION_HEADER;
            if (position < size) return type + adapter.getItemViewType(position - 1);

            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }

        // Positions beyond the end return -1.
        return -1;
    }

    public boolean areAllItemsSelectable() {

        return false;
    }

    @Override
    public boolean isEnabled(int position) {

        // Header rows (type 0) cannot be clicked; any other position, including the -1 returned
        // past the end, counts as enabled.
        int type = getItemViewType(position);
        if (type == 0) {
            return false;
        }
        return true;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // index of the current section header
        int sec = 0;
        for (Object section : this.sections.keySet()) {

            ResultsAdapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0) return headers.getView(sec, convertView, parent);
            // convertView is passed on unchanged; ListView only offers a view of the same type,
            // and the separate type ranges keep sections apart.
            if (position < size) return adapter.getView(position - 1, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sec++;
        }

        return null;
    }


    public void insert(ParticipantResult data) {

        // Only the first section with a matching race id receives the result; if none matches,
        // nothing is added but the list is still refreshed.
        for(ResultsAdapter adapter : this.sections.values()) {
            if (adapter.getRaceId().intValue() == data.getRaceId()) {
                adapter.insert(data);
                break;
            }
        }

        notifyDataSetChanged();
    }

    public long getItemId(int position) {

        return position;
    }
}

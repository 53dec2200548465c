/*
 * Base RecyclerView adapter for event cards in a series, which subclasses extend by creating the
 * view holders. It keeps the full list supplied by the caller and a separate shown list, which
 * filter rebuilds and fixedSort reorders. Binding stores the item at a position so that a click on
 * its card reports that event to the listener. Cards in a PromotedEventAdapter get an extra
 * background on their date and location text.
 */
package com.dornevik.eventapp.series.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.config.models.EventConfigurationModel;
import com.dornevik.eventapp.customizations.boston.BostonMultiEventChanges;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseMultiEventAdapter
        extends RecyclerView.Adapter<BaseMultiEventAdapter.MultiEventViewHolder> {

    /**
     * Day, full month name and four-digit year, with month names from the default locale.
     */
    final SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
    // Holds the unfiltered list data
    private List<EventConfigurationModel> mOriginalData;
    // Holds the filtered list data
    private List<EventConfigurationModel> mData;
    private BaseMultiEventAdapter.MultiEventAdapterListener mListener;
    public BaseMultiEventAdapter(List<EventConfigurationModel> data, BaseMultiEventAdapter.MultiEventAdapterListener listener) {
        this.mOriginalData = data;
        // A copy, so clearing and sorting mData never alter the caller's list, while mOriginalData
        // keeps the caller's list by reference.
        this.mData = new ArrayList<>(mOriginalData);
        this.mListener = listener;
    }

    public void filter(String query) {
        // Rebuilds from scratch on each call, so every query is applied to the full list rather
        // than to the previous result, and any order set by fixedSort is lost.
        mData.clear();

        // A null query becomes empty, and every string contains the empty string, so every row is
        // kept.
        if(query == null) query = "";
        query = query.toLowerCase();

        for (EventConfigurationModel row : mOriginalData) {

            // Rows missing a name or city always pass; the rest are kept on a case-insensitive
            // substring match of either field, so query "OS" becomes "os" and matches city "Oslo".
            if(row.getConfiguration().getName() == null
                    || row.getConfiguration().getCity() == null
                    || row.getConfiguration().getName().toLowerCase().contains(query)
                    || row.getConfiguration().getCity().toLowerCase().contains(query)) {
                mData.add(row);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private EventConfigurationModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public void onBindViewHolder(MultiEventViewHolder holder, int position) {
        holder.bindItem(position);
        if (this instanceof PromotedEventAdapter)
            new BostonMultiEventChanges().setMultiAdapterTextBackgroundColor(holder.textViewDateAndLocation);
    }

    /**
     * Sorts the currently shown items.
     *
     * @param comparator the comparator to determine the order of the list.
     */
    public void fixedSort(Comparator<EventConfigurationModel> comparator) {
        // Sorts only the shown list in place; the next filter call rebuilds it from the unsorted
        // original, so sort again after filtering to keep the order.
        Collections.sort(mData, comparator);
        notifyDataSetChanged();
    }

    public interface MultiEventAdapterListener {
        void onEventSelected(EventConfigurationModel item);
    }

    public class MultiEventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final CardView parentCardView;

        public final ImageView imageViewBg;

        public final View grayOverlay;

        public final ImageView imageViewLogo;

        public final TextView textViewDateAndLocation;

        /**
         * Set by bindItem and read by onClick; holders are reused, so it holds the item from the
         * most recent bind.
         */
        protected EventConfigurationModel mItem;

        public MultiEventViewHolder(View view) {
            super(view);
            parentCardView = view.findViewById(R.id.multi_event_cardview);
            imageViewBg = view.findViewById(R.id.image_view_bg);
            grayOverlay = view.findViewById(R.id.gray_overlay);
            imageViewLogo = view.findViewById(R.id.image_view_logo);
            textViewDateAndLocation = view.findViewById(R.id.text_view_date_and_location);

            // The whole card is clickable, and the holder itself handles the click.
            view.setOnClickListener(this);
        }

        public void bindItem(int position) {
            // Reads from the filtered list, so position counts only the rows currently shown.
            this.mItem = getItem(position);
        }

        @Override
        public void onClick(View itemView) {
            // Reports the item stored at the last bind rather than looking it up by adapter
            // position at click time.
            mListener.onEventSelected(mItem);
        }
    }
}

/*
 * Binds event configurations into list items for the upcoming-and-previous series layout. It
 * reuses the inherited holder binding, then loads two images with Glide and fills in the name and
 * date/location text. The adapter only supplies the item layout; the data, the listener, the
 * shared views, the date formatter and the current item come from BaseMultiEventAdapter.
 */
package com.dornevik.eventapp.series.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.config.models.EventConfigurationModel;
import com.dornevik.eventapp.util.converters.DpConverter;

import java.util.List;

public class BottomMultiEventAdapter extends BaseMultiEventAdapter {

    public BottomMultiEventAdapter(List<EventConfigurationModel> data, MultiEventAdapterListener listener) {
        super(data, listener);
    }

    @Override
    public BaseMultiEventAdapter.MultiEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView can attach the row itself when it lays
        // out the list.
        return new BottomMultiEventAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.series_list_item_upcoming_and_previous, parent, false));
    }

    public class ViewHolder extends BaseMultiEventAdapter.MultiEventViewHolder {

        public final TextView textViewName;


        public ViewHolder(View view) {
            super(view);

            textViewName = view.findViewById(R.id.text_view_name);
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);


            Glide.with(itemView.getContext())
                    .load(mItem.getConfiguration().getMenuPhotoUrl())
                    .into(imageViewLogo);

            // CenterCrop runs before RoundedCorners, so the 16dp corners are cut from the already
            // cropped image and stay visible at the view's edges.
            Glide.with(itemView.getContext())
                    .load(mItem.getConfiguration().getTopPhotoUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DpConverter.dpToPx(16))))
                    .into(imageViewBg);

            textViewName.setText(mItem.getConfiguration().getName());
            // With no event date only the city is shown; otherwise the text reads "<formatted
            // date>, <city>" using the inherited formatter.
            textViewDateAndLocation.setText(mItem.getConfiguration().getEventDateUtc() == null
                    ? mItem.getConfiguration().getCity()
                    : String.format("%s, %s", sdf.format(mItem.getConfiguration().getEventDateUtc()), mItem.getConfiguration().getCity()));
        }
    }
}

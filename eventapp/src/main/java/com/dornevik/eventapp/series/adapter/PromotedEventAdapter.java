/*
 * Shows promoted or visited events as fixed-size cards whose shape depends on the orientation
 * passed to the constructor. Horizontal lists get 150dp square cards with a 120dp square logo and
 * no date line, while vertical lists get full-width cards. Each bind resizes the card and logo,
 * loads the logo and, when present, a background photo with Glide. Without a background photo it
 * tints the inherited overlay with the event's main color or the app's primary color. The nested
 * LayoutManager lets a vertical list size itself to its content without scrolling on its own.
 */
package com.dornevik.eventapp.series.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.config.models.EventConfigurationModel;
import com.dornevik.eventapp.util.StringUtil;
import com.dornevik.eventapp.util.converters.DpConverter;

import java.util.List;

import org.joda.time.DateTime;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class PromotedEventAdapter extends BaseMultiEventAdapter {


    /**
     * Compared only against RecyclerView.HORIZONTAL; any other value gets the vertical full-width
     * layout.
     */
    private final int orientation;

    public PromotedEventAdapter(List<EventConfigurationModel> data, MultiEventAdapterListener listener, int orientation) {
        super(data, listener);
        this.orientation = orientation;
    }

    @Override
    public BaseMultiEventAdapter.MultiEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.series_list_item_promoted_and_visited, parent, false));
    }

    @Override
    public void onBindViewHolder(MultiEventViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Vertical, non-reversed manager with its own vertical scrolling turned off. Auto-measure lets
     * the RecyclerView measure its children during its own measure pass, so a wrap_content height
     * fits every item.
     */
    public static class LayoutManager extends LinearLayoutManager {

        public LayoutManager(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        @Override
        public void setMeasuredDimension(int widthSize, int heightSize) {
            super.setMeasuredDimension(widthSize, heightSize);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public boolean isAutoMeasureEnabled() {
            return true;
        }

    }

    public class ViewHolder extends BaseMultiEventAdapter.MultiEventViewHolder {


        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);

            // Layout params are rewritten on every bind, so a recycled card always matches this
            // adapter's orientation; a vertical card is 150dp tall and as wide as its parent.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = DpConverter.dpToPx(150);
            layoutParams.width = orientation == RecyclerView.HORIZONTAL ? DpConverter.dpToPx(150) : MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);

            int logoHeight = DpConverter.dpToPx(120);
            ViewGroup.LayoutParams logoLayoutParams = imageViewLogo.getLayoutParams();
            logoLayoutParams.height = logoHeight;
            logoLayoutParams.width = (orientation == RecyclerView.HORIZONTAL) ? logoHeight : MATCH_PARENT;
            imageViewLogo.setLayoutParams(logoLayoutParams);

            Glide.with(itemView.getContext())
                    .load(mItem.getConfiguration().getMenuPhotoUrl())
                    .into(imageViewLogo);

            if (StringUtil.isNotNullOrEmpty(mItem.getConfiguration().getTopPhotoUrl())) {
                Glide.with(itemView.getContext())
                        .load(mItem.getConfiguration().getTopPhotoUrl())
                        .into(imageViewBg);
            } else {

                // Color.parseColor throws IllegalArgumentException for a malformed hex string. A
                // value such as #00000000 parses to 0, which the check below treats as no color
                // and so leaves the overlay unchanged.
                int mainColor;
                if (StringUtil.isNotNullOrEmpty(mItem.getConfiguration().getMainColorHex())) {
                    mainColor = Color.parseColor(mItem.getConfiguration().getMainColorHex());
                } else {
                    mainColor = itemView.getContext().getResources().getColor(R.color.colorPrimary);
                }

                if (mainColor != 0) {
                    grayOverlay.setBackground(new ColorDrawable(mainColor));
                }
            }

            // The null check below short-circuits before the year is read, so a missing date hides
            // the line without relying on dateTime.
            DateTime dateTime = new DateTime(mItem.getConfiguration().getEventDateUtc());
            // if orientation is HORIZONTAL hide the description
            textViewDateAndLocation.setVisibility(orientation == RecyclerView.HORIZONTAL ? View.GONE : View.VISIBLE);
            // events dated in the year 2099 get no date line
            if (mItem.getConfiguration().getEventDateUtc() == null || dateTime.getYear() == 2099) {
                textViewDateAndLocation.setVisibility(View.GONE);
            } else {
                textViewDateAndLocation.setVisibility(orientation == RecyclerView.HORIZONTAL ? View.GONE : View.VISIBLE);
                // Unlike the bottom list, the text here reads "<name>, <formatted date>" and has
                // no city.
                textViewDateAndLocation.setText(String.format("%s, %s", mItem.getConfiguration().getName(), sdf.format(mItem.getConfiguration().getEventDateUtc())));
            }
        }
    }
}

/*
 * Feeds a ViewPager with one page per photo in a ParticipantPhotoResponse, and also builds small
 * thumbnail views for tabs. Each page is inflated in instantiateItem and filled through Glide.
 * Depending on the response's availability status and on whether the photo has a full-size URL,
 * the page shows the in-app text, an error message, or neither. Taps on a photo go to the
 * BigPhotoListener with that page's position. setData swaps the response, and because
 * getItemPosition returns POSITION_NONE, every page is rebuilt rather than reused.
 */
package com.dornevik.eventapp.livetracking.personalphoto;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhoto;
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse;
import com.dornevik.eventapp.livetracking.models.photovideo.PhotoVideoAvailability;
import com.dornevik.eventapp.livetracking.personalphoto.photoview.PhotoView;
import com.dornevik.eventapp.livetracking.personalphoto.photoview.PhotoViewAttacher;
import com.dornevik.eventapp.util.StringUtil;
import com.dornevik.eventapp.util.converters.DpConverter;

/**
 * PagerAdapter for the Big Photo View, will draw the individual photos
 */

public class BigPhotoViewPagerAdapter extends PagerAdapter {

    /**
     * May be null; the tap handler checks it and does nothing when it is absent.
     */
    private final BigPhotoListener listener;
    /**
     * Replaced by setData; a null response, or one with a null photo list, counts as zero pages in
     * getCount.
     */
    private ParticipantPhotoResponse photoModel;

    public interface BigPhotoListener {
        void onClick(int position);
    }

    public BigPhotoViewPagerAdapter(BigPhotoListener listener, ParticipantPhotoResponse photoModel) {
        this.photoModel = photoModel;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (photoModel != null && photoModel.getPhotos() != null) {
            return photoModel.getPhotos().size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, because instantiateItem returns the inflated
        // view itself as the page object.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params come later from addView, which uses
        // MATCH_PARENT in both directions.
        final View item = inflater.inflate(R.layout.live_tracking_photo_video_detail_item, null);

        final PhotoView imageView = item.findViewById(R.id.photo_video_photoview);
        // Only taps that land on the photo reach the listener; the outside-tap callback is left
        // empty.
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v2) {
                if (listener != null) {
                    // position is the value captured when this page was created, so the listener
                    // receives that page's index.
                    listener.onClick(position);
                }
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });

        final ParticipantPhoto photo = photoModel.getPhotos().get(position);

        // There are three cases. A locked status shows the in-app text and loads only the
        // thumbnail. Otherwise, a missing full URL shows the cannot-display message over the
        // thumbnail. Otherwise, the full photo loads and the error text is hidden.
        if (photoModel.getAvailabilityStatus() == PhotoVideoAvailability.Locked) {
            showError(item, false, null);
            item.findViewById(R.id.photoActivityInAppText).setVisibility(View.VISIBLE);
            loadPhoto(imageView, photo.getThumbnailUrl());
        } else if (StringUtil.isNullOrEmpty(photo.getPhotoUrl())) {
            item.findViewById(R.id.photoActivityInAppText).setVisibility(View.GONE);
            showError(item, true, imageView.getContext().getString(R.string.photo_video_cant_display_image));
            loadPhoto(imageView, photo.getThumbnailUrl());
        } else if (StringUtil.isNotNullOrEmpty(photo.getPhotoUrl())) {
            item.findViewById(R.id.photoActivityInAppText).setVisibility(View.GONE);
            loadPhoto(imageView, photo.getPhotoUrl());
            showError(item, false, null);
        }

        // The view is attached to the container here, and destroyItem removes this same view when
        // the pager drops the page.
        container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return item;
    }

    /**
     * The Glide request is bound to the image view's context and loads the URL directly into that
     * view.
     */
    private void loadPhoto(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    /**
     * All three display cases call this. When visible is false, the text view is hidden and its
     * text is set to the given message, which is null in those calls.
     */
    private void showError(View item, boolean visible, String message) {
        final TextView errorView = item.findViewById(R.id.photo_video_error_text);
        errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        errorView.setText(message);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Builds a standalone tab thumbnail with the application context rather than a view context.
     * The image is center-cropped and sized to the pixel equivalent of 60 dp. It reads the photo
     * list directly, so position must be a valid index into a non-null list.
     */
    public View getTabView(int position) {
        final Context context = EventApp.getApp().getApplicationContext();
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.timing_card_photo_video_image_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .override(DpConverter.dpToPx(60));
        Glide.with(context)
                .load(photoModel.getPhotos().get(position).getThumbnailUrl())
                .apply(requestOptions)
                .into(imageView);

        return imageView;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the photo's device name as the title, and returns null when no response is set or
        // the list is empty.
        if (photoModel != null && !photoModel.getPhotos().isEmpty()) {
            return photoModel.getPhotos().get(position).getDeviceName();
        }
        return null;
    }

    /**
     * Prefers the full-size URL and falls back to the thumbnail. For example, a photo with an
     * empty photo URL but a set thumbnail URL yields the thumbnail URL. If neither URL is
     * non-empty, or there are no photos, the result is null.
     */
    public String getUrl(int position) {
        if (photoModel != null && !photoModel.getPhotos().isEmpty()) {
            if (StringUtil.isNotNullOrEmpty(photoModel.getPhotos().get(position).getPhotoUrl())) {
                return photoModel.getPhotos().get(position).getPhotoUrl();
            } else if (StringUtil.isNotNullOrEmpty(photoModel.getPhotos().get(position).getThumbnailUrl())) {
                return photoModel.getPhotos().get(position).getThumbnailUrl();
            }
        }

        return null;
    }

    public void setData(ParticipantPhotoResponse photos) {
        this.photoModel = photos;
        // Together with POSITION_NONE from getItemPosition, this makes the pager rebuild every
        // page from the new response.
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to recreate all items when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }
}

/*
 * Supplies pages of point-of-interest summaries to a ViewPager in one of two forms fixed at
 * construction: a compact item with a round image and a dotted connecting line, or a full item
 * showing title, description and a "more" section whose clicks go to the
 * CourseViewFragmentListener. instantiateItem inflates and fills each page and returns the view
 * itself as the page key, which isViewFromObject and destroyItem rely on. getIndexOfItem and
 * getCurrentItem map between item ids, positions and summaries, and setData swaps the list that
 * all of these read.
 */
package com.dornevik.eventapp.courseview;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.livetracking.models.PointOfInterestSummary;
import com.dornevik.eventapp.util.ScreenUtil;
import com.dornevik.eventapp.util.StringUtil;
import com.dornevik.eventapp.util.converters.DpConverter;
import com.dornevik.eventapp.util.glide.CircleTransform;

import java.util.HashMap;
import java.util.List;

public class CourseViewPagerAdapter extends PagerAdapter {

  private final Context mContext;

  //region Variables
  private final boolean mIsSmallView;
  private List<PointOfInterestSummary> mData;

  private CourseViewFragmentListener mListener;
  /**
   * Filled only in compact mode, mapping each created page view to its adapter position.
   */
  public HashMap<View, Integer> smallViewIds;

  public CourseViewPagerAdapter(Context context, CourseViewFragmentListener mListener, List<PointOfInterestSummary> data, boolean isSmallView) {
    smallViewIds = new HashMap();
    this.mData = data;
    this.mContext = context;
    this.mIsSmallView = isSmallView;
    this.mListener = mListener;
  }

  //endregion

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    PointOfInterestSummary item = mData.get(position);
    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    int layoutId = mIsSmallView ? R.layout.course_view_horizontal_list_item : R.layout.course_view_single_item;
    // Inflated without a parent, so the compact branch sets its container's layout params
    // explicitly below.
    View view = inflater.inflate(layoutId, null);

    if (mIsSmallView) {
      //Get image to fill view
      ImageView imageView = view.findViewById(R.id.poiImage);

      final TypedValue so = new TypedValue();
      mContext.getResources().getValue(R.dimen.courseview_smallviewpager_margin, so, true);
      float screenSizePrecentage = so.getFloat();
      // The dimen value divides the screen width: for a width of 1080 px and a value of 3.0 the
      // item is 360 px wide, and the padding below puts 180 px on each side.
      int width = (int)(ScreenUtil.getScreenSize(mContext).x / screenSizePrecentage);

      FrameLayout container2 = view.findViewById(R.id.course_view_small_viewpager_item_container);
      container2.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
      container2.setPadding(width / 2, 0, width / 2, 0);
      // Image source falls back from the item's image URL to its marker icon URL, both drawn as
      // circles, and finally to the type's icon resource with no circle transform.
      if (StringUtil.isNotNullOrEmpty(item.getImageUrl())) {
        Uri uri = Uri.parse(item.getImageUrl());
        Glide
            .with(mContext)
            .load(uri)
            .apply(RequestOptions.bitmapTransform(new CircleTransform()))
            .into(imageView);
      } else if(StringUtil.isNotNullOrEmpty(item.getMarkerIconUrl())) {
        Uri uri = Uri.parse(item.getMarkerIconUrl());
        Glide
            .with(mContext)
            .load(uri)
            .apply(RequestOptions.bitmapTransform(new CircleTransform()))
            .into(imageView);
      } else {
        imageView.setBackgroundDrawable(null);
        Glide
            .with(mContext)
            .load(item.getType().getIconId())
            .into(imageView);
      }

      smallViewIds.put(view, position);
      View dottedLine = view.findViewById(R.id.course_view_horizontal_list_item_dotted_line);
      ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) dottedLine.getLayoutParams();

      // First and last pages get a 35 dp outer margin on the dotted line; a one-item list gets
      // both margins.
      if (position == 0) {
        p.leftMargin = DpConverter.dpToPx(35);
      }

      if (position == mData.size() - 1) {
        p.rightMargin = DpConverter.dpToPx(35);
      }

      dottedLine.setLayoutParams(p);
    } else {
      LinearLayout moreText = view.findViewById(R.id.course_view_single_item_more);
      moreText.setVisibility(View.VISIBLE);

      // Only full-size pages react to clicks, passing the clicked page view to the listener.
      view.setOnClickListener((argView) -> mListener.pagerViewClicked(argView));
      TextView poiTitle = view.findViewById(R.id.poiTitle);
      TextView poiSummary = view.findViewById(R.id.poiSummary);
      poiTitle.setText(item.getName());
      poiSummary.setText(item.getDescription());
    }

    // Added at index 0 of the container; the returned view is also the key object later passed
    // back to destroyItem.
    container.addView(view, 0);
    return view;
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
  }

  @Override
  public int getCount() {
    return mData.size();
  }

  public void setData(List<PointOfInterestSummary> data) {
    this.mData = data;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Identity check works because instantiateItem returns the page view itself as the key.
    return view == object;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public int getIndexOfItem(int poiId) {
    for (PointOfInterestSummary entry : mData) {
      if (entry.getId() == poiId) {
        return mData.indexOf(entry);
      }
    }

    // An id with no match also yields 0, the same as a match at the first position.
    return 0;
  }

  public PointOfInterestSummary getCurrentItem(int pos) {
    return mData.get(pos);
  }

  public interface CourseViewFragmentListener {
    void pagerViewClicked(View view);
  }

}

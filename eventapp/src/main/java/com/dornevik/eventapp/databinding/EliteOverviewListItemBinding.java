/*
 * Declares the typed binding for one row of the elite_overview_list_item layout: references to an
 * arrow image, bib text, display name text and profile picture, plus a bindable EliteItemViewModel
 * slot. Static inflate and bind overloads create the row view or wrap an existing one for that
 * layout, with the shorter forms passing DataBindingUtil's default component. A list adapter would
 * inflate a row, then call the setter for each item so the subclass refreshes the texts and image.
 */
package com.dornevik.eventapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.livetracking.elite.viewmodel.EliteItemViewModel;

public abstract class EliteOverviewListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView eliteArrow;

  @NonNull
  public final TextView eliteBib;

  @NonNull
  public final TextView eliteDisplayName;

  @NonNull
  public final ImageView eliteItemProfilePic;

  /**
   * Current row model; it is null until the subclass setter stores one, and the getter returns it
   * unchanged.
   */
  @Bindable
  protected EliteItemViewModel mEliteItemViewModel;

  /**
   * The local field count sizes the superclass's table of observed objects; the row subclass
   * passes 1 for the item model.
   */
  protected EliteOverviewListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView eliteArrow, TextView eliteBib, TextView eliteDisplayName,
      ImageView eliteItemProfilePic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eliteArrow = eliteArrow;
    this.eliteBib = eliteBib;
    this.eliteDisplayName = eliteDisplayName;
    this.eliteItemProfilePic = eliteItemProfilePic;
  }

  /**
   * Implementations store the model and schedule a rebind, so a reused row shows the new item on
   * the next pass.
   */
  public abstract void setEliteItemViewModel(@Nullable EliteItemViewModel eliteItemViewModel);

  @Nullable
  public EliteItemViewModel getEliteItemViewModel() {
    return mEliteItemViewModel;
  }

  @NonNull
  public static EliteOverviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EliteOverviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The row is built from this layout resource; for list items, attachToRoot is normally false
    // so the RecyclerView attaches the row itself.
    return ViewDataBinding.<EliteOverviewListItemBinding>inflateInternal(inflater, R.layout.elite_overview_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static EliteOverviewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EliteOverviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view's layout params come from the layout file alone.
    return ViewDataBinding.<EliteOverviewListItemBinding>inflateInternal(inflater, R.layout.elite_overview_list_item, null, false, component);
  }

  public static EliteOverviewListItemBinding bind(@NonNull View view) {
    // Wraps a row view that was inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EliteOverviewListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from the row layout.
    return (EliteOverviewListItemBinding)bind(component, view, R.layout.elite_overview_list_item);
  }
}

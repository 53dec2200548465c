/*
 * Abstract data-binding class for the app_view_selection_activity layout. It exposes the logo, the
 * participant, spectator and volunteer texts, the skip button, the button container and a
 * guideline as fields, along with an optional AppSelectionViewModel. The static inflate and bind
 * methods create instances through ViewDataBinding. The concrete subclass supplies the views and
 * implements the model setter, which drives the bound colors, images, visibility and clicks.
 */
package com.dornevik.eventapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.config.appviewselector.viewmodel.AppSelectionViewModel;

@SuppressWarnings("unchecked")
public abstract class AppViewSelectionActivityBinding extends ViewDataBinding {
  /**
   * Found by view id, like the guideline. The logo and text fields below are found through their
   * binding tags.
   */
  @NonNull
  public final LinearLayout appViewSelectionButtonContainer;

  @NonNull
  public final ImageView appViewSelectionLogo;

  @NonNull
  public final TextView appViewSelectionParticipantText;

  @NonNull
  public final TextView appViewSelectionSkipButton;

  @NonNull
  public final TextView appViewSelectionSpectatorText;

  @NonNull
  public final TextView appViewSelectionVolunteerText;

  @NonNull
  public final Guideline guideline;

  /**
   * Null until setAppSelectionViewModel runs. The subclass then reads the background image, event
   * logo, text color and volunteer flag from it.
   */
  @Bindable
  @Nullable
  protected AppSelectionViewModel mAppSelectionViewModel;

  /**
   * The view arguments arrive already cast from the subclass's mapped view array. _localFieldCount
   * is the number of observable slots it tracks, one for the model.
   */
  protected AppViewSelectionActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout appViewSelectionButtonContainer, ImageView appViewSelectionLogo,
      TextView appViewSelectionParticipantText, TextView appViewSelectionSkipButton,
      TextView appViewSelectionSpectatorText, TextView appViewSelectionVolunteerText,
      Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appViewSelectionButtonContainer = appViewSelectionButtonContainer;
    this.appViewSelectionLogo = appViewSelectionLogo;
    this.appViewSelectionParticipantText = appViewSelectionParticipantText;
    this.appViewSelectionSkipButton = appViewSelectionSkipButton;
    this.appViewSelectionSpectatorText = appViewSelectionSpectatorText;
    this.appViewSelectionVolunteerText = appViewSelectionVolunteerText;
    this.guideline = guideline;
  }

  /**
   * Implemented by the subclass, which registers the model for change notifications and schedules
   * a rebind.
   */
  public abstract void setAppSelectionViewModel(@Nullable AppSelectionViewModel appSelectionViewModel);

  @Nullable
  public AppSelectionViewModel getAppSelectionViewModel() {
    return mAppSelectionViewModel;
  }

  @NonNull
  public static AppViewSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers that pass none share the same
    // binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppViewSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<AppViewSelectionActivityBinding>inflateInternal(inflater, R.layout.app_view_selection_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppViewSelectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppViewSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view gets no container layout parameters and is not attached.
    return ViewDataBinding.<AppViewSelectionActivityBinding>inflateInternal(inflater, R.layout.app_view_selection_activity, null, false, component);
  }

  public static AppViewSelectionActivityBinding bind(@NonNull View view) {
    // Attaches to a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppViewSelectionActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from app_view_selection_activity.
    return (AppViewSelectionActivityBinding)bind(component, view, R.layout.app_view_selection_activity);
  }
}

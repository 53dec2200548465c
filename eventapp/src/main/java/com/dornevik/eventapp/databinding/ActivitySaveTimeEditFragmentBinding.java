/*
 * Abstract data-binding class for the activity_save_time_edit_fragment layout. It exposes the
 * layout's views as final fields and holds an optional ActivitySaveViewModel. The static inflate
 * and bind methods create or attach an instance through ViewDataBinding, which returns the
 * concrete subclass. That subclass supplies the views to the constructor and implements the model
 * setter.
 */
package com.dornevik.eventapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.ui.NumberPicker;
import com.dornevik.eventapp.workout.save.ActivitySaveViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivitySaveTimeEditFragmentBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setter and read back through getActivitySaveViewModel. It is null
   * until a model is set.
   */
  @Bindable
  @Nullable
  protected ActivitySaveViewModel mActivitySaveViewModel;

  @NonNull
  public final Button btnDuur;

  @NonNull
  public final Button btnEditTimeDone;

  @NonNull
  public final TextView lblEditDistanceQuestion;

  @NonNull
  public final TextView lblEditTime;

  @NonNull
  public final TextView lblEenheid;

  @NonNull
  public final LinearLayout pnlEditTime;

  @NonNull
  public final NumberPicker txtEditDistance;

  @NonNull
  public final View viewEditTimeSpacer;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The view arguments
   * arrive already cast from its mapped view array.
   */
  protected ActivitySaveTimeEditFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDuur, Button btnEditTimeDone, TextView lblEditDistanceQuestion,
      TextView lblEditTime, TextView lblEenheid, LinearLayout pnlEditTime,
      NumberPicker txtEditDistance, View viewEditTimeSpacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDuur = btnDuur;
    this.btnEditTimeDone = btnEditTimeDone;
    this.lblEditDistanceQuestion = lblEditDistanceQuestion;
    this.lblEditTime = lblEditTime;
    this.lblEenheid = lblEenheid;
    this.pnlEditTime = pnlEditTime;
    this.txtEditDistance = txtEditDistance;
    this.viewEditTimeSpacer = viewEditTimeSpacer;
  }

  /**
   * Implemented by the subclass, which decides whether setting the model also schedules a rebind.
   */
  public abstract void setActivitySaveViewModel(@Nullable ActivitySaveViewModel activitySaveViewModel);

  @Nullable
  public ActivitySaveViewModel getActivitySaveViewModel() {
    return mActivitySaveViewModel;
  }

  @NonNull
  public static ActivitySaveTimeEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers that pass none get the same binding
    // adapters as DataBindingUtil uses elsewhere.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySaveTimeEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivitySaveTimeEditFragmentBinding>inflateInternal(inflater, R.layout.activity_save_time_edit_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySaveTimeEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySaveTimeEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view gets no container layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<ActivitySaveTimeEditFragmentBinding>inflateInternal(inflater, R.layout.activity_save_time_edit_fragment, null, false, component);
  }

  public static ActivitySaveTimeEditFragmentBinding bind(@NonNull View view) {
    // Attaches to a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySaveTimeEditFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_save_time_edit_fragment.
    return (ActivitySaveTimeEditFragmentBinding)bind(component, view, R.layout.activity_save_time_edit_fragment);
  }
}

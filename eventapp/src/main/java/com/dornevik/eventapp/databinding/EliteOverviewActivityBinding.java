/*
 * Declares the typed binding for the elite_overview_activity layout: non-null references to its
 * app bar, collapsing toolbar, list, coordinator root and toolbar, plus a bindable
 * EliteOverviewViewModel slot whose setter an implementing subclass supplies. The static inflate
 * overloads create the view tree through ViewDataBinding.inflateInternal, and bind wraps a view
 * that has already been inflated. The shorter overloads pass DataBindingUtil's default component
 * to the deprecated ones that take it explicitly. Callers inflate or bind first, then pass the
 * view model to the setter so the subclass can schedule a rebind.
 */
package com.dornevik.eventapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.livetracking.elite.viewmodel.EliteOverviewViewModel;

public abstract class EliteOverviewActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout eliteOverviewActivityCollapsingToolbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the current view model; only the subclass setter writes it, and the getter below returns
   * it unchanged, so it reads null until a model has been set.
   */
  @Bindable
  protected EliteOverviewViewModel mEliteOverviewViewModel;

  /**
   * The local field count is passed straight to ViewDataBinding, which sizes its table of observed
   * objects from it; the subclass passes 2.
   */
  protected EliteOverviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, CollapsingToolbarLayout eliteOverviewActivityCollapsingToolbar,
      RecyclerView list, CoordinatorLayout mainContent, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.eliteOverviewActivityCollapsingToolbar = eliteOverviewActivityCollapsingToolbar;
    this.list = list;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  /**
   * Implementations are expected to store the model in mEliteOverviewViewModel and mark the layout
   * dirty; null is accepted.
   */
  public abstract void setEliteOverviewViewModel(@Nullable EliteOverviewViewModel eliteOverviewViewModel);

  @Nullable
  public EliteOverviewViewModel getEliteOverviewViewModel() {
    return mEliteOverviewViewModel;
  }

  @NonNull
  public static EliteOverviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so custom adapter components apply only
    // through the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EliteOverviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation, the attachToRoot decision and building the concrete binding are all left to
    // ViewDataBinding for this layout resource.
    return ViewDataBinding.<EliteOverviewActivityBinding>inflateInternal(inflater, R.layout.elite_overview_activity, root, attachToRoot, component);
  }

  @NonNull
  public static EliteOverviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EliteOverviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<EliteOverviewActivityBinding>inflateInternal(inflater, R.layout.elite_overview_activity, null, false, component);
  }

  public static EliteOverviewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EliteOverviewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout resource mapping to this binding type.
    return (EliteOverviewActivityBinding)bind(component, view, R.layout.elite_overview_activity);
  }
}

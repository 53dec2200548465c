/*
 * Declares the typed binding for the leaderboard_fragment layout: non-null references to its
 * disclaimer and error texts, error layout, header container and header texts, list, login button,
 * progress bar, races spinner and toolbar, plus a bindable LeaderboardViewModel slot. Its subclass
 * supplies setViewModel and the rebinding logic. The static inflate overloads build the layout
 * through ViewDataBinding.inflateInternal, and bind wraps an already inflated view; the shorter
 * overloads pass DataBindingUtil's default component to the deprecated ones. A fragment would
 * inflate this first, then pass the view model in.
 */
package com.dornevik.eventapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.livetracking.leaderboard.viewmodel.LeaderboardViewModel;

public abstract class LeaderboardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView leaderboardDisclaimerTextview;

  @NonNull
  public final LinearLayout leaderboardErrorLayout;

  @NonNull
  public final TextView leaderboardErrorTextView;

  @NonNull
  public final FrameLayout leaderboardHeaderContainer;

  @NonNull
  public final TextView leaderboardHeaderRaceName;

  @NonNull
  public final TextView leaderboardHeaderTimeLineName;

  @NonNull
  public final RecyclerView leaderboardListView;

  @NonNull
  public final Button leaderboardLoginButton;

  @NonNull
  public final ContentLoadingProgressBar leaderboardProgressBar;

  @NonNull
  public final Spinner leaderboardRacesSpinner;

  @NonNull
  public final Toolbar leaderboardToolbar;

  /**
   * Current leaderboard model; the getter returns it as stored, and it stays null until a subclass
   * setter writes it.
   */
  @Bindable
  protected LeaderboardViewModel mViewModel;

  /**
   * Every view argument is assigned to a final field, so the references are fixed for the life of
   * the binding; the local field count goes to ViewDataBinding to size its table of observed
   * objects.
   */
  protected LeaderboardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView leaderboardDisclaimerTextview, LinearLayout leaderboardErrorLayout,
      TextView leaderboardErrorTextView, FrameLayout leaderboardHeaderContainer,
      TextView leaderboardHeaderRaceName, TextView leaderboardHeaderTimeLineName,
      RecyclerView leaderboardListView, Button leaderboardLoginButton,
      ContentLoadingProgressBar leaderboardProgressBar, Spinner leaderboardRacesSpinner,
      Toolbar leaderboardToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leaderboardDisclaimerTextview = leaderboardDisclaimerTextview;
    this.leaderboardErrorLayout = leaderboardErrorLayout;
    this.leaderboardErrorTextView = leaderboardErrorTextView;
    this.leaderboardHeaderContainer = leaderboardHeaderContainer;
    this.leaderboardHeaderRaceName = leaderboardHeaderRaceName;
    this.leaderboardHeaderTimeLineName = leaderboardHeaderTimeLineName;
    this.leaderboardListView = leaderboardListView;
    this.leaderboardLoginButton = leaderboardLoginButton;
    this.leaderboardProgressBar = leaderboardProgressBar;
    this.leaderboardRacesSpinner = leaderboardRacesSpinner;
    this.leaderboardToolbar = leaderboardToolbar;
  }

  /**
   * Left abstract so the implementing subclass can register the model and mark its bindings dirty;
   * null is allowed.
   */
  public abstract void setViewModel(@Nullable LeaderboardViewModel viewModel);

  @Nullable
  public LeaderboardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LeaderboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so adapters registered on DataBindingUtil are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeaderboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the new root joins the given parent follows attachToRoot; inflateInternal also
    // builds the concrete binding for this layout.
    return ViewDataBinding.<LeaderboardFragmentBinding>inflateInternal(inflater, R.layout.leaderboard_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LeaderboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeaderboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root to its hierarchy, for example
    // as a fragment's view.
    return ViewDataBinding.<LeaderboardFragmentBinding>inflateInternal(inflater, R.layout.leaderboard_fragment, null, false, component);
  }

  public static LeaderboardFragmentBinding bind(@NonNull View view) {
    // Wraps an already inflated leaderboard view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeaderboardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from the leaderboard layout.
    return (LeaderboardFragmentBinding)bind(component, view, R.layout.leaderboard_fragment);
  }
}

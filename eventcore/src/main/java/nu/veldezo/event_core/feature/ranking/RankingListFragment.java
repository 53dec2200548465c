/*
 * Runs the ranking list screen. On view creation it logs a rankings_view content-view event, wires
 * the header, action, option, footer and included-layout clicks to RankingClickListener instances,
 * and attaches a plain adapter to the top list and a paging adapter to the main list. It then
 * observes many LiveData values of the fragment-scoped RankingViewModel, plus the sign-in and
 * profile state of the activity-scoped MainViewModel. Each value goes to a RankingFunction,
 * RankingObserver or RankingStateObserver. A fragment result listener registered in onCreate
 * receives the selected race.
 */
package nu.veldezo.event_core.feature.ranking;

import androidx.navigation.NavController;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import androidx.fragment.app.FragmentKt;

import nu.veldezo.event_core.components.EventActionButton;
import databinding.FragmentRankingListBinding;
import nu.veldezo.event_core.feature.main.MainViewModel;

import ranking.PagingAdapter;
import ranking.PagingStateFunction;
import ranking.RankingAdapter;
import ranking.RankingAnalytics;
import ranking.RankingClickListener;
import ranking.RankingFunction;
import ranking.RankingListBindingFactory;
import ranking.RankingObserver;
import ranking.RankingStateObserver;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

public final class RankingListFragment extends Hilt_RankingListFragment {
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(RankingListFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentRankingListBinding;", 0))};
    public final ViewBindingProperty binding$delegate;
    /**
     * Both adapters are built with the fragment and outlive its view, so each new view reattaches
     * the same instances.
     */
    public final RankingAdapter rankingAdapter;
    public final PagingAdapter pagingAdapter;
    public final ViewModelLazy rankingViewModel$delegate;
    /**
     * Resolved from the activity's store, so this MainViewModel instance is shared with the
     * activity's other fragments. requireActivity runs only when the value is first read.
     */
    public final ViewModelLazy mainViewModel$delegate;
    public final Lazy navController$delegate;

    public RankingListFragment() {
        this.binding$delegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, RankingListBindingFactory.INSTANCE, binding -> kotlin.Unit.INSTANCE);
        this.rankingViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(RankingViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        this.mainViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory(), () -> requireActivity().getDefaultViewModelCreationExtras());
        this.navController$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
        this.rankingAdapter = new RankingAdapter(new RankingFunction(this, 9));
        this.pagingAdapter = new PagingAdapter(this, new RankingFunction(this, 10), new PagingStateFunction(this, 0), new PagingStateFunction(this, 1), new PagingStateFunction(this, 2));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered in onCreate rather than once per view, so one listener covers the whole
        // fragment lifetime. A result sent while this screen is in the back stack arrives once it
        // is started again.
        FragmentKt.setFragmentResultListener(this, "request_selected_race", new RankingFunction(this, 11));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        RankingAnalytics analytics = getViewModel().analytics;
        // Runs on each view creation, so coming back to this screen after its view was destroyed
        // logs the event again.
        analytics.tracker.track(new AnalyticsEvent("rankings_view", AnalyticsEventType.CONTENT_VIEW));
        // Turning off parent-hierarchy animation keeps this container's layout transition to the
        // container itself instead of also animating its ancestors.
        getBinding().contentLayout.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().headerButton.setOnClickListener(new RankingClickListener(this, 0));
        getBinding().headerIcon.setImageTintList(AppColors.INSTANCE.getBasicColorStateList());
        EventActionButton eventActionButton = getBinding().firstActionButton;
        eventActionButton.setImageTintList(AppColors.INSTANCE.getBasicColorStateList());
        eventActionButton.setOnClickListener(new RankingClickListener(this, 1));
        EventActionButton eventActionButton2 = getBinding().secondActionButton;
        eventActionButton2.setImageTintList(AppColors.INSTANCE.getBasicColorStateList());
        eventActionButton2.setOnClickListener(new RankingClickListener(this, 2));
        getBinding().optionButton.setOnClickListener(new RankingClickListener(this, 3));
        getBinding().swipeRefresh.setOnRefreshListener(() -> getViewModel().refresh());
        getBinding().statusIcon.setImageTintList(AppColors.INSTANCE.getBasicColorStateList());
        getBinding().footerButton.setOnClickListener(new RankingClickListener(this, 4));
        getBinding().topList.setAdapter(this.rankingAdapter);
        getBinding().listContainer.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().rankingList.setOnScrollChangeListener(new RankingClickListener(this, 6));
        getBinding().rankingList.setAdapter(this.pagingAdapter);
        ((ConstraintLayout) getBinding().includedLayout.rootLayout).setOnClickListener(new RankingClickListener(this, 5));
        // Every observer uses the view lifecycle owner, so observers are removed when the view is
        // destroyed and a recreated view does not stack duplicates on the same LiveData.
        getViewModel().screenState.observe(getViewLifecycleOwner(), new RankingFunction(this, 0)::invoke);
        getViewModel().headerState.observe(getViewLifecycleOwner(), new RankingFunction(this, 2)::invoke);
        getViewModel().rankingItems.observe(getViewLifecycleOwner(), new RankingObserver(this, 0));
        getViewModel().stateMessage.observe(getViewLifecycleOwner(), new RankingObserver(this, 1));
        getViewModel().refreshState.observe(getViewLifecycleOwner(), new RankingFunction(this, 3)::invoke);
        getViewModel().pinnedItems.observe(getViewLifecycleOwner(), new RankingFunction(this, 4)::invoke);
        getViewModel().emptyState.observe(getViewLifecycleOwner(), new RankingFunction(this, 5)::invoke);
        getViewModel().scrollState.observe(getViewLifecycleOwner(), new RankingFunction(this, 6)::invoke);
        getViewModel().favouriteState.observe(getViewLifecycleOwner(), new RankingFunction(this, 7)::invoke);
        // Sign-in and profile state come from the activity-scoped view model, so they follow
        // changes made elsewhere in the activity.
        MainViewModel mainViewModel = (MainViewModel) this.mainViewModel$delegate.getValue();
        mainViewModel.getSignedIn().observe(getViewLifecycleOwner(), new RankingStateObserver(this, 0));
        ((MainViewModel) this.mainViewModel$delegate.getValue()).getProfileState().observe(getViewLifecycleOwner(), new RankingFunction(this, 8)::invoke);
        getViewModel().loading.observe(getViewLifecycleOwner(), new RankingStateObserver(this, 1));
        getViewModel().navigationEvent.observe(getViewLifecycleOwner(), new RankingFunction(this, 1)::invoke);
    }

    /**
     * Reads through the binding delegate on every call, so it should only be used while the
     * fragment's view exists.
     */
    public final FragmentRankingListBinding getBinding() {
        return (FragmentRankingListBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * The first call finds the NavController from this fragment's nav host and caches it without
     * synchronisation, so it is meant for the main thread.
     */
    public final NavController getNavController() {
        return (NavController) this.navController$delegate.getValue();
    }

    /**
     * Lazily created in this fragment's own ViewModelStore through the default factory.
     */
    public final RankingViewModel getViewModel() {
        return (RankingViewModel) this.rankingViewModel$delegate.getValue();
    }
}

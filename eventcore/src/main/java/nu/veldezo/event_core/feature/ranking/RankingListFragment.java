package nu.veldezo.event_core.feature.ranking;

import navigation.NavController;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;

import navhelpers.FragmentNavigation;

import scrolling.ScrollChangeListener;

import refresh.RefreshListener;

import callbacks.LazyFactoryProvider;
import callbacks.ViewBindingCallback;

import extras.LazyStoreProvider;

import viewmodels.FragmentViewModels;

import lazy.LazyDelegate;
import lazy.LazyValue;

import owners.OwnerProvider;

import stores.LazyOwnerProvider;

import kotlin.LazyThreadSafetyMode;

import kreflectjvm.PropertyReference1Impl;
import kreflectjvm.Reflection;
import kreflect.KProperty;

import results.FragmentResultUtils;

import nu.veldezo.event_core.components.EventActionButton;
import databinding.FragmentRankingListBinding;
import nu.veldezo.event_core.feature.main.MainViewModel;

import mainproviders.MainFactoryProvider;

import ranking.PagingAdapter;
import ranking.PagingStateFunction;
import ranking.RankingAdapter;
import ranking.RankingAnalytics;
import ranking.RankingClickListener;
import ranking.RankingFunction;
import ranking.RankingListBindingFactory;
import ranking.RankingObserver;
import ranking.RankingStateObserver;

import coroutines.CoroutineUtils;

import initializers.LazyInitializer;

import tracking.AnalyticsEvent;
import tracking.AnalyticsParams;

import observers.ObserverWrapper;

import listeners.ResultListener;

import bindingdelegates.ViewBindingProperty;

import theme.AppColors;

public final class RankingListFragment extends Hilt_RankingListFragment {
    public static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(RankingListFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentRankingListBinding;")};
    public final ViewBindingProperty binding$delegate;
    public final RankingAdapter rankingAdapter;
    public final PagingAdapter pagingAdapter;
    public final ViewModelLazy rankingViewModel$delegate;
    public final ViewModelLazy mainViewModel$delegate;
    public final LazyDelegate navController$delegate;

    public RankingListFragment() {
        this.binding$delegate = d_2.C(this, RankingListBindingFactory.INSTANCE, new ViewBindingCallback(12));
        OwnerProvider ownerProvider = new OwnerProvider(26, this);
        LazyValue lazyOwner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(ownerProvider, 26));
        this.rankingViewModel$delegate = FragmentViewModels.viewModels(this, Reflection.getOrCreateKotlinClass(RankingViewModel.class), new LazyOwnerProvider(lazyOwner, 8), new LazyStoreProvider(lazyOwner, 18), new LazyFactoryProvider(this, lazyOwner, 28));
        this.mainViewModel$delegate = FragmentViewModels.viewModels(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new OwnerProvider(24, this), new MainFactoryProvider(this, 16), new OwnerProvider(25, this));
        this.navController$delegate = FragmentNavigation.lazyNavController(this);
        this.rankingAdapter = new RankingAdapter(new RankingFunction(this, 9));
        this.pagingAdapter = new PagingAdapter(this, new RankingFunction(this, 10), new PagingStateFunction(this, 0), new PagingStateFunction(this, 1), new PagingStateFunction(this, 2));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentResultUtils.setFragmentResultListener(this, "request_selected_race", new ResultListener(5, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        RankingAnalytics analytics = getViewModel().analytics;
        analytics.tracker.track(new AnalyticsEvent("rankings_view", new AnalyticsParams((Long) null, 3)));
        getBinding().contentLayout.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().headerButton.setOnClickListener(new RankingClickListener(this, 0));
        getBinding().headerIcon.setImageTintList(AppColors.primaryTint());
        EventActionButton eventActionButton = getBinding().firstActionButton;
        eventActionButton.setImageTintList(AppColors.primaryTint());
        eventActionButton.setOnClickListener(new RankingClickListener(this, 1));
        EventActionButton eventActionButton2 = getBinding().secondActionButton;
        eventActionButton2.setImageTintList(AppColors.primaryTint());
        eventActionButton2.setOnClickListener(new RankingClickListener(this, 2));
        getBinding().optionButton.setOnClickListener(new RankingClickListener(this, 3));
        getBinding().swipeRefresh.setOnRefreshListener(new RefreshListener(12, this));
        getBinding().statusIcon.setImageTintList(AppColors.primaryTint());
        getBinding().footerButton.setOnClickListener(new RankingClickListener(this, 4));
        getBinding().topList.setAdapter(this.rankingAdapter);
        getBinding().listContainer.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().rankingList.setOnScrollChangeListener(new ScrollChangeListener(3, this));
        getBinding().rankingList.setAdapter(this.pagingAdapter);
        ((ConstraintLayout) getBinding().includedLayout.rootLayout).setOnClickListener(new RankingClickListener(this, 5));
        getViewModel().screenState.f(getViewLifecycleOwner(), new ObserverWrapper(20, new RankingFunction(this, 0)));
        getViewModel().headerState.f(getViewLifecycleOwner(), new ObserverWrapper(20, new RankingFunction(this, 2)));
        getViewModel().rankingItems.f(getViewLifecycleOwner(), new RankingObserver(this, 0));
        getViewModel().stateMessage.f(getViewLifecycleOwner(), new RankingObserver(this, 1));
        getViewModel().refreshState.f(getViewLifecycleOwner(), new ObserverWrapper(20, new RankingFunction(this, 3)));
        getViewModel().pinnedItems.f(getViewLifecycleOwner(), new ObserverWrapper(20, new RankingFunction(this, 4)));
        getViewModel().emptyState.f(getViewLifecycleOwner(), new ObserverWrapper(20, new RankingFunction(this, 5)));
        getViewModel().scrollState.f(getViewLifecycleOwner(), new ObserverWrapper(20, new RankingFunction(this, 6)));
        getViewModel().favouriteState.f(getViewLifecycleOwner(), new ObserverWrapper(20, new RankingFunction(this, 7)));
        MainViewModel mainViewModel = (MainViewModel) this.mainViewModel$delegate.getValue();
        d_2.u(mainViewModel.pendingFavouriteEventsSink, getViewLifecycleOwner(), new RankingStateObserver(this, 0));
        ((MainViewModel) this.mainViewModel$delegate.getValue()).profileLiveData.f(getViewLifecycleOwner(), new ObserverWrapper(20, new RankingFunction(this, 8)));
        d_2.t(getViewModel().loading, getViewLifecycleOwner(), new RankingStateObserver(this, 1));
        getViewModel().navigationEvent.f(getViewLifecycleOwner(), new ObserverWrapper(20, new RankingFunction(this, 1)));
    }

    public final FragmentRankingListBinding getBinding() {
        return (FragmentRankingListBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final NavController getNavController() {
        return (NavController) this.navController$delegate.getValue();
    }

    public final RankingViewModel getViewModel() {
        return (RankingViewModel) this.rankingViewModel$delegate.getValue();
    }
}

package nu.veldezo.event_core.feature.notifications;

import navigation.NavController;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.e2_2;

import properties.KProperty;

import observers.ObserverWrapper;

import refresh.MenuItemListener;

import lazies.ItemSelectedListener;
import lazies.LazyValue;

import bindings.FragmentNotificationsBinding;

import listeners.ClickListener;

import kotlin.LazyThreadSafetyMode;

import owners.OwnerProvider;

import notificationlist.AdapterLambda;
import notificationlist.FragmentLambda;
import notificationlist.NotificationsAdapter;
import notificationlist.NotificationsAnalytics;
import notificationlist.NotificationsBindingFactory;

import intrinsics.KotlinIntrinsics;

import lazyinit.LazyFactory;

import concurrency.CoroutineUtils;

import scroll.ScrollListener;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import extensions.ExtensionUtils;

import viewmodelhelpers.FragmentViewModelHelper;

import producers.ExtrasProducer;
import producers.FactoryProducer;
import producers.StoreProducer;

import reflection.MutablePropertyReference1;
import reflection.Reflection;

import handlers.ItemHandler;

import bindingdelegates.ViewBindingProperty;

public final class NotificationsFragment extends Hilt_NotificationsFragment {
    public static final KProperty[] $$delegatedProperties;

    public final ViewBindingProperty binding = d_2.C(this, NotificationsBindingFactory.BINDER, new ItemHandler(16));
    public final ItemSelectedListener navArgsLazy;
    public final e2_2 viewModel;
    public final NotificationsAdapter adapter;

    static {
        KProperty[] delegatedProperties = new KProperty[1];
        MutablePropertyReference1 bindingProperty = new MutablePropertyReference1(NotificationsFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentNotificationsBinding;");
        Reflection.factory.getClass();
        delegatedProperties[0] = bindingProperty;
        $$delegatedProperties = delegatedProperties;
    }

    public NotificationsFragment() {
        OwnerProvider ownerProvider = new OwnerProvider(2, this);
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyFactory(ownerProvider, 25));
        this.viewModel = FragmentViewModelHelper.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(NotificationsViewModel.class),
                new StoreProducer(ownerLazy, 17), new ExtrasProducer(ownerLazy, 17), new FactoryProducer(this, ownerLazy, 17));
        this.navArgsLazy = ExtensionUtils.navArgs(this);
        adapter = new NotificationsAdapter(
                new FragmentLambda(this, 0), new AdapterLambda(this, 0), new AdapterLambda(this, 1));
    }

    public final FragmentNotificationsBinding getBinding() {
        return (FragmentNotificationsBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public final NavController getNavController() {
        return (NavController) this.navArgsLazy.getValue();
    }

    public final NotificationsViewModel getViewModel() {
        return (NotificationsViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNull("view", view);
        NotificationsAnalytics notificationsAnalytics = getViewModel().analytics;
        notificationsAnalytics.tracker.track(new AnalyticsEvent("notifications_view", new AnalyticsParams((Long) null, 3)));
        getBinding().button.setOnClickListener(new ClickListener(12, this));
        getBinding().swipeRefreshLayout.setOnRefreshListener(new MenuItemListener(4, this));
        getBinding().recyclerView.addOnScrollListener(new ScrollListener(1, this));
        getBinding().recyclerView.setAdapter(adapter);
        getViewModel().state.f(getViewLifecycleOwner(), new ObserverWrapper(21, new FragmentLambda(this, 1)));
        getViewModel().visibleNotifications.f(getViewLifecycleOwner(), new ObserverWrapper(21, new FragmentLambda(this, 2)));
    }
}

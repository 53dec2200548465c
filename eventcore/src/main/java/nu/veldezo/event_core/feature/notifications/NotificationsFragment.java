/*
 * Screen that lists notifications. The constructor sets up lazy holders for the view model and the
 * navigation controller, a view binding delegate, and one adapter for the fragment's lifetime.
 * None of these resolve until onViewCreated uses them, after the Hilt base class has attached.
 * onViewCreated logs a view event and wires the back button, pull-to-refresh, scrolling and the
 * adapter. It then observes the view model's state and visible notifications with the view
 * lifecycle owner, so the observers stop when the view is destroyed.
 */
package nu.veldezo.event_core.feature.notifications;

import androidx.navigation.NavController;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import kotlin.Lazy;

import databinding.FragmentNotificationsBinding;

import kotlin.LazyThreadSafetyMode;

import notificationlist.AdapterLambda;
import notificationlist.FragmentLambda;
import notificationlist.NotificationsAdapter;
import notificationlist.NotificationsAnalytics;
import notificationlist.NotificationsBindingFactory;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

import notificationlist.ScrollListener;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;
import notificationlist.LoadNotificationsLambda;

public final class NotificationsFragment extends Hilt_NotificationsFragment {
    /**
     * Holds the KProperty for binding that the delegate's getValue needs. Index 0 is its only
     * entry.
     */
    public static final KProperty[] $$delegatedProperties;

    /**
     * Binds the fragment's view through NotificationsBindingFactory.BINDER. The callback passed
     * with it only returns Unit.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, NotificationsBindingFactory.BINDER, binding -> kotlin.Unit.INSTANCE);
    /**
     * Resolves the NavController. Mode NONE adds no synchronization, so the value must be read
     * from a single thread.
     */
    public final Lazy navArgsLazy;
    public final ViewModelLazy viewModel;
    public final NotificationsAdapter adapter;

    static {
        KProperty[] delegatedProperties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(NotificationsFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentNotificationsBinding;", 0);
        delegatedProperties[0] = Reflection.property1(bindingProperty);
        $$delegatedProperties = delegatedProperties;
    }

    public NotificationsFragment() {
        // The three lambdas read the store, factory and extras from the fragment only when the
        // view model is first requested. The factory therefore comes from the Hilt override in the
        // base class.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NotificationsViewModel.class),
                () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        this.navArgsLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
        // One adapter per fragment instance, set on each new RecyclerView in onViewCreated.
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
        Intrinsics.checkNotNullParameter(view, "view");
        NotificationsAnalytics notificationsAnalytics = getViewModel().analytics;
        // Sent on every view creation, so a view rebuilt from the back stack logs the event again.
        notificationsAnalytics.tracker.track(new AnalyticsEvent("notifications_view", AnalyticsEventType.CONTENT_VIEW));
        getBinding().button.setOnClickListener(v -> getNavController().navigateUp());
        // Launches LoadNotificationsLambda in the view model scope, the same loader the view model
        // starts in its constructor, so a refresh keeps running after the view is gone.
        getBinding().swipeRefreshLayout.setOnRefreshListener(() -> BuildersKt.launch(ViewModelKt.getViewModelScope(getViewModel()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadNotificationsLambda(getViewModel(), null)));
        getBinding().recyclerView.addOnScrollListener(new ScrollListener(1, this));
        getBinding().recyclerView.setAdapter(adapter);
        // The view lifecycle owner detaches both observers when the view is destroyed, which
        // avoids duplicate observers when the view is rebuilt.
        getViewModel().state.observe(getViewLifecycleOwner(), new FragmentLambda(this, 1)::invoke);
        getViewModel().visibleNotifications.observe(getViewLifecycleOwner(), new FragmentLambda(this, 2)::invoke);
    }
}

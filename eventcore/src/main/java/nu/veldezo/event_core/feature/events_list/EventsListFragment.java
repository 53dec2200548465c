/*
 * Shows the events list screen. Each time the view is created it logs a view event, sets up
 * pull-to-refresh, attaches one adapter to the events list and one to the footer list, and
 * observes three LiveData streams from EventsListViewModel. A refresh re-applies the preset the
 * view model currently holds, so the list reloads with the same filter. The adapters and the view
 * model live as long as the fragment. The binding and the observers are tied to the view lifecycle
 * and are rebuilt each time the view is recreated.
 */
package nu.veldezo.event_core.feature.events_list;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import callbacks.FragmentCallback;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;


import databinding.FragmentEventsListBinding;

import handlers.ItemHandler;

import nu.veldezo.event_core.data.model.EventFilterPreset;

import androidx.navigation.fragment.NavHostFragment;

import eventslist.EventsListAction;
import eventslist.EventsListAnalytics;
import eventslist.EventsListBindingFactory;
import eventslist.FooterAdapter;

import androidx.lifecycle.LifecycleOwner;


import com.google.android.material.color.MaterialColors;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.LazyThreadSafetyMode;

import kotlin.Lazy;
import kotlin.LazyKt;

import eventsoverview.AvailableEventsAdapter;
import list.SpacingItemDecoration;



import kotlin.reflect.KProperty;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;



public final class EventsListFragment extends Hilt_EventsListFragment {
    /**
     * Holds the KProperty for the binding delegate; getBinding passes element 0 to the delegate's
     * getValue.
     */
    public static final KProperty[] DELEGATED_PROPERTIES;
    /**
     * The delegate builds the binding from the fragment's view, so getBinding must only be called
     * while the view exists, from onViewCreated until the view is destroyed.
     */
    public final ViewBindingProperty bindingDelegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, EventsListBindingFactory.INSTANCE, new ItemHandler(8));
    public final ViewModelLazy viewModelLazy;
    public final Lazy fragmentLazy;
    public final FooterAdapter footerAdapter;
    public final AvailableEventsAdapter eventsAdapter;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(EventsListFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentEventsListBinding;", 0);
        properties[0] = Reflection.property1(bindingProperty);
        DELEGATED_PROPERTIES = properties;
    }

    public EventsListFragment() {
        // Resolved on the first getValue from this fragment's own ViewModelStore, using the
        // Hilt-wrapped factory from the base class, so the instance survives configuration
        // changes.
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EventsListViewModel.class), () -> getViewModelStore(),
                () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        // NONE skips locking, so the NavController must first be read on the main thread; the
        // lookup waits for first use because it needs an attached navigation host.
        fragmentLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
        // Adapters are built once per fragment, not per view, so the same instances are reattached
        // to new RecyclerViews after the view is recreated.
        footerAdapter = new FooterAdapter(false, new EventsListAction(this, 0), null, new FragmentCallback(7, this));
        eventsAdapter = new AvailableEventsAdapter(new EventsListAction(this, 1), new FragmentCallback(8, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Runs on every view creation, so returning from the back stack logs the view event again.
        EventsListAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("event_overview_view", AnalyticsEventType.CONTENT_VIEW);
        analytics.tracker.track(event);
        int[] colors = new int[1];
        SwipeRefreshLayout swipeRefresh = getBinding().swipeRefresh;
        colors[0] = MaterialColors.getColor(swipeRefresh, R.attr.colorPrimary);
        swipeRefresh.setColorSchemeColors(colors);
        // The cast holds because the view model applies AllPreset in its constructor and only ever
        // sets non-null presets, so selectedPreset has a value before any refresh can fire.
        swipeRefresh.setOnRefreshListener(() -> getViewModel().applyPreset((EventFilterPreset) getViewModel().selectedPreset.getValue()));
        RecyclerView eventsList = getBinding().eventsList;
        eventsList.addItemDecoration(new SpacingItemDecoration(R.dimen.spacing_general_small));
        eventsList.setAdapter(eventsAdapter);
        getBinding().footerList.setAdapter(footerAdapter);
        LiveData state = getViewModel().state;
        LifecycleOwner stateOwner = getViewLifecycleOwner();
        EventsListAction stateAction = new EventsListAction(this, 2);
        // Observers are bound to the view lifecycle owner, so they are removed with the view and
        // are not duplicated when onViewCreated runs again.
        state.observe(stateOwner, stateAction::invoke);
        LiveData presetItems = getViewModel().presetItems;
        LifecycleOwner presetOwner = getViewLifecycleOwner();
        EventsListAction presetAction = new EventsListAction(this, 3);
        presetItems.observe(presetOwner, presetAction::invoke);
        LiveData filterResults = getViewModel().filterResults;
        LifecycleOwner resultsOwner = getViewLifecycleOwner();
        EventsListAction resultsAction = new EventsListAction(this, 4);
        filterResults.observe(resultsOwner, resultsAction::invoke);
    }

    public final FragmentEventsListBinding getBinding() {
        KProperty property = DELEGATED_PROPERTIES[0];
        return (FragmentEventsListBinding) bindingDelegate.getValue(this, property);
    }

    public final EventsListViewModel getViewModel() {
        return (EventsListViewModel) viewModelLazy.getValue();
    }
}

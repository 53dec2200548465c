package nu.veldezo.event_core.feature.events_list;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import callbacks.FragmentCallback;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import coroutines.CoroutineUtils;

import databinding.FragmentEventsListBinding;

import delegates.FragmentDelegates;

import eventslist.EventsListAction;
import eventslist.EventsListAnalytics;
import eventslist.EventsListBindingFactory;
import eventslist.FooterAdapter;

import fragment.FragmentLambda;
import fragment.ViewLifecycleOwner;

import handlers.ItemHandler;

import hilt.HiltViewModelUtils;

import intrinsics.KotlinIntrinsics;

import jvm.PropertyRef;
import jvm.Reflection;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import list.EventsAdapter;
import list.SpacingItemDecoration;

import observers.ObserverWrapper;

import owners.StoreOwnerProducer;

import reflect.KProperty;

import swiperefresh.SwipeRefreshLayout;

import viewbinding.ViewBindingProperty;

import viewmodellazy.ViewModelLazies;

import viewmodels.CreationExtrasProducer;
import viewmodels.ViewModelFactoryProducer;
import viewmodels.ViewModelStoreProducer;

public final class EventsListFragment extends Hilt_EventsListFragment {
    public static final KProperty[] DELEGATED_PROPERTIES;
    public final ViewBindingProperty bindingDelegate = d_2.C(this, EventsListBindingFactory.INSTANCE, new ItemHandler(8));
    public final ViewModelLazy viewModelLazy;
    public final ItemSelectedListener fragmentLazy;
    public final FooterAdapter footerAdapter;
    public final EventsAdapter eventsAdapter;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyRef bindingProperty = new PropertyRef(EventsListFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentEventsListBinding;");
        Reflection.factory.getClass();
        properties[0] = bindingProperty;
        DELEGATED_PROPERTIES = properties;
    }

    public EventsListFragment() {
        FragmentLambda ownerProducer = new FragmentLambda(17, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProducer(ownerProducer, 18));
        viewModelLazy = ViewModelLazies.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EventsListViewModel.class), new ViewModelStoreProducer(owner, 10), new CreationExtrasProducer(owner, 10),
                new ViewModelFactoryProducer(this, owner, 10));
        fragmentLazy = FragmentDelegates.fragmentLazy(this);
        footerAdapter = new FooterAdapter(false, new EventsListAction(this, 0), null, new FragmentCallback(7, this));
        eventsAdapter = new EventsAdapter(new EventsListAction(this, 1));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        EventsListAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("event_overview_view", AnalyticsEventType.CONTENT_VIEW);
        analytics.tracker.track(event);
        int[] colors = new int[1];
        SwipeRefreshLayout swipeRefresh = getBinding().swipeRefresh;
        colors[0] = HiltViewModelUtils.resolveColor(R.attr.colorPrimary, swipeRefresh);
        swipeRefresh.setColorSchemeColors(colors);
        swipeRefresh.setOnRefreshListener(new androidx.camera.camera2.internal.j_2(27, this));
        RecyclerView eventsList = getBinding().eventsList;
        eventsList.h(new SpacingItemDecoration(R.dimen.spacing_general_small));
        eventsList.setAdapter(eventsAdapter);
        getBinding().footerList.setAdapter(footerAdapter);
        LiveData state = getViewModel().state;
        ViewLifecycleOwner stateOwner = getViewLifecycleOwner();
        EventsListAction stateAction = new EventsListAction(this, 2);
        state.observe(stateOwner, new ObserverWrapper(9, stateAction));
        LiveData presetItems = getViewModel().presetItems;
        ViewLifecycleOwner presetOwner = getViewLifecycleOwner();
        EventsListAction presetAction = new EventsListAction(this, 3);
        presetItems.observe(presetOwner, new ObserverWrapper(9, presetAction));
        LiveData filterResults = getViewModel().filterResults;
        ViewLifecycleOwner resultsOwner = getViewLifecycleOwner();
        EventsListAction resultsAction = new EventsListAction(this, 4);
        filterResults.observe(resultsOwner, new ObserverWrapper(9, resultsAction));
    }

    public final FragmentEventsListBinding getBinding() {
        KProperty property = DELEGATED_PROPERTIES[0];
        return (FragmentEventsListBinding) bindingDelegate.getValue(this, property);
    }

    public final EventsListViewModel getViewModel() {
        return (EventsListViewModel) viewModelLazy.getValue();
    }
}

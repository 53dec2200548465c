package nu.veldezo.event_core.feature.events_overview;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import activityviewmodels.ActivityExtrasProducer;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import appbar.OnOffsetChangedListener;

import com.google.android.material.appbar.AppBarLayout;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import config.ConfigBridge;

import coroutines.CoroutineUtils;

import databinding.FragmentEventsOverviewBinding;

import delegates.FragmentDelegates;

import eventsoverview.AvailableEventsAdapter;
import eventsoverview.EventsOverviewAction;
import eventsoverview.EventsOverviewAdapterFactory;
import eventsoverview.EventsOverviewAnalytics;
import eventsoverview.EventsOverviewBindingFactory;
import eventsoverview.EventsOverviewClickListener;
import eventsoverview.ObserveEventsTask;
import eventsoverview.ObserveStateTask;

import extensions.ViewExtensions;

import fragment.FragmentLambda;
import fragment.ViewLifecycleOwner;

import hilt.HiltViewModelUtils;

import insets.InsetsCallback;

import intrinsics.KotlinIntrinsics;

import jvm.PropertyRef;
import jvm.Reflection;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.ObserverWrapper;

import owners.StoreOwnerProducer;

import reflect.KProperty;

import scopes.LifecycleScopes;

import swiperefresh.SwipeRefreshLayout;

import viewbinding.ViewBindingProperty;

import viewmodellazy.ViewModelLazies;

import viewmodels.CreationExtrasProducer;
import viewmodels.ViewModelFactoryProducer;
import viewmodels.ViewModelStoreProducer;

public final class EventsOverviewFragment extends Hilt_EventsOverviewFragment implements OnOffsetChangedListener {
    public static final KProperty[] DELEGATED_PROPERTIES;
    public ConfigBridge configBridge;
    public View shapeLeft;
    public View shapeRight;
    public final ViewBindingProperty bindingDelegate = d_2.C(this, EventsOverviewBindingFactory.INSTANCE, new EventsOverviewAction(this, 0));
    public final ViewModelLazy viewModelLazy;
    public final ViewModelLazy mainViewModelLazy;
    public final ItemSelectedListener fragmentLazy;
    public final ItemSelectedListener availableEventsAdapter;
    public final ItemSelectedListener footerAdapter;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyRef bindingProperty = new PropertyRef(EventsOverviewFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentEventsOverviewBinding;");
        Reflection.factory.getClass();
        properties[0] = bindingProperty;
        DELEGATED_PROPERTIES = properties;
    }

    public EventsOverviewFragment() {
        FragmentLambda ownerProducer = new FragmentLambda(20, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProducer(ownerProducer, 19));
        viewModelLazy = ViewModelLazies.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EventsOverviewViewModel.class), new ViewModelStoreProducer(owner, 11), new CreationExtrasProducer(owner, 11),
                new ViewModelFactoryProducer(this, owner, 11));
        mainViewModelLazy = ViewModelLazies.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new FragmentLambda(18, this), new ActivityExtrasProducer(this, 3), new FragmentLambda(19, this));
        fragmentLazy = FragmentDelegates.fragmentLazy(this);
        EventsOverviewAdapterFactory availableEventsFactory = new EventsOverviewAdapterFactory(this, 0);
        availableEventsAdapter = new ItemSelectedListener(availableEventsFactory);
        EventsOverviewAdapterFactory footerFactory = new EventsOverviewAdapterFactory(this, 1);
        footerAdapter = new ItemSelectedListener(footerFactory);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventsOverviewAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("event_overview_view", AnalyticsEventType.CONTENT_VIEW);
        analytics.tracker.track(event);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        shapeLeft = getBinding().header.findViewWithTag("shapeLeft");
        shapeRight = getBinding().header.findViewWithTag("shapeRight");
        int[] colors = new int[1];
        SwipeRefreshLayout swipeRefresh = getBinding().swipeRefresh;
        colors[0] = HiltViewModelUtils.resolveColor(R.attr.colorPrimary, swipeRefresh);
        swipeRefresh.setColorSchemeColors(colors);
        swipeRefresh.setOnRefreshListener(new androidx.camera.camera2.internal.j_2(28, this));
        getBinding().appBar.a(this);
        getBinding().eventButton.setOnClickListener(new EventsOverviewClickListener(this, 0));
        getBinding().availableEvents.setAdapter((AvailableEventsAdapter) availableEventsAdapter.getValue());
        ViewExtensions.applyInsets(getBinding().header, new InsetsCallback(1, this));
        MainViewModel mainViewModel = (MainViewModel) mainViewModelLazy.getValue();
        ViewLifecycleOwner eventOwner = getViewLifecycleOwner();
        EventsOverviewAction eventAction = new EventsOverviewAction(this, 1);
        ObserverWrapper eventObserver = new ObserverWrapper(11, eventAction);
        mainViewModel.activeEvent.observe(eventOwner, eventObserver);
        LiveData state = getViewModel().state;
        ViewLifecycleOwner stateOwner = getViewLifecycleOwner();
        EventsOverviewAction stateAction = new EventsOverviewAction(this, 2);
        state.observe(stateOwner, new ObserverWrapper(11, stateAction));
        CoroutineUtils.launch(LifecycleScopes.getLifecycleScope(this), null, null, new ObserveStateTask(this, null), 3);
        CoroutineUtils.launch(LifecycleScopes.getLifecycleScope(this), null, null, new ObserveEventsTask(this, null), 3);
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int offset) {
        KotlinIntrinsics.checkNotNullParameter("appBarLayout", layout);
        getBinding().swipeRefresh.setEnabled(offset >= 0);
        // Moves the header shapes sideways as the app bar collapses.
        float fraction = (float) Math.abs(offset) / layout.getTotalScrollRange();
        float max = Math.max(fraction - 0.4F, 0.0F);
        View shapeLeft = this.shapeLeft;
        if (shapeLeft != null) {
            shapeLeft.setTranslationX(fraction * shapeLeft.getMeasuredWidth() * -1);
        }
        View shapeRight = this.shapeRight;
        if (shapeRight != null) {
            shapeRight.setTranslationX(max * shapeRight.getMeasuredWidth());
        }
    }

    public final FragmentEventsOverviewBinding getBinding() {
        KProperty property = DELEGATED_PROPERTIES[0];
        return (FragmentEventsOverviewBinding) bindingDelegate.getValue(this, property);
    }

    public final EventsOverviewViewModel getViewModel() {
        return (EventsOverviewViewModel) viewModelLazy.getValue();
    }
}

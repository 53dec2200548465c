/*
 * Builds the events overview screen: a collapsing app bar header with two decorative shapes,
 * pull-to-refresh, an event button and a list of available events. The fragment-scoped
 * EventsOverviewViewModel supplies state and refresh, while the activity-scoped MainViewModel
 * supplies the active event. onViewCreated wires listeners, attaches the lazily built adapter,
 * registers LiveData observers on the view lifecycle and launches two collection tasks.
 * onOffsetChanged then ties the header shape positions and pull-to-refresh availability to how far
 * the app bar has collapsed.
 */
package nu.veldezo.event_core.feature.events_overview;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;


import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;


import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener;
import com.google.android.material.color.MaterialColors;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import config.ConfigBridge;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import databinding.FragmentEventsOverviewBinding;

import androidx.navigation.fragment.NavHostFragment;

import eventsoverview.AvailableEventsAdapter;
import eventsoverview.EventsOverviewAction;
import eventsoverview.EventsOverviewAdapterFactory;
import eventsoverview.EventsOverviewAnalytics;
import eventsoverview.EventsOverviewBindingFactory;
import eventsoverview.EventsOverviewClickListener;
import eventsoverview.ObserveEventsTask;
import eventsoverview.ObserveStateTask;

import extensions.ViewExtensions;

import androidx.lifecycle.LifecycleOwner;


import insets.InsetsCallback;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.LazyThreadSafetyMode;

import kotlin.Lazy;
import kotlin.LazyKt;

import nu.veldezo.event_core.feature.main.MainViewModel;



import kotlin.reflect.KProperty;

import androidx.lifecycle.LifecycleOwnerKt;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;



public final class EventsOverviewFragment extends Hilt_EventsOverviewFragment implements OnOffsetChangedListener {
    public static final KProperty[] DELEGATED_PROPERTIES;
    public ConfigBridge configBridge;
    /**
     * Found by tag in onViewCreated; they stay null if the header has no view with that tag, which
     * onOffsetChanged checks before moving them.
     */
    public View shapeLeft;
    public View shapeRight;
    public final ViewBindingProperty bindingDelegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, EventsOverviewBindingFactory.INSTANCE, new EventsOverviewAction(this, 0));
    public final ViewModelLazy viewModelLazy;
    public final ViewModelLazy mainViewModelLazy;
    public final Lazy fragmentLazy;
    public final Lazy availableEventsAdapter;
    public final Lazy footerAdapter;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(EventsOverviewFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentEventsOverviewBinding;", 0);
        properties[0] = Reflection.property1(bindingProperty);
        DELEGATED_PROPERTIES = properties;
    }

    public EventsOverviewFragment() {
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EventsOverviewViewModel.class), () -> getViewModelStore(),
                () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        // Resolved from the activity's ViewModelStore, so this fragment shares one MainViewModel
        // instance with the other fragments of the same activity.
        mainViewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory(), () -> requireActivity().getDefaultViewModelCreationExtras());
        fragmentLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
        EventsOverviewAdapterFactory availableEventsFactory = new EventsOverviewAdapterFactory(this, 0);
        // The default lazy is synchronized; the adapter is built on the first getValue in
        // onViewCreated and reused for every later view of this fragment.
        availableEventsAdapter = LazyKt.lazy(availableEventsFactory);
        EventsOverviewAdapterFactory footerFactory = new EventsOverviewAdapterFactory(this, 1);
        footerAdapter = LazyKt.lazy(footerFactory);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Logged in onCreate, once per fragment creation, so recreating only the view does not
        // repeat the event.
        EventsOverviewAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("event_overview_view", AnalyticsEventType.CONTENT_VIEW);
        analytics.tracker.track(event);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        shapeLeft = getBinding().header.findViewWithTag("shapeLeft");
        shapeRight = getBinding().header.findViewWithTag("shapeRight");
        int[] colors = new int[1];
        SwipeRefreshLayout swipeRefresh = getBinding().swipeRefresh;
        colors[0] = MaterialColors.getColor(swipeRefresh, R.attr.colorPrimary);
        swipeRefresh.setColorSchemeColors(colors);
        // Pull-to-refresh calls the view model's refresh, which launches a RefreshTask.
        swipeRefresh.setOnRefreshListener(() -> getViewModel().refresh());
        // This fragment is the listener; onOffsetChanged toggles swipeRefresh and moves the
        // shapes.
        getBinding().appBar.addOnOffsetChangedListener(this);
        getBinding().eventButton.setOnClickListener(new EventsOverviewClickListener(this, 0));
        getBinding().availableEvents.setAdapter((AvailableEventsAdapter) availableEventsAdapter.getValue());
        ViewExtensions.applyInsets(getBinding().header, new InsetsCallback(1, this));
        MainViewModel mainViewModel = (MainViewModel) mainViewModelLazy.getValue();
        LifecycleOwner eventOwner = getViewLifecycleOwner();
        EventsOverviewAction eventAction = new EventsOverviewAction(this, 1);
        // Observed with the view lifecycle owner, so the observer is dropped together with the
        // view.
        mainViewModel.getActiveEvent().observe(eventOwner, eventAction::invoke);
        LiveData state = getViewModel().state;
        LifecycleOwner stateOwner = getViewLifecycleOwner();
        EventsOverviewAction stateAction = new EventsOverviewAction(this, 2);
        state.observe(stateOwner, stateAction::invoke);
        // Launched in the fragment's lifecycleScope rather than the view's, so these tasks are
        // cancelled when the fragment is destroyed, not when only its view is.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveStateTask(this, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveEventsTask(this, null));
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int offset) {
        Intrinsics.checkNotNullParameter(layout, "appBarLayout");
        // The offset is 0 when the app bar is fully expanded and negative while it collapses, so
        // pull-to-refresh works only at full expansion and does not compete with collapsing the
        // bar.
        getBinding().swipeRefresh.setEnabled(offset >= 0);
        // Moves the header shapes sideways as the app bar collapses.
        float fraction = (float) Math.abs(offset) / layout.getTotalScrollRange();
        // Example: an offset of -300 with a total scroll range of 600 gives fraction 0.5 and max
        // 0.1, so the left shape moves left by half its width and the right shape moves right by a
        // tenth of its width; the right shape stays put until the bar is 40% collapsed.
        float max = Math.max(fraction - 0.4F, 0.0F);
        View shapeLeft = this.shapeLeft;
        if (shapeLeft != null) {
            // The factor of -1 moves the left shape toward the left, up to its full measured width
            // when the bar is fully collapsed.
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

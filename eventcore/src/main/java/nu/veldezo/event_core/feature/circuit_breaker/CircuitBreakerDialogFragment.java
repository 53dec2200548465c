/*
 * Shows a dialog that logs a "circuit_breaker_view" analytics event, turns off cancellation and
 * tints its progress bar, background view and icon. It has its own CircuitBreakerDialogViewModel
 * and also a MainViewModel, each created lazily through its own set of producers. From the view
 * model's start time it builds a LiveData through StartTimeBlock. It observes that LiveData and
 * the view model's state with the view lifecycle owner, and hands each to its own
 * CircuitBreakerCallback variant. All view access goes through getBinding.
 */
package nu.veldezo.event_core.feature.circuit_breaker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import reflect.KProperty;

import observers.ObserverWrapper;

import viewmodels.FragmentViewModels;

import databinding.FragmentCircuitBreakerDialogBinding;

import java.time.LocalDateTime;

import listeners.DialogClickListener;

import kotlin.LazyThreadSafetyMode;

import producers.ViewModelExtrasProducer;
import producers.ViewModelFactoryProducer;
import producers.ViewModelStoreProducer;

import nu.veldezo.event_core.feature.main.MainViewModel;

import circuitbreaker.ActivityExtrasProducer;
import circuitbreaker.CircuitBreakerAnalytics;
import circuitbreaker.CircuitBreakerCallback;
import circuitbreaker.CircuitBreakerDialogBindings;
import circuitbreaker.StartTimeBlock;

import fragments.FragmentProducer;
import fragments.ViewLifecycleOwner;

import functions.FunctionWrapper;

import coroutines.CoroutineUtils;

import delegates.LazyValue;

import intrinsics.KotlinIntrinsics;

import outline.ClipOutlineProvider;

import analytics.AnalyticsEvent;
import analytics.EventProperties;

import theme.ThemeTints;

import jvm.PropertyReference;
import jvm.Reflection;

import viewbinding.ViewBindingProperty;

public final class CircuitBreakerDialogFragment extends Hilt_CircuitBreakerDialogFragment {
    /**
     * Holds one entry, the "binding" property reference, which getBinding passes to the delegate.
     */
    public static final KProperty[] delegatedProperties;
    public final ViewBindingProperty bindingDelegate = d_2.D(this, CircuitBreakerDialogBindings.INSTANCE);
    public final ViewModelLazy viewModel;
    public final ViewModelLazy mainViewModel;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference bindingProperty = new PropertyReference(CircuitBreakerDialogFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentCircuitBreakerDialogBinding;");
        Reflection.factory.getClass();
        // The PropertyReference is stored as it is, at index 0, where getBinding reads it.
        properties[0] = bindingProperty;
        delegatedProperties = properties;
    }

    public CircuitBreakerDialogFragment() {
        FragmentProducer ownerProducer = new FragmentProducer(4, this);
        // With NONE mode the owner is resolved without locking on first use, so it must only be
        // read from one thread.
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new FunctionWrapper(ownerProducer, 11));
        // The store, extras and factory all come from the same lazy owner, so this view model is
        // scoped to whatever that owner resolves to.
        viewModel = FragmentViewModels.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CircuitBreakerDialogViewModel.class),
                new ViewModelStoreProducer(owner, 3), new ViewModelExtrasProducer(owner, 3),
                new ViewModelFactoryProducer(this, owner, 3));
        // Uses separate producers from viewModel, so MainViewModel can live in a different store
        // than the dialog's own view model.
        mainViewModel = FragmentViewModels.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class),
                new FragmentProducer(2, this), new ActivityExtrasProducer(this, 0), new FragmentProducer(3, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        // The root view is clipped to an outline here, because this class does not inherit the
        // bottom-sheet base that does it.
        ClipOutlineProvider clipOutlineProvider = new ClipOutlineProvider(1, view);
        view.setClipToOutline(true);
        view.setOutlineProvider(clipOutlineProvider);
        ViewModelLazy viewModelLazy = this.viewModel;
        // The first getValue creates the dialog view model, so the analytics event is sent only
        // after the view model exists.
        CircuitBreakerAnalytics analytics = ((CircuitBreakerDialogViewModel) viewModelLazy.getValue()).analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("circuit_breaker_view", new EventProperties((Long) null, 3));
        analytics.tracker.track(event);
        this.g1 = false;
        Dialog dialog = this.l1;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        // Each view gets its own call to ThemeTints.tintList(), not a shared instance.
        getBinding().progressBar.setIndeterminateTintList(ThemeTints.tintList());
        getBinding().backgroundView.setBackgroundTintList(ThemeTints.tintList());
        getBinding().icon.setImageTintList(ThemeTints.tintList());
        getBinding().button.setOnClickListener(new DialogClickListener(6, this));
        CircuitBreakerDialogViewModel value = (CircuitBreakerDialogViewModel) viewModelLazy.getValue();
        LocalDateTime startTime = value.startTime;
        // startTime is set once in the view model's constructor. Because the view model outlives a
        // recreated view, it stays the time the dialog first opened.
        KotlinIntrinsics.checkNotNullParameter("startTime", startTime);
        LiveData startTimeData = androidx.camera.core.impl.utils.executor.f_2.Y(new StartTimeBlock(startTime, value, null));
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not stack duplicate observers.
        ViewLifecycleOwner owner = getViewLifecycleOwner();
        CircuitBreakerCallback startTimeCallback = new CircuitBreakerCallback(this, 0);
        startTimeData.observe(owner, new ObserverWrapper(1, startTimeCallback));
        // The same view model instance as above, so state and startTime come from one object.
        LiveData state = ((CircuitBreakerDialogViewModel) viewModelLazy.getValue()).state;
        ViewLifecycleOwner stateOwner = getViewLifecycleOwner();
        CircuitBreakerCallback stateCallback = new CircuitBreakerCallback(this, 1);
        state.observe(stateOwner, new ObserverWrapper(1, stateCallback));
    }

    /**
     * Reads the binding through the delegate on each call, using the single stored property.
     */
    public final FragmentCircuitBreakerDialogBinding getBinding() {
        KProperty property = delegatedProperties[0];
        return (FragmentCircuitBreakerDialogBinding) bindingDelegate.getValue(this, property);
    }
}

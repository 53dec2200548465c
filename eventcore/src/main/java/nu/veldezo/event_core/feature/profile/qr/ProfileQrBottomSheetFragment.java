/*
 * Bottom sheet that shows the user's QR code. On view creation it tracks a "show_qr_view" event
 * through the QR view model's analytics and tints the icons, button and progress bar with the
 * event colours. It then wires the two click listeners and observes MainViewModel's profile and
 * the QR view model's qrCodeLiveData for the lifetime of the view. Both view models and the
 * navigation controller are lazy holders created in the constructor, and each is resolved on first
 * use. onCreateDialog opens the sheet fully expanded.
 */
package nu.veldezo.event_core.feature.profile.qr;

import activityextras.ActivityExtrasProducer;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import bindings.ProfileQrBinding;

import util.CoroutineUtils;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import eventconfig.EventConfig;

import fragments.ObserverAdapter;

import intrinsics.KotlinIntrinsics;

import kotlin.LazyThreadSafetyMode;

import lazy.LazyValue;

import navigationdelegates.NavigationLazies;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.FunctionObserver;

import ownerproducer.OwnerProducer;

import profile.FragmentProducer;

import profileqr.ProfileQrAnalytics;
import profileqr.ProfileQrBindingInflater;
import profileqr.ProfileQrClickListener;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import repositories.ProfileQrHandler;

import viewmodelextras.ExtrasProducer;

import viewmodelfactory.FactoryProducer;

import androidx.fragment.app.FragmentViewModelLazyKt;

import viewmodelstore.StoreProducer;

public final class ProfileQrBottomSheetFragment extends Hilt_ProfileQrBottomSheetFragment {
    /**
     * Holds the KProperty passed to binding.getValue in getBinding; index 0 is the binding
     * property.
     */
    public static final KProperty[] delegatedProperties;
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, ProfileQrBindingInflater.INSTANCE);
    public final ViewModelLazy qrViewModelLazy;
    public final ViewModelLazy mainViewModelLazy;
    public final LazyValue navigationControllerLazy;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingReference = new PropertyReference1Impl(ProfileQrBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileQrBottomSheetBinding;", 0);
        properties[0] = bindingReference;
        delegatedProperties = properties;
    }

    public ProfileQrBottomSheetFragment() {
        FragmentProducer storeProducer = new FragmentProducer(4, this);
        // One owner lazy feeds the store, extras and factory producers, so the QR view model's
        // three parts all come from the same owner.
        LazyValue lazy = CoroutineUtils.createLazy(LazyThreadSafetyMode.NONE, new OwnerProducer(storeProducer, 13));
        this.qrViewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileQrViewModel.class), new StoreProducer(lazy, 9), new ExtrasProducer(lazy, 5), new FactoryProducer(this, lazy, 7));
        // MainViewModel uses its own producers rather than the owner lazy above.
        this.mainViewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new FragmentProducer(2, this), new ActivityExtrasProducer(this, 13), new FragmentProducer(3, this));
        this.navigationControllerLazy = NavigationLazies.lazyNavigationController(this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        // super.onViewCreated runs before any of the fragment's own setup.
        super.onViewCreated(view, savedInstanceState);

        // Reading the lazy here creates or fetches the QR view model.
        ProfileQrViewModel qrViewModel = (ProfileQrViewModel) this.qrViewModelLazy.getValue();
        ProfileQrAnalytics analytics = qrViewModel.analytics;
        // getClass() throws NullPointerException if analytics is null, before the event is
        // tracked.
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("show_qr_view", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);

        // The container must have a LayoutTransition, since getLayoutTransition() returns null
        // otherwise. Turning off animateParentHierarchy keeps its animations from spreading to the
        // sheet's parent views.
        getBinding().container.getLayoutTransition().setAnimateParentHierarchy(false);

        getBinding().tertiaryIcon.setImageTintList(EventConfig.primaryTint());
        getBinding().quaternaryIcon.setImageTintList(EventConfig.primaryTint());
        getBinding().primaryIcon.setImageTintList(EventConfig.primaryTint());
        getBinding().secondaryIcon.setImageTintList(EventConfig.primaryTint());
        EventButton actionButton = getBinding().actionButton;
        actionButton.setIconTint(EventConfig.primaryTint());
        actionButton.setTextColor(EventConfig.textColors());
        // Both listeners are ProfileQrClickListener instances, numbered 0 for the action button
        // and 1 for the secondary action.
        actionButton.setOnClickListener(new ProfileQrClickListener(this, 0));
        getBinding().secondaryAction.setOnClickListener(new ProfileQrClickListener(this, 1));
        getBinding().progressBar.setIndeterminateTintList(EventConfig.primaryTint());
        ((MainViewModel) this.mainViewModelLazy.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(11, this));
        ((ProfileQrViewModel) this.qrViewModelLazy.getValue()).qrCodeLiveData.observe(getViewLifecycleOwner(), new FunctionObserver(9, new ProfileQrHandler(21, this)));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on the superclass returning a BottomSheetDialog; any other dialog type
        // throws ClassCastException.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // State 3 is BottomSheetBehavior's expanded state, and with skipCollapsed set, hiding goes
        // from expanded straight to hidden.
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(3);
        return dialog;
    }

    public final ProfileQrBinding getBinding() {
        KProperty property = delegatedProperties[0];
        // Valid only while the fragment's view exists.
        return (ProfileQrBinding) this.binding.getValue(this, property);
    }
}

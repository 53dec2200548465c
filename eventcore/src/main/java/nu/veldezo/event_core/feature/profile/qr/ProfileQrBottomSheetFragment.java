package nu.veldezo.event_core.feature.profile.qr;

import activityextras.ActivityExtrasProducer;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import bindings.ProfileQrBinding;

import coroutines.CoroutineUtils;

import delegates.BindingDelegate;

import dialogs.AppBottomSheetDialog;

import eventconfig.EventConfig;

import fragments.ObserverAdapter;

import intrinsics.KotlinIntrinsics;

import kotlin.LazyThreadSafetyMode;

import lang.LazyImpl;
import lang.LazyValue;

import navigationdelegates.NavigationLazies;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.FunctionObserver;

import ownerproducer.OwnerProducer;

import profile.FragmentProducer;

import profileqr.ProfileQrAnalytics;
import profileqr.ProfileQrBindingInflater;
import profileqr.ProfileQrClickListener;

import properties.DelegatedProperty;

import reflect.KotlinReflection;
import reflect.PropertyReference;

import repositories.ProfileQrHandler;

import viewmodelextras.ExtrasProducer;

import viewmodelfactory.FactoryProducer;

import viewmodellazy.ViewModelLazies;

import viewmodelstore.StoreProducer;

public final class ProfileQrBottomSheetFragment extends Hilt_ProfileQrBottomSheetFragment {
    public static final DelegatedProperty[] delegatedProperties;
    public final BindingDelegate binding = d_2.D(this, ProfileQrBindingInflater.INSTANCE);
    public final ViewModelLazy qrViewModelLazy;
    public final ViewModelLazy mainViewModelLazy;
    public final LazyImpl navigationControllerLazy;

    static {
        DelegatedProperty[] properties = new DelegatedProperty[1];
        PropertyReference bindingReference = new PropertyReference(ProfileQrBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileQrBottomSheetBinding;");
        KotlinReflection.factory.getClass();
        properties[0] = bindingReference;
        delegatedProperties = properties;
    }

    public ProfileQrBottomSheetFragment() {
        FragmentProducer storeProducer = new FragmentProducer(4, this);
        LazyValue lazy = CoroutineUtils.createLazy(LazyThreadSafetyMode.NONE, new OwnerProducer(storeProducer, 13));
        this.qrViewModelLazy = ViewModelLazies.createViewModelLazy(this, KotlinReflection.kotlinClass(ProfileQrViewModel.class), new StoreProducer(lazy, 9), new ExtrasProducer(lazy, 5), new FactoryProducer(this, lazy, 7));
        this.mainViewModelLazy = ViewModelLazies.createViewModelLazy(this, KotlinReflection.kotlinClass(MainViewModel.class), new FragmentProducer(2, this), new ActivityExtrasProducer(this, 13), new FragmentProducer(3, this));
        this.navigationControllerLazy = NavigationLazies.lazyNavigationController(this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        super.onViewCreated(view, savedInstanceState);

        ProfileQrViewModel qrViewModel = (ProfileQrViewModel) this.qrViewModelLazy.getValue();
        ProfileQrAnalytics analytics = qrViewModel.analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("show_qr_view", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);

        getBinding().container.getLayoutTransition().setAnimateParentHierarchy(false);

        getBinding().tertiaryIcon.setImageTintList(EventConfig.primaryTint());
        getBinding().quaternaryIcon.setImageTintList(EventConfig.primaryTint());
        getBinding().primaryIcon.setImageTintList(EventConfig.primaryTint());
        getBinding().secondaryIcon.setImageTintList(EventConfig.primaryTint());
        EventButton actionButton = getBinding().actionButton;
        actionButton.setIconTint(EventConfig.primaryTint());
        actionButton.setTextColor(EventConfig.textColors());
        actionButton.setOnClickListener(new ProfileQrClickListener(this, 0));
        getBinding().secondaryAction.setOnClickListener(new ProfileQrClickListener(this, 1));
        getBinding().progressBar.setIndeterminateTintList(EventConfig.primaryTint());
        ((MainViewModel) this.mainViewModelLazy.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(11, this));
        ((ProfileQrViewModel) this.qrViewModelLazy.getValue()).qrCodeLiveData.observe(getViewLifecycleOwner(), new FunctionObserver(9, new ProfileQrHandler(21, this)));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AppBottomSheetDialog dialog = (AppBottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.getBehavior().skipCollapsed = true;
        dialog.getBehavior().setState(3);
        return dialog;
    }

    public final ProfileQrBinding getBinding() {
        DelegatedProperty property = delegatedProperties[0];
        return (ProfileQrBinding) this.binding.getValue(this, property);
    }
}

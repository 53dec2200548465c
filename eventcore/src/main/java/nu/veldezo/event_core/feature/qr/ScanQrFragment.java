package nu.veldezo.event_core.feature.qr;

import android.os.Bundle;
import android.view.View;

import androidx.camera.camera2.internal.f0_2;
import androidx.camera.camera2.internal.m1_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.e2_2;

import callbacks.PermissionResultCallback;

import contracts.PermissionRequestContract;

import databinding.FragmentScanQrBinding;

import delegates.ViewBindingProperty;

import extras.ExtrasProducer;

import factories.FactoryProducer;

import fragments.ObserverAdapter;

import helpers.FragmentHelpers;

import initializers.OwnerInitializer;

import intrinsics.KotlinIntrinsics;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import listeners.ClickHandler;

import observers.ObserverWrapper;

import owners.FragmentProducer;

import participants.ValueCallback;

import qrscan.ScanQrBindingFactory;

import reflect.PropertyHandle;

import reflection.PropertyReference;
import reflection.Reflection;

import results.ResultLauncher;

import stores.StoreProducer;

import theme.AppColors;

import utils.CoroutineUtils;

import viewmodels.ViewModelLazies;

public final class ScanQrFragment extends Hilt_ScanQrFragment {

    public final ViewBindingProperty binding$delegate;
    public final e2_2 viewModel$delegate;
    public final ItemSelectedListener args$delegate;
    public final ResultLauncher cameraPermissionLauncher;

    public static final PropertyHandle[] delegatedProperties;

    static {
        PropertyHandle[] properties = new PropertyHandle[1];
        properties[0] = new PropertyReference(ScanQrFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentScanQrBinding;");
        delegatedProperties = properties;
    }

    public ScanQrFragment() {
        binding$delegate = d_2.D(this, ScanQrBindingFactory.INSTANCE);
        FragmentProducer ownerProducer = new FragmentProducer(20, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerInitializer(ownerProducer, 23));
        viewModel$delegate = ViewModelLazies.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(ScanQrViewModel.class),
                new StoreProducer(owner, 5),
                new ExtrasProducer(owner, 15),
                new FactoryProducer(this, owner, 25));
        args$delegate = FragmentHelpers.createDelegate(this);
        PermissionRequestContract contract = new PermissionRequestContract(1);
        cameraPermissionLauncher = registerForActivityResult(new PermissionResultCallback(11, this), contract);
    }

    @Override
    public final void onResume() {
        called = true;
        getBinding().scanner.startScanning();
    }

    @Override
    public final void onPause() {
        called = true;
        getBinding().scanner.stopScanning();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkParameter("view", view);

        if (FragmentHelpers.hasCameraPermission(this)) {
            getBinding().scanner.setCallback(new m1_2(1, this));
        } else {
            cameraPermissionLauncher.launch("android.permission.CAMERA");
        }

        getBinding().progress.setIndeterminateTintList(AppColors.primaryTintList());
        getBinding().closeButton.setOnClickListener(new ClickHandler(18, this));

        ((ScanQrViewModel) viewModel$delegate.getValue()).events.f(getViewLifecycleOwner(), new ObserverWrapper(18, new ValueCallback(27, this)));
        ((ScanQrViewModel) viewModel$delegate.getValue()).code.f(getViewLifecycleOwner(), new ObserverAdapter(15, this));
        d_2.t(((ScanQrViewModel) viewModel$delegate.getValue()).error, getViewLifecycleOwner(), new f0_2(10, this));
    }

    public final FragmentScanQrBinding getBinding() {
        return (FragmentScanQrBinding) binding$delegate.getValue(this, delegatedProperties[0]);
    }
}

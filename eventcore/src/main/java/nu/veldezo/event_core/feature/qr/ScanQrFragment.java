/*
 * Runs a camera QR scanner screen. It asks for camera permission when it is missing, and it runs
 * the scanner view only between resume and pause. The ViewModel is built lazily from store, extras
 * and factory producers that share one owner. Its events, code and error streams are observed with
 * the view's lifecycle owner, so their observers end with the view.
 */
package nu.veldezo.event_core.feature.qr;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import kotlin.Lazy;

import callbacks.PermissionResultCallback;

import androidx.activity.result.contract.ActivityResultContracts;

import databinding.FragmentScanQrBinding;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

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
import qrscan.ScanQrCallback;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import androidx.activity.result.ActivityResultLauncher;

import stores.StoreProducer;

import theme.AppColors;

import util.CoroutineUtils;

import androidx.fragment.app.FragmentViewModelLazyKt;

public final class ScanQrFragment extends Hilt_ScanQrFragment {

    public final ViewBindingProperty binding$delegate;
    public final Lazy viewModel$delegate;
    public final ItemSelectedListener args$delegate;
    public final ActivityResultLauncher cameraPermissionLauncher;

    /**
     * Holds the property reference the binding delegate takes as its key. The static initializer
     * fills it before any instance exists.
     */
    public static final KProperty[] delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        properties[0] = new PropertyReference1Impl(ScanQrFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentScanQrBinding;", 0);
        delegatedProperties = properties;
    }

    public ScanQrFragment() {
        binding$delegate = FragmentViewBindings.viewBindingFragment(this, ScanQrBindingFactory.INSTANCE);
        FragmentProducer ownerProducer = new FragmentProducer(20, this);
        // NONE skips locking, so this owner must be resolved from one thread only. The three
        // producers below share it, so the store, the extras and the factory all come from one
        // owner.
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerInitializer(ownerProducer, 23));
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(ScanQrViewModel.class),
                new StoreProducer(owner, 5),
                new ExtrasProducer(owner, 15),
                new FactoryProducer(this, owner, 25));
        args$delegate = FragmentHelpers.createDelegate(this);
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        // This is registered in the constructor because the Activity Result API needs registration
        // before the fragment is created. The permission result goes to the
        // PermissionResultCallback, not back into onViewCreated.
        cameraPermissionLauncher = registerForActivityResult(contract, new PermissionResultCallback(11, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Scanning is paired with onPause stopping it, so the scanner is active only while the
        // fragment is resumed.
        getBinding().scanner.startScanning();
    }

    @Override
    public final void onPause() {
        super.onPause();
        getBinding().scanner.stopScanning();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkParameter("view", view);

        // The scanner callback is set here only when permission is already granted. Otherwise the
        // request is launched and this method leaves the callback unset.
        if (FragmentHelpers.hasCameraPermission(this)) {
            getBinding().scanner.setCallback(new ScanQrCallback(1, this));
        } else {
            cameraPermissionLauncher.launch("android.permission.CAMERA");
        }

        getBinding().progress.setIndeterminateTintList(AppColors.primaryTintList());
        getBinding().closeButton.setOnClickListener(new ClickHandler(18, this));

        ((ScanQrViewModel) viewModel$delegate.getValue()).events.observe(getViewLifecycleOwner(), new ObserverWrapper(18, new ValueCallback(27, this)));
        ((ScanQrViewModel) viewModel$delegate.getValue()).code.observe(getViewLifecycleOwner(), new ObserverAdapter(15, this));
        ((ScanQrViewModel) viewModel$delegate.getValue()).error.observe(getViewLifecycleOwner(), new ObserverWrapper(18, new ValueCallback(28, this)));
    }

    public final FragmentScanQrBinding getBinding() {
        return (FragmentScanQrBinding) binding$delegate.getValue(this, delegatedProperties[0]);
    }
}

package nu.veldezo.event_core.feature.selfie;

import a5.w_2;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import appcontext.ContextHolder;

import backpress.SelfieBackCallback;

import bh.h_2;

import c.a0_2;
import c.n_2;

import callbacks.FragmentCallback;

import checkedlisteners.FragmentCheckedListener;

import databinding.FragmentSelfieBinding;
import databinding.SelfieConfirmationBinding;

import e.e_2;

import extrasproducers.ExtrasProducer;

import f.c_2;

import factoryproducers.FactoryProducer;

import fragmentextras.FragmentExtrasProducer;

import i7.a_2;

import ig.k_2;

import java.util.ArrayList;

import kotlin.LazyThreadSafetyMode;

import nu.veldezo.event_core.components.EventActionButton;
import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.FunctionObserver;

import pagecallbacks.FragmentPageCallback;

import producers.FragmentProducer;

import selfie.SelfieAction;
import selfie.SelfieAnalytics;
import selfie.SelfieBindingInflater;
import selfie.SelfieCameraHelper;
import selfie.SelfieClickListener;
import selfie.SelfieEventObserver;
import selfie.SelfieHelperProducer;
import selfie.SelfieOwnerProducer;
import selfie.SelfiePagerAdapter;
import selfie.SelfiePreviewAdapter;

import storeproducers.StoreProducer;

import t3.i_2;

import tf.b_2;

import theme.AppColors;

import vg.q_2;
import vg.x_2;

import viewbinding.ViewBindingProperty;

public final class SelfieFragment extends Hilt_SelfieFragment {

    public static final h_2[] delegatedProperties;
    public final ViewBindingProperty binding = d_2.D(this, SelfieBindingInflater.INSTANCE);
    public final ViewModelLazy viewModel;
    public final ViewModelLazy mainViewModel;
    public final k_2 lazyBottomSheet;

    public final SelfiePagerAdapter pagerAdapter;

    public final SelfiePreviewAdapter previewAdapter;
    public final e_2 permissionLauncher;
    public final k_2 helper;

    public SelfieFragment() {
        FragmentProducer fragmentProducer = new FragmentProducer(8, this);
        ig.d_2 ownerLazy = b_2.L(LazyThreadSafetyMode.NONE, new SelfieOwnerProducer(fragmentProducer, 0));
        this.viewModel = a_2.g(this, x_2.a(SelfieViewModel.class), new StoreProducer(ownerLazy, 12), new ExtrasProducer(ownerLazy, 22), new FactoryProducer(this, ownerLazy, 2));
        this.mainViewModel = a_2.g(this, x_2.a(MainViewModel.class), new FragmentProducer(6, this), new FragmentExtrasProducer(this, 19), new FragmentProducer(7, this));
        this.lazyBottomSheet = dc.b_2.E(this);
        this.pagerAdapter = new SelfiePagerAdapter(SelfiePagerAdapter.DIFF_CALLBACK);
        this.previewAdapter = new SelfiePreviewAdapter(new SelfieAction(this, 0));
        c_2 contract = new c_2();
        this.permissionLauncher = U(new FragmentCallback(15, this), contract);
        SelfieHelperProducer helperProducer = new SelfieHelperProducer(this, 0);
        this.helper = new k_2(helperProducer);
    }

    @Override
    public final void E(Bundle savedInstanceState) {
        super.E(savedInstanceState);
        n_2 activity = m();
        if (activity != null) {
            a0_2 dispatcher = activity.n();
            if (dispatcher != null) {
                dispatcher.a(this, new SelfieBackCallback(this));
            }
        }
    }

    @Override
    public final void N() {
        F0 = true;
        if (hasCameraPermission()) {
            if (Build.VERSION.SDK_INT < 29) {
                Context context = ContextHolder.context;
                if (context == null) {
                    rf.b_2.T("context");
                    throw null;
                }
                if (i_2.a(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    requestPermissions();
                    return;
                }
            }
            if (getViewModel().photo.getValue() == null && hasCameraPermission()) {
                getHelper().start();
            }
        } else requestPermissions();
    }

    @Override
    public final void R(View view, Bundle savedInstanceState) {
        rf.b_2.k("view", view);
        SelfieAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        analytics.tracker.track(new AnalyticsEvent("selfie_view", new AnalyticsParams((Long) null, 3)));
        requestPermissions();
        getBinding().closeButton.setOnClickListener(new SelfieClickListener(this, 0));
        getBinding().captureButton.setOnClickListener(new SelfieClickListener(this, 1));
        getBinding().switchButton.setOnClickListener(new SelfieClickListener(this, 2));
        getBinding().galleryButton.setOnClickListener(new SelfieClickListener(this, 3));
        getBinding().progressBar.setIndeterminateTintList(AppColors.primaryTint());
        getBinding().recyclerView.setAdapter(this.previewAdapter);
        getBinding().viewPager.setOffscreenPageLimit(1);
        getBinding().viewPager.a(new FragmentPageCallback(6, this));
        getBinding().viewPager.setAdapter(this.pagerAdapter);
        SelfieConfirmationBinding confirmationView = getBinding().confirmation;
        ((EventActionButton) confirmationView.actionButton).setOnClickListener(new SelfieClickListener(this, 4));
        ((AppCompatCheckBox) confirmationView.checkBox).setBackgroundTintList(AppColors.primaryTint());
        ((AppCompatCheckBox) confirmationView.checkBox).setOnCheckedChangeListener(new FragmentCheckedListener(1, this));
        ((EventButton) confirmationView.primaryButton).setOnClickListener(new SelfieClickListener(this, 5));
        ((EventButton) confirmationView.secondaryButton).setIconTint(AppColors.primaryTint());
        ((EventButton) confirmationView.secondaryButton).setTextColor(AppColors.primaryTint());
        ((EventButton) confirmationView.secondaryButton).setOnClickListener(new SelfieClickListener(this, 6));
        ((MainViewModel) mainViewModel.getValue()).selfieUpdates.observe(u(), new FunctionObserver(28, new SelfieAction(this, 1)));
        getViewModel().loading.observe(u(), new FunctionObserver(28, new SelfieAction(this, 2)));
        getViewModel().frames.observe(u(), new FunctionObserver(28, new SelfieAction(this, 3)));
        getViewModel().processing.observe(u(), new FunctionObserver(28, new SelfieAction(this, 4)));
        getViewModel().photo.observe(u(), new FunctionObserver(28, new SelfieAction(this, 5)));
        d_2.t(getViewModel().shareEvents, u(), new SelfieEventObserver(this, 0));
        d_2.t(getViewModel().saveEvents, u(), new SelfieEventObserver(this, 1));
        d_2.t(getViewModel().errorEvents, u(), new SelfieEventObserver(this, 2));
    }

    public final FragmentSelfieBinding getBinding() {
        return (FragmentSelfieBinding) binding.getValue(this, delegatedProperties[0]);
    }

    public final SelfieCameraHelper getHelper() {
        return (SelfieCameraHelper) helper.getValue();
    }

    public final SelfieViewModel getViewModel() {
        return (SelfieViewModel) viewModel.getValue();
    }

    public final boolean hasCameraPermission() {
        return i_2.a(X(), "android.permission.CAMERA") == 0;
    }

    public final void handleBack() {
        View root = (ScrollView) getBinding().confirmation.root;
        rf.b_2.j("getRoot(...)", root);
        // While the confirmation view is shown, back clears it instead of leaving the screen
        if (root.getVisibility() == 0) {
            getViewModel().selectedPhoto.l(null);
        } else {
            ((w_2) lazyBottomSheet.getValue()).p();
        }
    }

    public final void requestPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        if (!hasCameraPermission()) {
            permissions.add("android.permission.CAMERA");
        }
        if (Build.VERSION.SDK_INT < 29) {
            Context context = ContextHolder.context;
            if (context == null) {
                rf.b_2.T("context");
                throw null;
            }
            if (i_2.a(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
        if (!permissions.isEmpty()) {
            Object[] requested = permissions.toArray(new String[0]);
            permissionLauncher.a(requested);
        }
    }

    static {
        h_2[] properties = new h_2[1];
        q_2 property = new q_2(SelfieFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSelfieBinding;");
        x_2.a.getClass();
        properties[0] = property;
        delegatedProperties = properties;
    }
}

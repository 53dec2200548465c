package nu.veldezo.event_core.feature.share_result;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.widget.ViewPager2;

import a5.NavArgsLazy;

import bh.KProperty;

import dc.NavArgsKt;

import i7.FragmentViewModelLazyKt;

import ig.ItemSelectedListener;

import ii.FragmentShareResultBinding;

import jl.ViewModelProducerLambda;

import ml.FactoryProducerLambda;

import nu.veldezo.event_core.components.EventButton;

import p2.x1_2;

import pl.ObserverLambda;
import pl.OnClickLambda;
import pl.ShareResultArgs;
import pl.ShareResultBinder;
import pl.ShareResultPagerAdapter;

import qm.BaseViewModel;

import s1.b_2;
import s1.c_2;

import s4.FragmentActivity;
import s4.ViewLifecycleOwner;

import tk.ShareResultLambda;

import vg.PropertyReference1Impl;
import vg.Reflection;

import xc.ViewBindingProperty;

import xh.AppColors;

import z5.PagerCallback;

import al.ObserverWrapper;

import cj.ShareContent;

import rf.KotlinIntrinsics;

public final class ShareResultFragment extends Hilt_ShareResultFragment {
    public static final KProperty[] $$delegatedProperties;
    public ViewPager2 viewPager;
    public final ViewBindingProperty binding$delegate;
    public final ViewModelLazy viewModel$delegate;
    public final ItemSelectedListener args$delegate;
    public final NavArgsLazy sharedViewModel$delegate;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl binding = new PropertyReference1Impl(ShareResultFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentShareResultBinding;");
        Reflection.factory.getClass();
        properties[0] = binding;
        $$delegatedProperties = properties;
    }

    public ShareResultFragment() {
        super();
        this.binding$delegate = d_2.D(this, ShareResultBinder.INSTANCE);
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(ShareResultViewModel.class),
                new ViewModelProducerLambda(13, this), new FactoryProducerLambda(this, 3),
                new ViewModelProducerLambda(14, this));
        this.args$delegate = NavArgsKt.navArgs(this);
        this.sharedViewModel$delegate = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ShareResultArgs.class),
            new ViewModelProducerLambda(15, this));
    }

    public final FragmentShareResultBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (FragmentShareResultBinding) this.binding$delegate.getValue(this, property);
    }

    public final ShareResultViewModel getViewModel() {
        return (ShareResultViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareResultViewModel viewModel = this.getViewModel();
        ShareResultArgs args$shared = (ShareResultArgs) this.sharedViewModel$delegate.getValue();
        viewModel.mutableParticipantId.l(args$shared.participantId);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        this.viewPager = this.getBinding().viewPager;
        FragmentActivity activity = this.requireActivity();
        ShareResultPagerAdapter adapter = new ShareResultPagerAdapter(activity.u0.v(), activity.M);
        ViewPager2 viewPager = this.viewPager;
        if (viewPager == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        viewPager.setAdapter(adapter);
        ViewPager2 pager = this.viewPager;
        if (pager == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        pager.a(new PagerCallback(7, this));

        this.getBinding().closeButton.setOnClickListener(new OnClickLambda(this, 0));
        this.getBinding().secondaryButton.setOnClickListener(new OnClickLambda(this, 1));

        EventButton actionButton = this.getBinding().actionButton;
        actionButton.setIconTint(AppColors.accentColor());
        actionButton.setTextColor(AppColors.buttonTextColor());
        actionButton.setOnClickListener(new OnClickLambda(this, 2));

        ComposeView composeView = this.getBinding().composeView;
        composeView.setViewCompositionStrategy(x1_2.H);
        ShareContent content = new ShareContent(4, this);
        // static read kept for its class initialization
        Object marker = c_2.a;
        composeView.setContent(new b_2(1734480205, content, true));

        BaseViewModel baseViewModel = this.getViewModel();
        ViewLifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        ShareResultLambda messageHandler = new ShareResultLambda(11, this);
        ObserverWrapper observer = new ObserverWrapper(16, messageHandler);
        baseViewModel.messages.f(viewLifecycleOwner, observer);

        d_2.t(
            this.getViewModel().timeline,
            this.getViewLifecycleOwner(),
            new ObserverLambda(this, 0));

        d_2.t(
            this.getViewModel().shareRequest,
            this.getViewLifecycleOwner(),
            new ObserverLambda(this, 1));
    }
}
